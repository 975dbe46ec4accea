// Stand-in for Minecraft's BlockEntityRendererProvider: makes a block entity type's renderer.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    /** What a block entity renderer is built from. */
    class Context {
        private final BlockEntityRenderDispatcher dispatcher;
        private final EntityModelSet modelSet;

        public Context(BlockEntityRenderDispatcher dispatcher, EntityModelSet modelSet) {
            this.dispatcher = dispatcher;
            this.modelSet = modelSet;
        }

        /** bakeLayer */
        public ModelPart m_173582_(ModelLayerLocation location) {
            return this.modelSet.m_171103_(location);
        }
    }
}
