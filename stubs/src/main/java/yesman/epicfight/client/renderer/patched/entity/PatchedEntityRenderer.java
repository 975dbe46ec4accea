// Stand-in for Epic Fight's PatchedEntityRenderer: only what the essence mod calls, written from those calls.
package yesman.epicfight.client.renderer.patched.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Draws an entity posed by its patch instead of its own renderer (handed over, may be null). */
public abstract class PatchedEntityRenderer<E extends LivingEntity, T extends LivingEntityPatch<E>, R extends EntityRenderer<E>> {
    /** The pose stack comes at the entity's feet, relative to the camera. */
    public abstract void render(E entity, T patch, R renderer, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTick);
}
