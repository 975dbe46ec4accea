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
}
