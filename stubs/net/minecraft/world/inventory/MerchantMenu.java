// Stand-in for Minecraft 1.20.1's MerchantMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    private final MerchantOffers offers;

    public MerchantMenu(MerchantOffers offers) { this.offers = offers; }

    public MerchantOffers getOffers() { return offers; }
}
