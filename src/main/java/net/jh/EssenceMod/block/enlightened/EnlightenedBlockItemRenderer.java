/*
 * Draws the statue model for the item form of the block with the statue texture. GUI views get a
 * smaller model placed lower, while every other display context gets a raised, full-size one.
 */
package net.jh.EssenceMod.block.enlightened;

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

public class EnlightenedBlockItemRenderer extends BlockEntityWithoutLevelRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation("essence", "textures/block/statue.png");
    private final EnlightenedBlockModel model;

    public EnlightenedBlockItemRenderer(BlockEntityRenderDispatcher blockEntityRenderer, EntityModelSet entityModelSet) {
        super(blockEntityRenderer, entityModelSet);
        // The model is built once, in the constructor, from the part the entity model set returns
        // for LAYER_LOCATION.
        this.model = new EnlightenedBlockModel(entityModelSet.m_171103_(EnlightenedBlockModel.LAYER_LOCATION));
    }

    @Override
    public void m_108829_(ItemStack stack, @NotNull ItemDisplayContext transformType, PoseStack poseStack, 
                           @NotNull MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // This push and the matching pop at the end confine the translate, scale and rotation to
        // this one draw, so later items are unaffected.
        poseStack.m_85836_();
        
        if (transformType == ItemDisplayContext.GUI) {
            
            // In the GUI the model moves to (0.5, 0.8, 0.5) and is scaled to half size. Both
            // branches turn it 180° about Axis.f_252529_.
            poseStack.m_85837_(0.5, 0.8, 0.5); 
            poseStack.m_85841_(0.5f, 0.5f, 0.5f); 
            poseStack.m_252781_(Axis.f_252529_.m_252977_(180.0F));
        } else {
            poseStack.m_85837_(0.5, 1.5, 0.5);
            poseStack.m_252781_(Axis.f_252529_.m_252977_(180.0F));
        }
        
        // The buffer uses the model's render type for TEXTURE, and the flag from stack.m_41790_()
        // is passed through as the last argument.
        VertexConsumer vertexConsumer = ItemRenderer.m_115222_(
            buffer, model.m_103119_(TEXTURE), false, stack.m_41790_());
        
        // All four colour factors are 1.0, so the texture's own colours and alpha are left
        // unchanged.
        model.m_7695_(poseStack, vertexConsumer, packedLight, packedOverlay, 
            1.0F, 1.0F, 1.0F, 1.0F);
        
        poseStack.m_85849_();
    }
}
