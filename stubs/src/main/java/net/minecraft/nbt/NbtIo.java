// Stand-in for Minecraft's NbtIo: a compound tag to and from a file, in a plain binary form of this host (a type byte before each value).
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

public class NbtIo {
    private static final int INT = 1, LONG = 2, FLOAT = 3, DOUBLE = 4, STRING = 5, BOOLEAN = 6, ID = 7,
            DOUBLES = 8, COMPOUND = 9, LIST = 10, STRING_TAG = 11;

    public static void write(CompoundTag tag, Path file) {
        try {
            // Creates missing parent folders first, which Minecraft's write does not do.
            Files.createDirectories(file.getParent());
            try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(file))) {
                writeValue(out, tag);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static CompoundTag read(Path file) {
        // A missing file surfaces as an UncheckedIOException here; Minecraft's read returns null
        // when the file does not exist.
        try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
            return (CompoundTag) readValue(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void writeValue(DataOutputStream out, Object v) throws IOException {
        if (v instanceof Integer i) {
            out.writeByte(INT);
            out.writeInt(i);
        } else if (v instanceof Long l) {
            out.writeByte(LONG);
            out.writeLong(l);
        } else if (v instanceof Float f) {
            out.writeByte(FLOAT);
            out.writeFloat(f);
        } else if (v instanceof Double d) {
            out.writeByte(DOUBLE);
            out.writeDouble(d);
        } else if (v instanceof String s) {
            out.writeByte(STRING);
            out.writeUTF(s);
        } else if (v instanceof Boolean b) {
            out.writeByte(BOOLEAN);
            out.writeBoolean(b);
        } else if (v instanceof UUID u) {
            out.writeByte(ID);
            out.writeLong(u.getMostSignificantBits());
            out.writeLong(u.getLeastSignificantBits());
        } else if (v instanceof double[] a) {
            out.writeByte(DOUBLES);
            out.writeInt(a.length);
            for (double d : a) out.writeDouble(d);
        } else if (v instanceof CompoundTag t) {
            out.writeByte(COMPOUND);
            out.writeInt(t.keys().size());
            for (String k : t.keys()) {
                out.writeUTF(k);
                writeValue(out, t.raw(k));
            }
        } else if (v instanceof ListTag l) {
            out.writeByte(LIST);
            out.writeInt(l.size());
            for (Tag t : l) writeValue(out, t);
        } else if (v instanceof StringTag s) {
            out.writeByte(STRING_TAG);
            out.writeUTF(s.getAsString());
        } else {
            throw new IllegalArgumentException("Cannot save " + v);
        }
    }

    private static Object readValue(DataInputStream in) throws IOException {
        int type = in.readByte();
        switch (type) {
            case INT: return in.readInt();
            case LONG: return in.readLong();
            case FLOAT: return in.readFloat();
            case DOUBLE: return in.readDouble();
            case STRING: return in.readUTF();
            case BOOLEAN: return in.readBoolean();
            case ID: return new UUID(in.readLong(), in.readLong());
            case DOUBLES: {
                double[] a = new double[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readDouble();
                return a;
            }
            case COMPOUND: {
                CompoundTag t = new CompoundTag();
                for (int n = in.readInt(); n > 0; n--) {
                    String k = in.readUTF();
                    t.putRaw(k, readValue(in));
                }
                return t;
            }
            case LIST: {
                ListTag l = new ListTag();
                for (int n = in.readInt(); n > 0; n--) l.add((Tag) readValue(in));
                return l;
            }
            case STRING_TAG: return StringTag.valueOf(in.readUTF());
            default: throw new IOException("Bad value type " + type);
        }
    }
}
