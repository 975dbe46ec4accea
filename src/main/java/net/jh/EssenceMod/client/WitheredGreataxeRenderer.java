package net.jh.EssenceMod.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

/**
 * Draws the greataxe model with its texture for the withered greataxe item, held or in a slot.
 */
public class WitheredGreataxeRenderer extends BlockEntityWithoutLevelRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation("essence", "textures/item/withered_greataxe.png");
    private final WitheredGreataxeModel model;

    public WitheredGreataxeRenderer(BlockEntityRenderDispatcher blockEntityRenderer, EntityModelSet entityModelSet) {
        super(blockEntityRenderer, entityModelSet);
        this.model = new WitheredGreataxeModel(entityModelSet.m_171103_(WitheredGreataxeModel.LAYER_LOCATION));
    }

    @Override
    public void m_108829_(ItemStack stack, @NotNull ItemDisplayContext displayContext, PoseStack poseStack,
                          @NotNull MultiBufferSource buffer, int packedLight, int packedOverlay) {
        poseStack.m_85836_();
        // Centred in the item's unit cube and turned upright (model space points down); in a slot
        // the 34-pixel axe is shrunk to fit.
        poseStack.m_85837_(0.5, 0.5, 0.5);
        if (displayContext == ItemDisplayContext.GUI) {
            poseStack.m_85841_(0.45f, 0.45f, 0.45f);
        }
        poseStack.m_252781_(Axis.f_252529_.m_252977_(180.0F));
        VertexConsumer vertexConsumer = ItemRenderer.m_115222_(buffer, model.m_103119_(TEXTURE), false, stack.m_41790_());
        model.m_7695_(poseStack, vertexConsumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
    }
}
