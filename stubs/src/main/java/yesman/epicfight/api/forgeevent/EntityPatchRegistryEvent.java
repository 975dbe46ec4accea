// Stand-in for Epic Fight's EntityPatchRegistryEvent: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.forgeevent;

import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;

/** Fired on the mod bus while loading: each entity type's patch factory. */
public class EntityPatchRegistryEvent extends Event {
    public Map<EntityType<?>, Function<Entity, Supplier<EntityPatch<?>>>> getTypeEntry() {
        return EpicFightCapabilities.FACTORIES;
    }
}
