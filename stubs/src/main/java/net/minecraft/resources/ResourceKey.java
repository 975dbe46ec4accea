// Stand-in for Minecraft's ResourceKey: a registry's key plus an id.
package net.minecraft.resources;

import java.util.Objects;

public class ResourceKey<T> {
    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    /** create */
    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends net.minecraft.core.Registry<T>> registry, ResourceLocation location) {
        // Each call makes a new key, unlike Minecraft, which interns keys so that equal keys are
        // the same object.
        return new ResourceKey<>(registry.location, location);
    }

    /** createRegistryKey */
    public static <T> ResourceKey<net.minecraft.core.Registry<T>> createRegistryKey(ResourceLocation location) {
        return new ResourceKey<>(new ResourceLocation("minecraft", "root"), location);
    }

    /** location */
    public ResourceLocation m_135782_() {
        return this.location;
    }

    public ResourceLocation registry() {
        return this.registryName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceKey<?> k && k.registryName.equals(this.registryName) && k.location.equals(this.location);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.registryName, this.location);
    }

    @Override
    public String toString() {
        return "ResourceKey[" + this.registryName + " / " + this.location + "]";
    }
}
