// Stand-in for Minecraft's BlockEntityRenderDispatcher: the renderer of each block entity type, made from the registered providers.
package net.minecraft.client.renderer.blockentity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher {
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new LinkedHashMap<>();
    private final BlockEntityRendererProvider.Context context;

    public BlockEntityRenderDispatcher(EntityModelSet modelSet) {
        this.context = new BlockEntityRendererProvider.Context(this, modelSet);
    }

    /** The renderer is made at once; a later one for the same type replaces it. */
    public <T extends BlockEntity> void register(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
        this.renderers.put(type, provider.create(this.context));
    }

    public Set<BlockEntityType<?>> types() {
        return this.renderers.keySet();
    }

    /** Draws the block entity with its type's renderer, in full light; false if the type has none. */
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> boolean render(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffer) {
        BlockEntityRenderer<T> renderer = (BlockEntityRenderer<T>) this.renderers.get(blockEntity.getType());
        if (renderer == null) return false;
        renderer.m_6922_(blockEntity, partialTick, poseStack, buffer, 15 << 4 | 15 << 20, OverlayTexture.f_118083_);
        return true;
    }
}
