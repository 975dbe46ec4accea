// Stand-in for Epic Fight's EpicFightCapabilities: only what the essence mod calls, written from those calls.
package yesman.epicfight.world.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/**
 * Attaches a patch, on first need, to each entity whose type has a registered factory (players
 * get a player patch, client players a client one); ticks living patches from LivingTickEvent and lets them see each hurt first.
 */
public class EpicFightCapabilities {
    /** Filled by EntityPatchRegistryEvent. */
    public static final Map<EntityType<?>, Function<Entity, Supplier<EntityPatch<?>>>> FACTORIES = new LinkedHashMap<>();
    private static final Map<Entity, EntityPatch<?>> PATCHES = new WeakHashMap<>();

    static {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, LivingEvent.LivingTickEvent.class, event -> {
            if (patch(event.getEntity()) instanceof LivingEntityPatch<?> p) p.tick(event);
        });
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, LivingAttackEvent.class, event -> {
            if (patch(event.getEntity()) instanceof LivingEntityPatch<?> p) p.onAttacked(event);
        });
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, LivingHurtEvent.class, event -> {
            if (patch(event.getEntity()) instanceof LivingEntityPatch<?> p) p.onHurt(event);
        });
    }

    /** The entity's patch if it is of the class, else null. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T extends EntityPatch> T getEntityPatch(Entity entity, Class<T> type) {
        EntityPatch<?> patch = entity == null ? null : patch(entity);
        return type.isInstance(patch) ? (T) patch : null;
    }

    public static Optional<PlayerPatch<?>> getPlayerPatchAsOptional(Entity entity) {
        return Optional.ofNullable(getEntityPatch(entity, PlayerPatch.class));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static EntityPatch<?> patch(Entity entity) {
        EntityPatch<?> patch = PATCHES.get(entity);
        if (patch != null) return patch;
        Function<Entity, Supplier<EntityPatch<?>>> factory = FACTORIES.get(entity.m_6095_());
        if (factory != null) patch = factory.apply(entity).get();
        else if (entity instanceof AbstractClientPlayer) patch = new AbstractClientPlayerPatch<>();
        else if (entity instanceof Player) patch = new PlayerPatch<>();
        else return null;
        PATCHES.put(entity, patch);
        ((EntityPatch) patch).attach(entity);
        return patch;
    }
}
