/*
 * Draws each enlightened block entity with the statue model. The model is baked once from its
 * layer when the renderer is built. Each frame then moves to the block's centre, turns the model
 * upright and draws it with statue.png under the block's light and overlay.
 */
package net.jh.EssenceMod.block.enlightened;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Draws the placed block: the block renders as ENTITYBLOCK_ANIMATED, so this statue model with
 * statue.png is all that shows, placed as EnlightenedBlockItemRenderer places it outside the GUI.
 */
public class EnlightenedBlockRenderer implements BlockEntityRenderer<EnlightenedBlockEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("essence", "textures/block/statue.png");
    private final EnlightenedBlockModel model;

    public EnlightenedBlockRenderer(BlockEntityRendererProvider.Context context) {
        this.model = new EnlightenedBlockModel(context.m_173582_(EnlightenedBlockModel.LAYER_LOCATION));
    }

    @Override
    public void m_6922_(@NotNull EnlightenedBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                        @NotNull MultiBufferSource buffer, int packedLight, int packedOverlay) {
        poseStack.m_85836_();
        // The 0.5 offsets on X and Z centre the model in the block. Combined with the turn below,
        // a model point at Y pixels ends at height 1.5 − Y/16, so Y 24 lands on the floor (0) and
        // Y 8 at the block's top (1.0).
        poseStack.m_85837_(0.5, 1.5, 0.5);
        // A 180° turn about X negates both Y and Z. The Y-down model stands upright, and its −Z
        // side ends up facing +Z.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(180.0F));
        model.m_7695_(poseStack, buffer.m_6299_(model.m_103119_(TEXTURE)), packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
    }
}
