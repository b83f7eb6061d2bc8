/*
 * Keeps one movement-speed modifier in line with the swift_footed and heavy_footed traits. Both
 * login and respawn call applySpeedModifier. That method removes any modifier with the fixed UUID,
 * sums the trait values and adds a MULTIPLY_TOTAL modifier when the sum is non-zero. If the traits
 * are not finalized, it returns before removal, so an existing modifier stays in place.
 */
package com.cyrevia.minetraits.trait.effect;

import com.cyrevia.minetraits.data.PlayerTraitsDataHandler;
import com.cyrevia.minetraits.trait.PlayerTraits;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "minetraits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MovementTraitHandler {

    private static final UUID SPEED_MODIFIER_UUID = UUID.fromString("a8b5c4d3-e2f1-4a5b-9c8d-7e6f5a4b3c2d");

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        applySpeedModifier(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        applySpeedModifier(event.getEntity());
    }

    private static void applySpeedModifier(Player player) {
        PlayerTraits traits = PlayerTraitsDataHandler.getPlayerTraits(player);
        if (!traits.isFinalized()) return;

        AttributeInstance speedAttribute = player.getAttribute(Attributes.MOVEMENT_SPEED);

        // Remove any old modifier first to prevent stacking.
        if (speedAttribute != null && speedAttribute.getModifier(SPEED_MODIFIER_UUID) != null) {
            speedAttribute.removeModifier(SPEED_MODIFIER_UUID);
        }

        // Swift alone gives 0.25, so speed is ×1.25, e.g. 0.1 becomes 0.125. Heavy alone gives
        // -0.25, so speed is ×0.75. Both cancel to 0, and no modifier is added, which leaves base
        // speed.
        double speedMultiplier = 0.0;
        if (traits.getChosenTraits().contains("swift_footed")) {
            speedMultiplier += 0.25;
        }
        if (traits.getChosenTraits().contains("heavy_footed")) {
            speedMultiplier -= 0.25;
        }

        // A permanent modifier is stored with the player's attributes, which is why the removal
        // above runs before every re-add on login or respawn.
        if (speedMultiplier != 0.0 && speedAttribute != null) {
            // Apply the combined speed change as a permanent modifier.
            speedAttribute.addPermanentModifier(new AttributeModifier(
                    SPEED_MODIFIER_UUID, "trait_speed_modifier", speedMultiplier, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }
}
