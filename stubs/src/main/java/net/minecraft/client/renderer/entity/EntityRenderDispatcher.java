// Stand-in for Minecraft's EntityRenderDispatcher: the renderer of each entity type, made from the registered providers.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    private final EntityRendererProvider.Context context;

    public EntityRenderDispatcher(EntityModelSet modelSet) {
        this.context = new EntityRendererProvider.Context(this, modelSet);
        this.renderers.put(EntityType.PLAYER, new PlayerRenderer(this.context));
    }

    public EntityRendererProvider.Context context() {
        return this.context;
    }

    /** The renderer is made at once; a later one for the same type replaces it. */
    public <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        this.renderers.put(type, provider.create(this.context));
    }

    public Set<EntityType<?>> types() {
        return this.renderers.keySet();
    }

    /** The type's renderer, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(EntityType<?> type) {
        return (EntityRenderer<? super T>) this.renderers.get(type);
    }
}
