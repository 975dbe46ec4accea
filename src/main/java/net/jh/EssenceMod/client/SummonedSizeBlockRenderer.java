/*
 * Renders a SummonedSizeBlockEntity as its current block state scaled uniformly by the entity's
 * size, using the block render dispatcher from the context. The block stays centred on the entity
 * and stands on its feet. The texture reported is the block atlas the block model draws from.
 */
package net.jh.EssenceMod.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.jh.EssenceMod.entity.abilities.BlockE.SummonedSizeBlockEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Draws the entity's block state as a block getSize() wide, standing on the entity's feet.
 */
public class SummonedSizeBlockRenderer extends EntityRenderer<SummonedSizeBlockEntity> {
    private final BlockRenderDispatcher blockRenderer;

    public SummonedSizeBlockRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blockRenderer = context.m_234597_();
    }

    @Override
    public void m_7392_(@NotNull SummonedSizeBlockEntity entity, float entityYaw, float partialTick, @NotNull PoseStack poseStack,
                       @NotNull MultiBufferSource buffer, int packedLight) {
        // Read on every frame. A size of 1 gives an ordinary one-block cube.
        float size = entity.getSize();
        poseStack.m_85836_();
        // Scaling comes before the shift, so the −0.5 is in scaled units and still centres the
        // block. With size 3, the block covers −1.5..1.5 on X and Z and 0..3 upward.
        poseStack.m_85841_(size, size, size);
        poseStack.m_85837_(-0.5D, 0.0D, -0.5D);
        blockRenderer.m_110912_(entity.getBlockState(), poseStack, buffer, packedLight, OverlayTexture.f_118083_);
        poseStack.m_85849_();
        // The base renderer runs with the pose restored, so the scale does not reach it.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull SummonedSizeBlockEntity entity) {
        // Block atlas, matching the block model's sprites.
        return TextureAtlas.f_118259_;
    }
}
