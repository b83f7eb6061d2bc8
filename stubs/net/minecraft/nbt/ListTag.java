// Stand-in for Minecraft 1.20.1's ListTag.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    byte type;

    public byte getId() { return 9; }

    public Tag get(int i) { return list.get(i); }

    public int size() { return list.size(); }

    public void add(int i, Tag tag) {
        // Takes any tag type and keeps the last one's id; Minecraft refuses a tag of another type.
        type = tag.getId();
        list.add(i, tag);
    }

    public CompoundTag getCompound(int i) {
        return i >= 0 && i < size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag copy() {
        ListTag copy = new ListTag();
        list.forEach(t -> copy.add(t.copy()));
        return copy;
    }

    public void write(DataOutput out) throws IOException {
        out.writeByte(type);
        out.writeInt(size());
        for (Tag t : list) {
            t.write(out);
        }
    }

    static ListTag read(DataInput in) throws IOException {
        ListTag tag = new ListTag();
        byte id = in.readByte();
        for (int n = in.readInt(); n > 0; n--) {
            tag.add(Tag.read(id, in));
        }
        return tag;
    }
}
