// Stand-in for Minecraft's RegistryAccess: a level's registries, the built-in ones and a server's own.
package net.minecraft.core;

import java.util.List;

import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    /** The registries that come with the game. */
    RegistryAccess BUILT_IN = of(List.of());

    /** registryOrThrow */
    <T> Registry<T> m_175515_(ResourceKey<? extends Registry<? extends T>> key);

    /** The built-in registries and the given ones, the given first. */
    static RegistryAccess of(List<MappedRegistry<?>> own) {
        return new RegistryAccess() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<? extends T>> key) {
                for (List<MappedRegistry<?>> list : List.of(own, MappedRegistry.ALL)) {
                    for (MappedRegistry<?> r : list) if (r.key().equals(key)) return (Registry<T>) r;
                }
                throw new IllegalStateException("Missing registry: " + key);
            }
        };
    }
}
