// Stand-in for Epic Fight's PatchedRenderersEvent: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.client.forgeevent;

import java.util.function.Function;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;
import yesman.epicfight.client.renderer.RenderEngine;
import yesman.epicfight.client.renderer.patched.entity.PatchedEntityRenderer;

public class PatchedRenderersEvent extends Event {
    /** Fired on the mod bus after the entity renderers: each patched renderer is made as it is added. */
    public static class Add extends PatchedRenderersEvent {
        private final RenderEngine engine;
        private final EntityRendererProvider.Context context;

        public Add(RenderEngine engine, EntityRendererProvider.Context context) {
            this.engine = engine;
            this.context = context;
        }

        public void addPatchedEntityRenderer(EntityType<?> type, Function<EntityType<?>, PatchedEntityRenderer<?, ?, ?>> provider) {
            this.engine.put(type, provider.apply(type));
        }

        public EntityRendererProvider.Context getContext() {
            return this.context;
        }
    }
}
