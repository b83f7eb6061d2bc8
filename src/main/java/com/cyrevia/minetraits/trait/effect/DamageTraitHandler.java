/*
 * Scales damage in two LivingHurtEvent listeners for players with finalized traits. onLivingHurt
 * handles the player as victim, applying creeper, fire and thick_skin multipliers in that order.
 * onPlayerAttack handles the player as attacker and tells melee hits from arrow hits by the direct
 * source entity. When a player hurts another player, both listeners can change the same event's
 * amount.
 */
package com.cyrevia.minetraits.trait.effect;

import com.cyrevia.minetraits.data.PlayerTraitsDataHandler;
import com.cyrevia.minetraits.trait.PlayerTraits;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "minetraits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DamageTraitHandler {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player) {
            PlayerTraits traits = PlayerTraitsDataHandler.getPlayerTraits(player);
            if (!traits.isFinalized()) return;
            
            DamageSource source = event.getSource();
            // Multipliers stack. A 10-point creeper hit on a player with creeper_resistance,
            // creeper_magnet and thick_skin becomes 10 × 0.5 × 1.5 × 0.9 = 6.75.
            float amount = event.getAmount();
            
            // creeper damage, detected by the source entity's type
            if (source.getEntity() != null && source.getEntity().getType().toString().contains("creeper")) {
                // good: creeper_resistance -50% damage
                if (traits.getChosenTraits().contains("creeper_resistance")) {
                    amount *= 0.5F;
                }
                // bad: creeper_magnet +50% damage
                if (traits.getChosenTraits().contains("creeper_magnet")) {
                    amount *= 1.5F;
                }
            }
            
            // fire damage 
            if (source.getMsgId().toLowerCase().endsWith("fire") || 
                source.getMsgId().toLowerCase().contains("lava")) {
                // good: fire_resistant -50% damage
                if (traits.getChosenTraits().contains("fire_resistant")) {
                    // Sources are matched by message id: vanilla inFire and onFire end in fire,
                    // and lava contains lava.
                    amount *= 0.5F;
                }
                // bad: pyromaniac - instant death
                if (traits.getChosenTraits().contains("pyromaniac")) {
                    // This is a plain assignment, so any fire_resistant halving above is
                    // discarded. thick_skin still applies afterwards, so 20 max health gives 2000
                    // × 0.9 = 1800.
                    amount = player.getMaxHealth() * 100F; // instant death
                }
            }
            
            // apply thick_skin damage reduction
            if (traits.getChosenTraits().contains("thick_skin")) {
                amount *= 0.9F; // -10% damage
            }
            
            event.setAmount(amount);
        }
    }

    @SubscribeEvent
    public static void onPlayerAttack(LivingHurtEvent event) {
        // Keyed on the attacker, so this runs for any victim the player hurts, while onLivingHurt
        // above runs only when the victim is a player.
        if (event.getSource().getEntity() instanceof Player player) {
            PlayerTraits traits = PlayerTraitsDataHandler.getPlayerTraits(player);
            if (!traits.isFinalized()) return;
            
            float amount = event.getAmount();

            // check if its melee or ranged attack
            if (event.getSource().getDirectEntity() == player) {
                // good: melee_expert +50% damage
                if (traits.getChosenTraits().contains("melee_expert")) {
                    // A hit counts as melee when the player itself is the direct source. A
                    // projectile hit has the projectile as its direct source instead.
                    amount *= 1.5F;
                }
                // bad: weak_arms -50% damage
                if (traits.getChosenTraits().contains("weak_arms")) {
                    amount *= 0.5F;
                }
            }
            
            // ranged attacks (arrows)
            if (event.getSource().getDirectEntity() instanceof Arrow) {
                // good: sharpshooter +50% damage
                if (traits.getChosenTraits().contains("sharpshooter")) {
                    // Only Arrow instances count as ranged here, so other projectiles get neither
                    // multiplier.
                    amount *= 1.5F;
                }
                // bad: poor_aim -50% damage
                if (traits.getChosenTraits().contains("poor_aim")) {
                    amount *= 0.5F;
                }
            }
            
            event.setAmount(amount);
        }
    }
}
