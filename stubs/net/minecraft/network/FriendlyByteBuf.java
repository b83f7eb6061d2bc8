// Stand-in for Minecraft 1.20.1's FriendlyByteBuf (in memory, without netty).
package net.minecraft.network;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import org.jetbrains.annotations.Nullable;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int reader;
    private int writer;

    public FriendlyByteBuf writeByte(int b) {
        if (writer == data.length) {
            data = Arrays.copyOf(data, writer * 2);
        }
        data[writer++] = (byte) b;
        return this;
    }

    public short readUnsignedByte() {
        if (reader == writer) {
            throw new IndexOutOfBoundsException("End of buffer");
        }
        return (short) (data[reader++] & 0xFF);
    }

    public FriendlyByteBuf writeInt(int v) { return writeByte(v >>> 24).writeByte(v >>> 16).writeByte(v >>> 8).writeByte(v); }

    public int readInt() { return readUnsignedByte() << 24 | readUnsignedByte() << 16 | readUnsignedByte() << 8 | readUnsignedByte(); }

    public FriendlyByteBuf writeVarInt(int v) {
        for (; v >>> 7 != 0; v >>>= 7) {
            writeByte(v | 0x80);
        }
        return writeByte(v);
    }

    public int readVarInt() {
        int v = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            int b = readUnsignedByte();
            v |= (b & 0x7F) << shift;
            if (b < 0x80) {
                return v;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }

    public FriendlyByteBuf writeUtf(String s) {
        // Throws IllegalArgumentException and skips any check on the encoded byte length;
        // Minecraft throws EncoderException.
        if (s.length() > 32767) {
            throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max 32767)");
        }
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        for (byte b : bytes) {
            writeByte(b);
        }
        return this;
    }

    public String readUtf() {
        int len = readVarInt();
        // Checks only the bytes left; Minecraft also rejects lengths over its string limits.
        if (len > writer - reader) {
            throw new IndexOutOfBoundsException("Bad string length " + len);
        }
        reader += len;
        return new String(data, reader - len, len, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf writeNbt(@Nullable CompoundTag tag) {
        if (tag == null) {
            return writeByte(0);
        }
        try {
            NbtIo.write(tag, new DataOutputStream(new OutputStream() {
                public void write(int b) { writeByte(b); }
            }));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    @Nullable
    public CompoundTag readNbt() {
        if (readUnsignedByte() == 0) {
            return null;
        }
        reader--;
        try {
            // Reads without a size quota, unlike Minecraft's read of NBT from a buffer.
            return NbtIo.read(new DataInputStream(new InputStream() {
                public int read() { return readUnsignedByte(); }
            }));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
