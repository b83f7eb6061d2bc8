// Stand-in for Minecraft 1.20.1's IntTag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record IntTag(int value) implements Tag {
    public byte getId() { return 3; }

    public IntTag copy() { return this; }

    public void write(DataOutput out) throws IOException { out.writeInt(value); }
}
