// Stand-in for Minecraft 1.20.1's Villager: its offers, and trading on a right-click.
package net.minecraft.world.entity.npc;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class Villager extends Mob {
    private final MerchantOffers offers = new MerchantOffers();

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    public MerchantOffers getOffers() { return offers; }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Opens a menu every time; the game refuses babies, villagers without offers, and
        // villagers already trading.
        player.containerMenu = new MerchantMenu();
        return InteractionResult.SUCCESS;
    }
}
