// Stand-in for Minecraft 1.20.1's ChatFormatting (the colours used here).
package net.minecraft;

public enum ChatFormatting {
    GREEN(0x55FF55), RED(0xFF5555);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    public Integer getColor() {
        return color;
    }
}
