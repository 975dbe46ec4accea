/*
 * Draws each RisingSpikeEntity with the spike model baked once in the constructor. Each frame
 * computes how far the spike has risen from the entity's age, and sinks the model by the part not
 * yet risen. It then flips the Y-down model upright and shifts it onto the feet line before
 * drawing with rising_spike.png.
 */
package net.jh.EssenceMod.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.jh.EssenceMod.entity.abilities.BlockE.Spike.RisingSpikeEntity;
import net.jh.EssenceMod.entity.abilities.BlockE.Spike.RisingSpikeModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Draws the RisingSpikeModel coming up out of the ground over its first RISE_TICKS.
 */
public class RisingSpikeRenderer extends EntityRenderer<RisingSpikeEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("essence", "textures/entity/rising_spike.png");
    /**
     * Ticks to emerge fully. Doubling the value doubles the rise time.
     */
    private static final float RISE_TICKS = 4.0F;

    private final RisingSpikeModel<RisingSpikeEntity> model;

    public RisingSpikeRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new RisingSpikeModel<>(context.m_174023_(RisingSpikeModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(@NotNull RisingSpikeEntity entity, float entityYaw, float partialTick, @NotNull PoseStack poseStack,
                       @NotNull MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // Buried by its full 22-pixel height (1.375) at first, out at RISE_TICKS.
        float rise = Math.min(1.0F, (entity.f_19797_ + partialTick) / RISE_TICKS);
        poseStack.m_85837_(0.0D, (rise - 1.0F) * 1.375F, 0.0D);
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        // After the flip, a model point at Y pixels ends at 1.501 − Y/16 plus the sink offset.
        // Once fully risen, Y 24 sits 0.001 above the feet.
        poseStack.m_85837_(0.0D, -1.5010D, 0.0D);
        model.m_7695_(poseStack, buffer.m_6299_(model.m_103119_(TEXTURE)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
        // The base renderer draws after the pose is restored, unaffected by the sink or the flip.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull RisingSpikeEntity entity) {
        // Texture the spike model is drawn with.
        return TEXTURE;
    }
}
