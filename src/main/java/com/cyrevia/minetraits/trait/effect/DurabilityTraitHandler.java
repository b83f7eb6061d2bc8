/*
 * Imitates slower or faster equipment wear on the server for finalized players. Each time a player
 * takes damage, durable_equipment advances a per-player counter that repairs worn armor and the
 * main-hand item by one point on every fifth hit. fragile_equipment instead costs each damageable
 * armor piece one point per hit. Breaking a block with fragile_equipment has a 50% chance to cost
 * the main-hand tool one extra point.
 */
package com.cyrevia.minetraits.trait.effect;

import com.cyrevia.minetraits.data.PlayerTraitsDataHandler;
import com.cyrevia.minetraits.trait.PlayerTraits;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "minetraits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DurabilityTraitHandler {

    /**
     * Counts hits per player UUID since the last repair. The map is shared by all players and kept
     * only in memory.
     */
    private static final Map<UUID, Integer> durabilityCounter = new HashMap<>();

    @SubscribeEvent
    public static void onItemDamage(LivingDamageEvent event) {
        if (event.getEntity() instanceof Player player) {
            // only run on server side
            if (player.level().isClientSide) return;
            
            PlayerTraits traits = PlayerTraitsDataHandler.getPlayerTraits(player);
            if (!traits.isFinalized()) return;
            
            UUID playerId = player.getUUID();
            
            // good: durable_equipment - slower durability loss,
            // simulated by repairing items slightly over time
            if (traits.getChosenTraits().contains("durable_equipment")) {
                int counter = durabilityCounter.getOrDefault(playerId, 0);
                durabilityCounter.put(playerId, counter + 1);
                
                // every 5 hits, repair 1 point of durability
                if (counter >= 4) {
                    repairPlayerItems(player, 1);
                    durabilityCounter.put(playerId, 0);
                }
            }
            
            // bad: fragile_equipment - extra durability loss on armor
            if (traits.getChosenTraits().contains("fragile_equipment")) {
                // Applied on every damage event, not only on every fifth like the repair.
                damagePlayerItems(player, 1);
            }
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        // only run on server side
        if (player.level().isClientSide) return;
        
        PlayerTraits traits = PlayerTraitsDataHandler.getPlayerTraits(player);
        if (!traits.isFinalized()) return;
        
        ItemStack tool = player.getMainHandItem();
        // Empty hands and items that cannot take damage stop here, for both traits.
        if (tool.isEmpty() || !tool.isDamageableItem()) return;
        
        // good: durable_equipment - handled as durability repair in onItemDamage
        if (traits.getChosenTraits().contains("durable_equipment")) {
            if (player.getRandom().nextFloat() < 0.25F) {
                // note: actual repair happens in LivingDamageEvent
            }
        }
        
        // bad: fragile_equipment - 50% chance of extra durability loss when mining
        if (traits.getChosenTraits().contains("fragile_equipment")) {
            // nextFloat is uniform in [0, 1), so values below 0.5 give the extra damage half the
            // time. The callback broadcasts a break event if the tool is destroyed.
            if (player.getRandom().nextFloat() < 0.5F) {
                // damage the item
                tool.hurtAndBreak(1, player, (p) -> p.broadcastBreakEvent(player.getUsedItemHand()));
            }
        }
    }

    private static void repairPlayerItems(Player player, int amount) {
        // repair armor
        for (ItemStack stack : player.getArmorSlots()) {
            if (stack.isDamaged()) {
                // Math.max keeps the damage value from going below 0, which is fully repaired. An
                // item at damage 1 repaired by 1 ends at 0.
                stack.setDamageValue(Math.max(0, stack.getDamageValue() - amount));
            }
        }
        
        // repair main hand
        ItemStack mainHand = player.getMainHandItem();
        if (mainHand.isDamaged()) {
            // Apart from armor, only the main hand is repaired; the offhand is not touched.
            mainHand.setDamageValue(Math.max(0, mainHand.getDamageValue() - amount));
        }
    }

    private static void damagePlayerItems(Player player, int amount) {
        // damage armor
        for (ItemStack stack : player.getArmorSlots()) {
            if (stack.isDamageableItem() && !stack.isEmpty()) {
                // The callback is empty, so a piece that breaks here sends no break broadcast.
                stack.hurtAndBreak(amount, player, (p) -> {});
            }
        }
    }
}
