// Stand-in for Forge's IForgeRegistry: only what the essence mod and the stand-in call.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<T> extends Iterable<T> {
    ResourceLocation getKey(T value);

    T getValue(ResourceLocation id);

    boolean containsKey(ResourceLocation id);

    Collection<T> getValues();

    ResourceKey<? extends Registry<T>> getRegistryKey();
}
