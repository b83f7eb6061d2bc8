/*
 * Hooks entity capability attachment and gives each player a new trait provider under the
 * minetraits:traits key. Forge then saves and loads the trait data along with the player.
 */
package com.cyrevia.minetraits.capability;

import com.cyrevia.minetraits.MineTraits;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "minetraits",
        bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PlayerTraitsCapabilityAttacher {
    private static final ResourceLocation TRAIT_CAPABILITY_ID = new ResourceLocation(MineTraits.MOD_ID, "traits");

    @SubscribeEvent
    public static void attachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player player) {
            // 检查是否已经有能力附着
            if (player.getCapability(PlayerTraitsCapability.PLAYER_TRAITS_CAPABILITY).isPresent()) {
                return; // 已经有能力，不再附着
            }
            PlayerTraitsCapability.Provider provider = new PlayerTraitsCapability.Provider();
            event.addCapability(TRAIT_CAPABILITY_ID, provider);
        }
    }
}
