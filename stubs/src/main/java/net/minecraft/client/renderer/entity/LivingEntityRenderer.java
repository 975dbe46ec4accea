// Stand-in for Minecraft's LivingEntityRenderer: a model posed from the entity, then its layers.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.f_114477_ = shadowRadius;
    }

    /** addLayer */
    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return this.layers.add(layer);
    }

    public List<RenderLayer<T, M>> layers() {
        return this.layers;
    }

    @Override
    public M getModel() {
        return this.model;
    }

    /**
     * From the feet, turned to the body's facing, into model space: y down, the model's feet 24
     * pixels below its origin.
     */
    public static void toModelSpace(PoseStack poseStack) {
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_85837_(0.0D, -1.501D, 0.0D);
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        float bodyYaw = entity.getYBodyRot(), headYaw = entity.getYHeadRot() - bodyYaw, age = entity.f_19797_ + partialTick;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyYaw));
        toModelSpace(poseStack);
        // The limb swing and its amount are always 0 here, where Minecraft's renderer takes them
        // from the entity's walk animation, so arms and legs never swing as it walks.
        this.model.m_6973_(entity, 0.0F, 0.0F, age, headYaw, entity.m_146909_());
        ResourceLocation texture = m_5478_(entity);
        if (texture != null && !entity.m_20145_()) {
            // The overlay is always NO_OVERLAY, where Minecraft's renderer picks a red one while
            // the entity is hurt.
            this.model.m_7695_(poseStack, buffer.m_6299_(this.model.m_103119_(texture)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
        for (RenderLayer<T, M> layer : this.layers) layer.render(poseStack, buffer, packedLight, entity, 0.0F, 0.0F, partialTick, age, headYaw, entity.m_146909_());
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }
}
