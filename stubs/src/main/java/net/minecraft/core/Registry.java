// Stand-in for Minecraft's Registry: ids to values and back.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    /** getKey */
    ResourceLocation m_7981_(T value);

    /** get */
    T m_7745_(ResourceLocation id);

    /** getResourceKey */
    Optional<ResourceKey<T>> m_7854_(T value);

    ResourceKey<? extends Registry<T>> key();

    /** getHolderOrThrow */
    default Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        // A new holder each call, where Minecraft's registry hands back the one reference it keeps
        // per entry.
        T value = m_7745_(key.m_135782_());
        if (value == null) throw new IllegalStateException("Missing key in " + key() + ": " + key);
        return new Holder.Reference<>(key, value);
    }

    /** asLookup */
    default HolderLookup<T> m_255303_() {
        return id -> java.util.Optional.ofNullable(m_7745_(id));
    }
}
