/*
 * Draws the wither slash projectile as a textured quad. The render method stacks three rotations
 * on the pose, emits four corners through the vertex helper, restores the pose and then defers to
 * the base renderer. The texture constant is used for both the quad's render type and the texture
 * lookup.
 */
package net.jh.EssenceMod.client.bloods;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.jh.EssenceMod.entity.abilities.Wslash.WitherSlashProjectile;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Draws the slash as one flat quad, getSize() wide across its flight and half that along it,
 * turned to its heading and rolled by getTilt() degrees, full bright.
 */
public class WitherSlashProjectileRenderer extends EntityRenderer<WitherSlashProjectile> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("essence", "textures/entity/wither_slash.png");

    public WitherSlashProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(@NotNull WitherSlashProjectile entity, float entityYaw, float partialTick, @NotNull PoseStack poseStack,
                       @NotNull MultiBufferSource buffer, int packedLight) {
        // The quad spans x from -w to w and z from -w/2 to w/2. For example, getSize() of 2 gives
        // w = 1, so x runs from -1 to 1 and z from -0.5 to 0.5.
        float w = entity.getSize() * 0.5F;
        poseStack.m_85836_();
        // Order matters: yaw, then the entity's pitch, then tilt, each turning within the frame of
        // the one before.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entityYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(entity.m_146909_()));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(entity.getTilt()));
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(TEXTURE));
        // The corner at negative x and z takes u 0, v 1, so the texture's top row lies along the
        // positive-z edge.
        vertex(consumer, pose, normal, -w, -w * 0.5F, 0.0F, 1.0F);
        vertex(consumer, pose, normal, w, -w * 0.5F, 1.0F, 1.0F);
        vertex(consumer, pose, normal, w, w * 0.5F, 1.0F, 0.0F);
        vertex(consumer, pose, normal, -w, w * 0.5F, 0.0F, 0.0F);
        poseStack.m_85849_();
        // Called after the pose is restored, so the base renderer sees none of the slash's
        // rotations.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    /**
     * Every corner sits at y 0 with an upward normal, white colour and no overlay. Light 0xF000F0
     * replaces packedLight, so the slash ignores world lighting.
     */
    private static void vertex(VertexConsumer consumer, Matrix4f pose, Matrix3f normal, float x, float z, float u, float v) {
        consumer.m_252986_(pose, x, 0.0F, z).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(0xF000F0).m_252939_(normal, 0.0F, 1.0F, 0.0F).m_5752_();
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull WitherSlashProjectile entity) {
        return TEXTURE;
    }
}
