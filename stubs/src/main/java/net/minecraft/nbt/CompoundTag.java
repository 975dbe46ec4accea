// Stand-in for Minecraft's CompoundTag: named values (numbers, strings, UUIDs, nested tags).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public Set<String> keys() {
        return this.values.keySet();
    }

    public Object raw(String key) {
        return this.values.get(key);
    }

    public void putRaw(String key, Object value) {
        this.values.put(key, value);
    }

    /** contains */
    public boolean m_128441_(String key) {
        return this.values.containsKey(key);
    }

    /** remove */
    public void m_128473_(String key) {
        this.values.remove(key);
    }

    /** put */
    public Tag m_128365_(String key, Tag tag) {
        // Returns the tag just stored, where Minecraft's put returns the tag the key held before,
        // or null.
        this.values.put(key, tag);
        return tag;
    }

    /** putInt */
    public void m_128405_(String key, int v) {
        this.values.put(key, v);
    }

    /** putLong */
    public void m_128356_(String key, long v) {
        this.values.put(key, v);
    }

    /** putFloat */
    public void m_128350_(String key, float v) {
        this.values.put(key, v);
    }

    /** putDouble */
    public void m_128347_(String key, double v) {
        this.values.put(key, v);
    }

    /** putString */
    public void m_128359_(String key, String v) {
        this.values.put(key, v);
    }

    /** putBoolean */
    public void m_128379_(String key, boolean v) {
        this.values.put(key, v);
    }

    /** putUUID */
    public void m_128362_(String key, UUID v) {
        this.values.put(key, v);
    }

    private Number number(String key) {
        Object v = this.values.get(key);
        if (v instanceof Number n) return n;
        if (v instanceof Boolean b) return b ? 1 : 0;
        return 0;
    }

    /** getInt */
    public int m_128451_(String key) {
        return number(key).intValue();
    }

    /** getFloat */
    public float m_128457_(String key) {
        return number(key).floatValue();
    }

    /** getDouble */
    public double m_128459_(String key) {
        return number(key).doubleValue();
    }

    /** getBoolean */
    public boolean m_128471_(String key) {
        return number(key).intValue() != 0;
    }

    /** getString */
    public String m_128461_(String key) {
        return this.values.get(key) instanceof String s ? s : "";
    }

    /** hasUUID */
    public boolean m_128403_(String key) {
        return this.values.get(key) instanceof UUID;
    }

    /** getUUID */
    public UUID m_128342_(String key) {
        if (this.values.get(key) instanceof UUID u) return u;
        throw new IllegalArgumentException("No UUID under " + key);
    }

    /** getCompound: an empty tag when absent */
    public CompoundTag getCompound(String key) {
        return this.values.get(key) instanceof CompoundTag t ? t : new CompoundTag();
    }

    /** getList: an empty list when absent or of another element type */
    public ListTag m_128437_(String key, int type) {
        // The element type argument is ignored, so any list stored under the key comes back;
        // Minecraft gives an empty list when the elements are of another type.
        return this.values.get(key) instanceof ListTag l ? l : new ListTag();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        this.values.forEach((k, v) -> c.values.put(k, v instanceof Tag t ? t.copy() : v));
        return c;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag t && t.values.equals(this.values);
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return this.values.toString();
    }
}
