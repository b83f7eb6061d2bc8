/*
 * Registers a Forge event-bus subscriber class that declares no event handlers.
 */
package com.cyrevia.minetraits.trait.effect;

import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "minetraits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HungerTraitHandler {
}
