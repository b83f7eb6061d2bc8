// Stand-in for Minecraft 1.20.1's ByteTag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record ByteTag(byte value) implements Tag {
    public byte getId() { return 1; }

    public ByteTag copy() { return this; }

    public void write(DataOutput out) throws IOException { out.writeByte(value); }
}
