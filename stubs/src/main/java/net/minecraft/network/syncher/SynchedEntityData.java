// Stand-in for Minecraft's SynchedEntityData: per-entity values, copied to the client copy when they change.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, Object> values = new LinkedHashMap<>();
    private final Map<Integer, EntityDataAccessor<?>> accessors = new LinkedHashMap<>();
    private final Map<Integer, Boolean> dirty = new LinkedHashMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** defineId: ids follow on from those the superclasses defined */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        int id;
        if (NEXT_ID.containsKey(owner)) {
            id = NEXT_ID.get(owner) + 1;
        } else {
            id = 0;
            for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (NEXT_ID.containsKey(c)) {
                    id = NEXT_ID.get(c) + 1;
                    break;
                }
            }
        }
        // No upper bound is placed on ids here; Minecraft throws once an id passes 254.
        NEXT_ID.put(owner, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    /** define */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        // Minecraft also rejects an id above 254 when it is defined; this stub does not.
        if (this.values.containsKey(key.id())) throw new IllegalArgumentException("Duplicate id value for " + key.id());
        this.values.put(key.id(), value);
        this.accessors.put(key.id(), key);
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!this.values.containsKey(key.id())) throw new IllegalArgumentException("Unknown data id " + key.id() + " on " + this.entity);
        return (T) this.values.get(key.id());
    }

    /** set: a changed value is marked for the client copy and reported to the entity */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        m_135370_(key);
        if (java.util.Objects.equals(this.values.get(key.id()), value)) return;
        this.values.put(key.id(), value);
        this.dirty.put(key.id(), true);
        this.entity.m_7350_(key);
    }

    /** Copies every changed value into another entity's data (the client copy), reporting each there. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void copyDirtyTo(SynchedEntityData other, boolean all) {
        for (Map.Entry<Integer, Object> e : this.values.entrySet()) {
            if (!all && !this.dirty.containsKey(e.getKey())) continue;
            EntityDataAccessor acc = this.accessors.get(e.getKey());
            if (!other.values.containsKey(e.getKey()) || !java.util.Objects.equals(other.values.get(e.getKey()), e.getValue())) {
                other.values.put(e.getKey(), e.getValue());
                other.accessors.putIfAbsent(e.getKey(), acc);
                other.entity.m_7350_(acc);
            }
        }
        this.dirty.clear();
    }
}
