// Stand-in for Forge's RegisterEvent: fired once per registry on the mod bus.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    private final MappedRegistry<?> registry;

    public RegisterEvent(MappedRegistry<?> registry) {
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return this.registry.key();
    }

    /**
     * Returns the registered value here, which Forge's void register does not.
     */
    @SuppressWarnings("unchecked")
    public <T> T register(ResourceKey<? extends Registry<T>> key, ResourceLocation id, Supplier<T> value) {
        if (!key.equals(getRegistryKey())) return null;
        return ((MappedRegistry<T>) this.registry).register(id, value.get());
    }
}
