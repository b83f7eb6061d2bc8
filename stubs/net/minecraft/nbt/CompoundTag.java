// Stand-in for Minecraft 1.20.1's CompoundTag.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new HashMap<>();

    public byte getId() { return 10; }

    public Tag put(String key, Tag tag) { return tags.put(key, tag); }

    public void putString(String key, String value) { put(key, new StringTag(value)); }

    public void putInt(String key, int value) { put(key, new IntTag(value)); }

    public void putBoolean(String key, boolean value) { put(key, new ByteTag((byte) (value ? 1 : 0))); }

    public String getString(String key) { return tags.get(key) instanceof StringTag t ? t.value() : ""; }

    /**
     * Only an IntTag counts here; Minecraft reads any numeric tag under the key.
     */
    public int getInt(String key) { return tags.get(key) instanceof IntTag t ? t.value() : 0; }

    /**
     * Only a ByteTag counts here; Minecraft reads any numeric tag under the key.
     */
    public boolean getBoolean(String key) { return tags.get(key) instanceof ByteTag t && t.value() != 0; }

    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }

    public ListTag getList(String key, int type) {
        return tags.get(key) instanceof ListTag t && (t.isEmpty() || t.type == type) ? t : new ListTag();
    }

    public Tag get(String key) { return tags.get(key); }

    public boolean contains(String key) { return tags.containsKey(key); }

    public CompoundTag copy() { return new CompoundTag().merge(this); }

    public CompoundTag merge(CompoundTag other) {
        other.tags.forEach((k, v) -> {
            if (v instanceof CompoundTag o && tags.get(k) instanceof CompoundTag t) {
                t.merge(o);
            } else {
                put(k, v.copy());
            }
        });
        return this;
    }

    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte id; (id = in.readByte()) != 0; ) {
            tag.put(in.readUTF(), Tag.read(id, in));
        }
        return tag;
    }
}
