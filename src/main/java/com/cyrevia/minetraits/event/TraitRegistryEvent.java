/*
 * Posted by TraitRegistry.initialize after the core traits are registered, so listeners can add
 * their own traits through register.
 */
package com.cyrevia.minetraits.event;

import com.cyrevia.minetraits.trait.Trait;
import com.cyrevia.minetraits.trait.TraitRegistry;

import net.minecraftforge.eventbus.api.Event;

public class TraitRegistryEvent extends Event {

    /**
     * Allows other mods to register custom traits
     */
    public void register(Trait trait) {
        TraitRegistry.registerTrait(trait);
    }
}
