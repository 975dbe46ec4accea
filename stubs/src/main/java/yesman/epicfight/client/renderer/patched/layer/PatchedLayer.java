// Stand-in for Epic Fight's PatchedLayer: only what the essence mod calls, written from those calls.
package yesman.epicfight.client.renderer.patched.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * A layer of a patched renderer, drawn in the patch's model space with the joints' poses (by
 * joint id); the vanilla layer it stands for, or null for one added on its own.
 */
public abstract class PatchedLayer<E extends LivingEntity, T extends LivingEntityPatch<E>, M extends EntityModel<E>, L extends RenderLayer<E, M>> {
    public void render(E entity, T patch, L vanillaLayer, PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                       OpenMatrix4f[] poses, float bob, float yRot, float xRot, float partialTick) {
        renderLayer(patch, entity, vanillaLayer, poseStack, buffer, packedLight, poses, bob, yRot, xRot, partialTick);
    }

    protected abstract void renderLayer(T patch, E entity, L vanillaLayer, PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                                        OpenMatrix4f[] poses, float bob, float yRot, float xRot, float partialTick);
}
