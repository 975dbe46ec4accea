// Stand-in for Minecraft's EntityRenderer: only what the essence mod calls, written from those calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/** Draws one entity type; the pose stack comes at the entity's feet, relative to the camera. */
public abstract class EntityRenderer<T extends Entity> {
    /** shadowRadius: kept; shadows are not drawn */
    protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    /** shouldRender: nothing is culled here */
    public boolean m_5523_(T entity, Frustum frustum, double camX, double camY, double camZ) {
        return true;
    }

    /** render: this base draws nothing of its own */
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
    }

    /** getTextureLocation */
    public abstract ResourceLocation m_5478_(T entity);

    /** getBlockLightLevel: the world has no block light */
    protected int m_6086_(T entity, BlockPos pos) {
        return 0;
    }

    /** The light the entity is drawn with: its block light and the open sky's full light, packed. */
    public final int packedLight(T entity) {
        return m_6086_(entity, entity.m_20183_()) << 4 | 15 << 20;
    }
}
