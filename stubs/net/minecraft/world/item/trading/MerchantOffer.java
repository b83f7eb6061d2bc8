// Stand-in for Minecraft 1.20.1's MerchantOffer: a trade's first cost and its price change.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack baseCostA;
    private int specialPriceDiff;

    public MerchantOffer(ItemStack baseCostA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = baseCostA;
    }

    public ItemStack getBaseCostA() { return baseCostA; }

    public ItemStack getCostA() {
        // No demand term; caps at 64 rather than stack size.
        return new ItemStack(baseCostA.getItem(), Math.max(1, Math.min(64, baseCostA.getCount() + specialPriceDiff)));
    }

    public void addToSpecialPriceDiff(int add) { specialPriceDiff += add; }
}
