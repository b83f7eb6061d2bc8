/*
 * Applies three kinds of trait effects, each only once the player's traits are finalized: skeleton
 * arrows that hit an arrow_deflection player are turned back, waking up gives a well_rested player
 * a temporary max-health bonus, and each server player tick adjusts food exhaustion for
 * iron_stomach, bottomless_stomach and hydrophobic. The wake-up handler and the tick handler share
 * the wellRestedExpiry map, keyed by player UUID and holding an absolute game time. Waking writes
 * that time, and the tick handler removes the modifier and the entry once the time is reached.
 * Both handlers use the fixed UUID to find the same modifier.
 */
package com.cyrevia.minetraits.trait.effect;

import com.cyrevia.minetraits.data.PlayerTraitsDataHandler;
import com.cyrevia.minetraits.trait.PlayerTraits;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "minetraits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MiscTraitHandler {

    // A UUID for the well-rested modifier so we can remove it reliably later.
    private static final UUID WELL_RESTED_UUID = UUID.fromString("d5d0e4b0-7a3c-4f21-abcd-1234567890ab");
    // Simple state tracking for the well-rested effect expiration.
    private static final Map<UUID, Long> wellRestedExpiry = new HashMap<>();

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (event.getProjectile() instanceof Arrow) {
            // Get the entity being hit from the RayTraceResult.
            Entity hitEntity = null;
            // A block hit leaves hitEntity null, so the Player check below fails and the event is
            // left alone.
            if (event.getRayTraceResult() instanceof EntityHitResult entityHit) {
                hitEntity = entityHit.getEntity();
            }

            if (hitEntity instanceof Player) {
                Arrow arrow = (Arrow) event.getProjectile();
                Player player = (Player) hitEntity;

                // Check if the arrow was shot by a skeleton.
                if (!(arrow.getOwner() instanceof Skeleton)) return;

                PlayerTraits traits = PlayerTraitsDataHandler.getPlayerTraits(player);
                if (!traits.isFinalized()) return;

                if (traits.getChosenTraits().contains("arrow_deflection")) {
                    // SKIP_ENTITY makes the arrow pass the player instead of hitting. Negating the
                    // velocity then sends it back along its path at the same speed, e.g. (0.5,
                    // -0.1, 1.2) becomes (-0.5, 0.1, -1.2). Once the owner is the player, the
                    // arrow no longer passes the Skeleton owner check, and later hits count as the
                    // player's.
                    event.setImpactResult(ProjectileImpactEvent.ImpactResult.SKIP_ENTITY);
                    Vec3 motion = arrow.getDeltaMovement();
                    arrow.setDeltaMovement(motion.scale(-1.0));
                    arrow.setOwner(player);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerWakeUp(PlayerWakeUpEvent event) {
        Player player = event.getEntity();
        // The expiry map and the modifier are kept on the server only.
        if (player.level().isClientSide) return;

        PlayerTraits traits = PlayerTraitsDataHandler.getPlayerTraits(player);
        if (!traits.isFinalized()) return;

        if (traits.getChosenTraits().contains("well_rested")) {
            AttributeInstance attr = player.getAttribute(Attributes.MAX_HEALTH);
            if (attr != null) {
                // Removing first lets a second wake-up before expiry replace the bonus instead of
                // adding a second modifier with the same UUID. The put below also overwrites the
                // old expiry, so the timer restarts.
                attr.removeModifier(WELL_RESTED_UUID);
                // ADDITION of 2.0 raises max health by one heart, e.g. 20 to 22, and the heal
                // fills that new space. A transient modifier is not saved with the player's
                // attributes.
                attr.addTransientModifier(new AttributeModifier(WELL_RESTED_UUID, "Well Rested", 2.0, AttributeModifier.Operation.ADDITION));
                player.heal(2.0f);
                // Apply for 6000 ticks.
                wellRestedExpiry.put(player.getUUID(), player.level().getGameTime() + 6000L);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The tick event fires in both the START and END phases, so filtering to END runs this
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player instanceof ServerPlayer player) {
            PlayerTraits traits = PlayerTraitsDataHandler.getPlayerTraits(player);
            if (!traits.isFinalized()) return;

            float exhaustionToAdd = 0.0f;

            // Iron Stomach: Reduce current exhaustion by 2.5% every 40 ticks.
            if (traits.getChosenTraits().contains("iron_stomach") && player.tickCount % 40 == 0) {
                // Scales the current level, e.g. exhaustion 2.0 becomes 1.95 every 40 ticks. This
                // runs before the additions below in the same tick.
                player.getFoodData().setExhaustion(player.getFoodData().getExhaustionLevel() * 0.975f);
            }
            // Bottomless Stomach: Add extra exhaustion every 40 ticks.
            if (traits.getChosenTraits().contains("bottomless_stomach") && player.tickCount % 40 == 0) {
                // Additions are summed so that addExhaustion is called once. On ticks divisible by
                // 40 that are also swim ticks, both traits apply, giving 0.035.
                exhaustionToAdd += 0.025f;
            }
            // Hydrophobic: Add extra exhaustion every 20 ticks while swimming.
            if (traits.getChosenTraits().contains("hydrophobic") && player.isSwimming() && player.tickCount % 20 == 0) {
                exhaustionToAdd += 0.01f;
            }

            if (exhaustionToAdd > 0.0f) {
                player.getFoodData().addExhaustion(exhaustionToAdd);
            }

            // Well Rested expiration
            Long expiry = wellRestedExpiry.get(player.getUUID());
            // Expiry is compared against world game time, e.g. waking at 1000 gives 7000, and the
            // first END tick at or after 7000 ends the bonus.
            if (expiry != null && player.level().getGameTime() >= expiry) {
                AttributeInstance attr = player.getAttribute(Attributes.MAX_HEALTH);
                if (attr != null) {
                    attr.removeModifier(WELL_RESTED_UUID);
                }
                wellRestedExpiry.remove(player.getUUID());
                // Without the modifier, current health can exceed the new maximum, e.g. 22 of 20,
                // so it is clamped down.
                if (player.getHealth() > player.getMaxHealth()) {
                    player.setHealth(player.getMaxHealth());
                }
            }
        }
    }
}
