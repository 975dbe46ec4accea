/*
 * Draws the stele entity with its model and base texture, bobbed and turned by the entity yaw. A
 * second glow pass with the same model is added when SteleClientData lists the entity's UUID as
 * active. m_6086_ returns a constant light value whatever the position, and the constructor zeroes
 * the inherited field f_114477_.
 */
package net.jh.EssenceMod.entity.stele;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class SteleRenderer extends EntityRenderer<SteleEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("essence", "textures/entity/stele.png");
    private static final ResourceLocation GLOW_TEXTURE = new ResourceLocation("essence", "textures/entity/stele_glow.png");

    private final SteleModel<SteleEntity> model;

    public SteleRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new SteleModel<>(context.m_174023_(SteleModel.LAYER_LOCATION));
        this.f_114477_ = 0.0F;
    }

    @Override
    public void m_7392_(@NotNull SteleEntity entity, float entityYaw, float partialTick, @NotNull PoseStack poseStack,
                       @NotNull MultiBufferSource buffer, int packedLight) {
        // Every transform below is undone by the pop before super is called, so the base renderer
        // works in the untransformed pose.
        poseStack.m_85836_();
        poseStack.m_85837_(0.0D, entity.getBobOffset(partialTick), 0.0D);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entityYaw));
        // The negative scale flips X and Y. The following -1.5010 translation is applied in the
        // flipped space, so it raises the model about 1.5 blocks in world terms.
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_85837_(0.0D, -1.5010D, 0.0D);
        VertexConsumer consumer = buffer.m_6299_(model.m_103119_(TEXTURE));
        model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // Active steles get a full-bright glow layer on top
        if (SteleClientData.isActive(entity.m_20148_())) {
            VertexConsumer glow = buffer.m_6299_(RenderType.m_110488_(GLOW_TEXTURE));
            // Reuses the same pose as the base pass, so the glow lines up exactly with the model.
            model.m_7695_(poseStack, glow, 0xF000F0, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    protected int m_6086_(@NotNull SteleEntity entity, @NotNull BlockPos pos) {
        // Always 15, whatever the position.
        return 15;
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull SteleEntity entity) {
        return TEXTURE;
    }
}
