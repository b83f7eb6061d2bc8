/*
 * Changes villager prices for players with the haggler or bad_reputation traits. On a server-side
 * right-click on a villager, it queues a task on the server. The task adds a percentage of each
 * offer's base cost to that offer's special price diff and then resends the open merchant menu's
 * data so the client shows the new prices.
 */
package com.cyrevia.minetraits.trait.effect;

import com.cyrevia.minetraits.data.PlayerTraitsDataHandler;
import com.cyrevia.minetraits.trait.PlayerTraits;

import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "minetraits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TradingTraitHandler {

    @SubscribeEvent
    public static void onVillagerInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getTarget() instanceof Villager)) return;
        if (event.getEntity().level().isClientSide) return;

        Player player = event.getEntity();
        Villager villager = (Villager) event.getTarget();

        PlayerTraits traits = PlayerTraitsDataHandler.getPlayerTraits(player);
        if (!traits.isFinalized()) return;

        boolean hasHaggler = traits.getChosenTraits().contains("haggler");
        boolean hasBadRep = traits.getChosenTraits().contains("bad_reputation");

        // Players with neither trait keep normal prices, and no task is queued.
        if (!hasHaggler && !hasBadRep) return;

        // This cast is only reached after the client-side check above.
        ServerPlayer serverPlayer = (ServerPlayer) player;
        // Queue the price changes for after this tick, when the trading menu is open.
        serverPlayer.getServer().tell(new TickTask(serverPlayer.getServer().getTickCount(), () -> {
            for (MerchantOffer offer : villager.getOffers()) {
                int priceDiff = 0;
                // Only the count of the first cost item is used as the base.
                int baseCost = offer.getBaseCostA().getCount();

                if (hasHaggler) {
                    // To discount, the special price diff must be NEGATIVE.
                    priceDiff -= (int) Math.ceil(baseCost * 0.20);
                }
                if (hasBadRep) {
                    // To increase price, the special price diff must be POSITIVE.
                    priceDiff += (int) Math.ceil(baseCost * 0.30);
                }

                // The diff is added to the value the offer already holds rather than replacing it,
                // so it combines with any existing special price.
                offer.addToSpecialPriceDiff(priceDiff);
            }
            // Force the GUI to update to show the changes.
            if (serverPlayer.containerMenu instanceof MerchantMenu) {
                // The resend happens only when the player's open container is a merchant menu.
                serverPlayer.containerMenu.sendAllDataToRemote();
            }
        }));
    }
}
