/*
 * Gives finalized players with quick_strikes a 25% attack-speed bonus through one attribute
 * modifier with a fixed UUID. On login and on respawn, applyAttackSpeedModifier removes any
 * earlier modifier under that UUID. It then adds a fresh one only if the trait is still chosen.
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
public class AttackSpeedTraitHandler {

    /**
     * A fixed identity lets each call find and remove the modifier it added before.
     */
    private static final UUID ATTACK_SPEED_MODIFIER_UUID = UUID.fromString("b9c6d5e4-f3a2-5b6c-ad9e-8f7a6b5c4d3e");

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        applyAttackSpeedModifier(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        applyAttackSpeedModifier(event.getEntity());
    }

    private static void applyAttackSpeedModifier(Player player) {
        PlayerTraits traits = PlayerTraitsDataHandler.getPlayerTraits(player);
        if (!traits.isFinalized()) return;

        AttributeInstance attackSpeedAttribute = player.getAttribute(Attributes.ATTACK_SPEED);
        if (attackSpeedAttribute == null) return;

        // remove existing modifier if present
        AttributeModifier existingModifier = attackSpeedAttribute.getModifier(ATTACK_SPEED_MODIFIER_UUID);
        // Removing first keeps repeated logins or respawns from stacking bonuses. It also drops
        // the bonus once quick_strikes is no longer chosen.
        if (existingModifier != null) {
            attackSpeedAttribute.removeModifier(ATTACK_SPEED_MODIFIER_UUID);
        }

        // apply quick_strikes bonus (total attack speed x1.25 = 25% faster)
        if (traits.getChosenTraits().contains("quick_strikes")) {
            // MULTIPLY_TOTAL with 0.25 multiplies the final value by 1.25, so a base attack speed
            // of 4.0 becomes 5.0.
            attackSpeedAttribute.addPermanentModifier(new AttributeModifier(
                ATTACK_SPEED_MODIFIER_UUID,
                "trait_attack_speed_modifier",
                0.25,
                AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
        }

    }
}
