// Stand-in for Minecraft's FriendlyByteBuf: a netty byte buffer with the game's own encodings (var ints, strings, enums, UUIDs, text, ids).
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;
import net.minecraft.ChatFormatting;
import net.minecraft.core.IdMapper;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    public FriendlyByteBuf() {
        super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
    }

    /** A buffer holding a copy of the source's readable bytes. */
    public FriendlyByteBuf(ByteBuf source) {
        this();
        // Copies the source's readable bytes into a new heap buffer, where Minecraft's
        // FriendlyByteBuf wraps the source and shares its bytes and indexes.
        writeBytes(source, source.readerIndex(), source.readableBytes());
    }

    /** writeVarInt: seven bits a byte, low first */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & -128) != 0) {
            writeByte(value & 127 | 128);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0, shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) throw new IllegalStateException("VarInt too big");
        } while ((b & 128) != 0);
        return value;
    }

    /** writeUtf */
    public FriendlyByteBuf m_130070_(String s) {
        // No length limit is checked, where Minecraft's writeUtf rejects strings longer than 32767
        // characters.
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        writeBytes(bytes);
        return this;
    }

    /** readUtf */
    public String m_130277_() {
        // No length limit is checked, where Minecraft's readUtf rejects over-long strings.
        byte[] bytes = new byte[m_130242_()];
        readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** writeEnum */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    /** readEnum */
    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[m_130242_()];
    }

    /** writeUUID */
    public FriendlyByteBuf m_130077_(UUID uuid) {
        writeLong(uuid.getMostSignificantBits());
        writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    /** readUUID */
    public UUID m_130259_() {
        return new UUID(readLong(), readLong());
    }

    /** writeId */
    public <T> void m_236818_(IdMapper<T> map, T value) {
        m_130130_(map.m_7447_(value));
    }

    /** readById */
    public <T> T m_236816_(IdMapper<T> map) {
        return map.m_7942_(m_130242_());
    }

    /** writeComponent: the text as JSON */
    public FriendlyByteBuf m_130083_(Component text) {
        // The JSON is this stub's own shape (text, translate, with, styles, extra), not
        // Minecraft's text JSON.
        return m_130070_(toJson(text).toString());
    }

    /** readComponent */
    public Component m_130238_() {
        return fromJson(JsonParser.parseString(m_130277_()));
    }

    private static JsonElement toJson(Component c) {
        MutableComponent m = (MutableComponent) c;
        JsonObject o = new JsonObject();
        o.addProperty("text", m.text());
        o.addProperty("translate", m.translatable());
        JsonArray with = new JsonArray();
        for (Object a : m.args()) {
            if (a instanceof Component ac) with.add(toJson(ac));
            else with.add(String.valueOf(a));
        }
        o.add("with", with);
        JsonArray styles = new JsonArray();
        m.styles().forEach(s -> styles.add(s.name()));
        o.add("styles", styles);
        JsonArray extra = new JsonArray();
        m.siblings().forEach(s -> extra.add(toJson(s)));
        o.add("extra", extra);
        return o;
    }

    private static MutableComponent fromJson(JsonElement e) {
        JsonObject o = e.getAsJsonObject();
        JsonArray with = o.getAsJsonArray("with");
        Object[] args = new Object[with.size()];
        for (int i = 0; i < args.length; i++) {
            JsonElement a = with.get(i);
            args[i] = a.isJsonObject() ? fromJson(a) : a.getAsString();
        }
        String text = o.get("text").getAsString();
        MutableComponent m = o.get("translate").getAsBoolean() ? Component.m_237110_(text, args) : Component.m_237113_(text);
        for (JsonElement s : o.getAsJsonArray("styles")) m.m_130940_(ChatFormatting.valueOf(s.getAsString()));
        for (JsonElement s : o.getAsJsonArray("extra")) m.m_7220_(fromJson(s));
        return m;
    }
}
