// Stand-in for Minecraft's TagKey: a named tag whose members are listed where it is made.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location, Set<ResourceKey<T>> members) {
    @SafeVarargs
    public static <T> TagKey<T> of(String id, ResourceKey<T>... members) {
        return new TagKey<>(new ResourceLocation(id), Set.of(members));
    }
}
