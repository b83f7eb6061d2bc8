// Stand-in for Minecraft 1.20.1's MerchantMenu: the open trading screen.
package net.minecraft.world.inventory;

public class MerchantMenu extends AbstractContainerMenu {
}
