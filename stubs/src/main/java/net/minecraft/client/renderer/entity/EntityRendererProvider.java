// Stand-in for Minecraft's EntityRendererProvider: only what the essence mod calls, written from those calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;

/** Makes an entity type's renderer once its model layers are known. */
@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** What a renderer is built from: the model layers and the other renderers. */
    class Context {
        private final EntityRenderDispatcher dispatcher;
        private final EntityModelSet modelSet;
        private final ModelManager modelManager = new ModelManager();
        private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();

        public Context(EntityRenderDispatcher dispatcher, EntityModelSet modelSet) {
            this.dispatcher = dispatcher;
            this.modelSet = modelSet;
        }

        public EntityRenderDispatcher dispatcher() {
            return this.dispatcher;
        }

        /** bakeLayer */
        public ModelPart m_174023_(ModelLayerLocation location) {
            return this.modelSet.m_171103_(location);
        }

        /** getBlockRenderDispatcher */
        public BlockRenderDispatcher m_234597_() {
            return this.blockRenderer;
        }

        /** getModelManager */
        public ModelManager m_266367_() {
            return this.modelManager;
        }
    }
}
