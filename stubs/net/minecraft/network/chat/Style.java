// Stand-in for Minecraft 1.20.1's Style: only the text colour.
package net.minecraft.network.chat;

import org.jetbrains.annotations.Nullable;

public record Style(@Nullable Integer getColor) {
    public static final Style EMPTY = new Style(null);
}
