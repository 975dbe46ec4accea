// Stand-in for Minecraft's LevelRenderer: the frame's entities and block entities, each drawn by its renderer into a buffer source that counts into host.Draw.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import yesman.epicfight.client.ClientEngine;
import yesman.epicfight.client.renderer.patched.entity.PatchedEntityRenderer;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class LevelRenderer {
    /**
     * Each entity but the hidden one (the camera's own in first person): through its type's
     * patched renderer when it has a posable patch ([draw] patched ...), else through its
     * renderer ([draw] entity ...); then each block entity ([draw] block_entity ...).
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void render(ClientLevel level, Camera camera, float partialTick, Entity hidden) {
        Vec3 cam = camera.m_90583_();
        Frustum frustum = new Frustum();
        for (Entity e : level.m_104735_()) {
            if (e == hidden || e.m_213877_()) continue;
            EntityRenderer renderer = Minecraft.ENTITY_RENDERERS.getRenderer(e.m_6095_());
            PatchedEntityRenderer patched = ClientEngine.getInstance().renderEngine.getEntityRenderer(e.m_6095_());
            LivingEntityPatch<?> patch = patched == null ? null : EpicFightCapabilities.getEntityPatch(e, LivingEntityPatch.class);
            if (patch != null && patch.getArmature() == null) patch = null;
            if (renderer == null && patch == null || renderer != null && !renderer.m_5523_(e, frustum, cam.f_82479_, cam.f_82480_, cam.f_82481_)) continue;
            Vec3 pos = e.m_20318_(partialTick);
            PoseStack poseStack = new PoseStack();
            poseStack.m_85837_(pos.f_82479_ - cam.f_82479_, pos.f_82480_ - cam.f_82480_, pos.f_82481_ - cam.f_82481_);
            String id = String.valueOf(BuiltInRegistries.ENTITY_TYPE.m_7981_(e.m_6095_()));
            // An entity with no renderer of its own gets full sky light and no block light here;
            // Minecraft's dispatcher takes an entity's light from the level at its position.
            int light = renderer != null ? renderer.packedLight(e) : 15 << 20;
            if (patch != null) {
                patched.render((LivingEntity) e, patch, renderer, new MultiBufferSource.BufferSource("patched", id), poseStack, light, partialTick);
            } else {
                float yaw = e.f_19859_ + (e.m_146908_() - e.f_19859_) * partialTick;
                renderer.m_7392_(e, yaw, partialTick, poseStack, new MultiBufferSource.BufferSource("entity", id), light);
            }
        }
        // Every block entity of the level is drawn here, however far from the camera; Minecraft
        // draws only those in the chunk sections it renders.
        for (BlockEntity be : level.blockEntities()) {
            BlockPos p = be.getBlockPos();
            PoseStack poseStack = new PoseStack();
            poseStack.m_85837_(p.m_123341_() - cam.f_82479_, p.m_123342_() - cam.f_82480_, p.m_123343_() - cam.f_82481_);
            String id = String.valueOf(BuiltInRegistries.BLOCK_ENTITY_TYPE.m_7981_(be.getType()));
            Minecraft.BLOCK_ENTITY_RENDERERS.render(be, partialTick, poseStack, new MultiBufferSource.BufferSource("block_entity", id));
        }
    }
}
