/*
 * Draws a tombstone entity each frame by pushing a pose and then applying, in order, the bob
 * offset, a yaw turn, an axis flip and a fixed drop. It then draws the stone model with one fixed
 * texture, pops the pose, and lets the base renderer run its own pass.
 */
package net.jh.EssenceMod.entity.tombstone;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Draws the StoneModel turned to the entity's yaw and bobbing by getBobbingOffset.
 */
public class TombstoneRenderer extends EntityRenderer<TombStoneEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("essence", "textures/entity/tombstone.png");

    private final StoneModel<TombStoneEntity> model;

    public TombstoneRenderer(EntityRendererProvider.Context context) {
        super(context);
        // The model is baked from StoneModel's layer, so that layer definition must be registered
        // before this renderer is built.
        this.model = new StoneModel<>(context.m_174023_(StoneModel.LAYER_LOCATION));
        this.f_114477_ = 0.5F;
    }

    @Override
    public void m_7392_(@NotNull TombStoneEntity entity, float entityYaw, float partialTick, @NotNull PoseStack poseStack,
                       @NotNull MultiBufferSource buffer, int packedLight) {
        // Push and pop are paired so that the bob, turn and flip stay off the pose that the base
        // renderer receives.
        poseStack.m_85836_();
        poseStack.m_85837_(0.0D, entity.getBobbingOffset(partialTick), 0.0D);
        // Turning by 180 minus the yaw makes the model's front follow the entity's heading.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entityYaw));
        // Flipped as model space is, the slab's underside (Y 24) lands on the ground.
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        // The slab's underside sits at model Y 24, which is 1.5 units. Subtracting 1.501 leaves
        // -0.001, and the flip turns that into 0.001 above the bobbed origin.
        poseStack.m_85837_(0.0D, -1.5010D, 0.0D);
        model.m_7695_(poseStack, buffer.m_6299_(model.m_103119_(TEXTURE)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
        // This runs after the pop, so the base pass sees the untouched pose.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull TombStoneEntity entity) {
        return TEXTURE;
    }
}
