// Stand-in for Forge's RegistryObject: filled when its registry's RegisterEvent runs.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/**
 * Compared by identity here; Forge's RegistryObject equals another with its id.
 */
public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    void fill(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        if (this.value == null) throw new NullPointerException("Registry Object not present: " + this.id);
        return this.value;
    }

    public ResourceLocation getId() {
        return this.id;
    }

    public boolean isPresent() {
        return this.value != null;
    }
}
