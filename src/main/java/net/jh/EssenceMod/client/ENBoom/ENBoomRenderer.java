/*
 * Draws each ENBoomEntity with the orb model baked once in the constructor. Per frame, the
 * renderer lifts to the orb's centre, spins around the vertical axis by the entity's age, and
 * flips the Y-down model upright. It then shifts the model so its centre sits on the spin axis
 * before drawing with enboom.png. The base renderer's own drawing follows after the pose is
 * restored.
 */
package net.jh.EssenceMod.client.ENBoom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.jh.EssenceMod.entity.ENBoom.ENBoomEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Draws the ENBoomModel spinning about its centre, 18° a tick.
 */
public class ENBoomRenderer extends EntityRenderer<ENBoomEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("essence", "textures/entity/enboom.png");

    private final ENBoomModel<ENBoomEntity> model;

    public ENBoomRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new ENBoomModel<>(context.m_174023_(ENBoomModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(@NotNull ENBoomEntity entity, float entityYaw, float partialTick, @NotNull PoseStack poseStack,
                       @NotNull MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // The orb's centre is 0.25 up (model Y 20); the spin turns about it.
        poseStack.m_85837_(0.0D, 0.25D, 0.0D);
        // Age plus partial tick keeps the spin smooth between ticks. At age 10 the orb has turned
        // 180°, and a full turn takes 20 ticks.
        poseStack.m_252781_(Axis.f_252436_.m_252977_((entity.f_19797_ + partialTick) * 18.0F));
        // Scaling −1 on two axes is a 180° turn, not a mirror, so the faces keep their winding.
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        // With the 0.25 lift, a model point at Y pixels ends at 1.5 − Y/16. The centre (Y 20)
        // lands at 0.25 on the spin axis, and Y 24 lands at the feet.
        poseStack.m_85837_(0.0D, -1.25D, 0.0D);
        model.m_7695_(poseStack, buffer.m_6299_(model.m_103119_(TEXTURE)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
        // Called after the pose is restored, so the base renderer's extras are not spun or
        // flipped.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull ENBoomEntity entity) {
        // Same texture the model is drawn with.
        return TEXTURE;
    }
}
