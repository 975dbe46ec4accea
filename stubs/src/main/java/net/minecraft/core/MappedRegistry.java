// Stand-in for Minecraft's MappedRegistry, also serving as the Forge registry of the same content.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

public class MappedRegistry<T> implements Registry<T>, IForgeRegistry<T> {
    /** Every registry, in the order the loader fires their RegisterEvent. */
    public static final List<MappedRegistry<?>> ALL = new ArrayList<>();

    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this(key, true);
    }

    /** A registry of the game (listed in ALL), or one a server keeps for itself. */
    public MappedRegistry(ResourceKey<? extends Registry<T>> key, boolean builtIn) {
        this.key = key;
        if (builtIn) ALL.add(this);
    }

    /**
     * Nothing freezes this registry, so values can be added at any time, where Minecraft's
     * registries refuse new entries once frozen.
     */
    public synchronized T register(ResourceLocation id, T value) {
        if (this.byId.containsKey(id)) throw new IllegalStateException("Duplicate " + id + " in " + this.key.m_135782_());
        this.byId.put(id, value);
        this.byValue.put(value, id);
        return value;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return this.key;
    }

    @Override
    public ResourceLocation m_7981_(T value) {
        return this.byValue.get(value);
    }

    @Override
    public T m_7745_(ResourceLocation id) {
        return id == null ? null : this.byId.get(id);
    }

    /** The value of an id written as text ("minecraft:" when no namespace is given); an unknown id is an error. */
    public T byName(String id) {
        T value = m_7745_(new ResourceLocation(id));
        if (value == null) throw new IllegalArgumentException("Unknown " + this.key.m_135782_().getPath() + " " + id);
        return value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Optional<ResourceKey<T>> m_7854_(T value) {
        ResourceLocation id = this.byValue.get(value);
        return id == null ? Optional.empty() : Optional.of(ResourceKey.m_135785_((ResourceKey<Registry<T>>) this.key, id));
    }

    @Override
    public ResourceLocation getKey(T value) {
        return m_7981_(value);
    }

    @Override
    public T getValue(ResourceLocation id) {
        return m_7745_(id);
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return this.byId.containsKey(id);
    }

    @Override
    public Collection<T> getValues() {
        return Collections.unmodifiableCollection(this.byId.values());
    }

    public Collection<ResourceLocation> keySet() {
        return Collections.unmodifiableSet(this.byId.keySet());
    }

    @Override
    public ResourceKey<? extends Registry<T>> getRegistryKey() {
        return this.key;
    }

    @Override
    public Iterator<T> iterator() {
        return getValues().iterator();
    }
}
