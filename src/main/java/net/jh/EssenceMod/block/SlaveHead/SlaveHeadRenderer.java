package net.jh.EssenceMod.block.SlaveHead;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.jh.EssenceMod.client.bloods.WitherCustomModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Draws the placed slave head as a skull: the head and hat of the withered slave's model, with its
 * texture, resting on the block's floor.
 */
public class SlaveHeadRenderer implements BlockEntityRenderer<SlaveHeadBlockEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("essence", "textures/entity/withered_slave.png");
    private final ModelPart head;
    private final ModelPart hat;

    public SlaveHeadRenderer(BlockEntityRendererProvider.Context context) {
        ModelPart root = context.m_173582_(WitherCustomModel.LAYER_LOCATION);
        this.head = root.m_171324_("head");
        this.hat = root.m_171324_("hat");
    }

    @Override
    public void m_6922_(@NotNull SlaveHeadBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                        @NotNull MultiBufferSource buffer, int packedLight, int packedOverlay) {
        poseStack.m_85836_();
        // Model space has Y down, so the 8-pixel head (Y -8..0) ends up standing on the floor.
        poseStack.m_85837_(0.5D, 0.0D, 0.5D);
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(TEXTURE));
        head.m_104306_(poseStack, consumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
        hat.m_104306_(poseStack, consumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
    }
}
