// Stand-in for Epic Fight's PatchedLivingEntityRenderer: only what the essence mod calls, written from those calls.
package yesman.epicfight.client.renderer.patched.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.client.model.Mesh;
import yesman.epicfight.api.client.model.Meshes;
import yesman.epicfight.api.client.model.SkinnedMesh;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.renderer.EpicFightRenderTypes;
import yesman.epicfight.client.renderer.patched.layer.PatchedLayer;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * The mesh drawn with the texture of the entity's own renderer, in the patch's model space; then
 * the own renderer's layers taken over by initLayerLast, then the layers added with addCustomLayer,
 * all with the joints' poses.
 */
public class PatchedLivingEntityRenderer<E extends LivingEntity, T extends LivingEntityPatch<E>, M extends EntityModel<E>, R extends LivingEntityRenderer<E, M>, AM extends SkinnedMesh>
        extends PatchedEntityRenderer<E, T, R> {
    /** Draws a vanilla layer as it is, in the living renderer's model space, its parent model posed first. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final PatchedLayer VANILLA = new PatchedLayer() {
        @Override
        protected void renderLayer(LivingEntityPatch patch, LivingEntity entity, RenderLayer layer, PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                                   OpenMatrix4f[] poses, float bob, float yRot, float xRot, float partialTick) {
            poseStack.m_85836_();
            LivingEntityRenderer.toModelSpace(poseStack);
            layer.getParentModel().m_6973_(entity, 0.0F, 0.0F, bob, yRot, xRot);
            layer.render(poseStack, buffer, packedLight, entity, 0.0F, 0.0F, partialTick, bob, yRot, xRot);
            poseStack.m_85849_();
        }
    };

    protected final Meshes.MeshAccessor<AM> mesh;
    private final Map<RenderLayer<E, M>, PatchedLayer<E, T, M, RenderLayer<E, M>>> patchedLayers = new LinkedHashMap<>();
    private final List<PatchedLayer<E, T, M, ?>> customLayers = new ArrayList<>();

    public PatchedLivingEntityRenderer(Meshes.MeshAccessor<AM> mesh, EntityRendererProvider.Context context, EntityType<?> entityType) {
        this.mesh = mesh;
    }

    /** The type's own renderer's layers are drawn too, after the mesh; returns this renderer. */
    @SuppressWarnings("unchecked")
    public PatchedLivingEntityRenderer<E, T, M, R, AM> initLayerLast(EntityRendererProvider.Context context, EntityType<?> entityType) {
        EntityRenderer<?> own = context.dispatcher().getRenderer(entityType);
        if (own instanceof LivingEntityRenderer<?, ?> living) {
            for (RenderLayer<?, ?> layer : living.layers()) this.patchedLayers.put((RenderLayer<E, M>) layer, VANILLA);
        }
        return this;
    }

    public void addCustomLayer(PatchedLayer<E, T, M, ?> layer) {
        this.customLayers.add(layer);
    }

    /** The model's place: a half turn (the model faces -z), then the patch's model matrix, its facing and scale. */
    public void mulPoseStack(PoseStack poseStack, Armature armature, E entity, T patch, float partialTick) {
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
        poseStack.m_252931_(patch.getModelMatrix(partialTick).joml());
    }

    @Override
    public void render(E entity, T patch, R renderer, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTick) {
        Armature armature = patch.getArmature();
        Pose pose = patch.getAnimator().getPose(partialTick);
        OpenMatrix4f[] poses = new OpenMatrix4f[armature.getJoints().size()];
        for (Joint joint : armature.getJoints()) poses[joint.getId()] = armature.getBindedTransformFor(pose, joint);
        poseStack.m_85836_();
        mulPoseStack(poseStack, armature, entity, patch, partialTick);
        ResourceLocation texture = renderer == null ? null : renderer.m_5478_(entity);
        // An invisible entity's mesh is skipped outright in this stub, whereas vanilla's
        // LivingEntityRenderer still draws an invisible entity translucent for a viewer who is
        // able to see it, such as a spectator.
        if (texture != null && !entity.m_20145_()) {
            this.mesh.get().draw(poseStack, buffer.m_6299_(EpicFightRenderTypes.getTriangulated(RenderType.m_110458_(texture))), Mesh.DrawingFunction.NEW_ENTITY,
                    packedLight, 1.0F, 1.0F, 1.0F, 1.0F, OverlayTexture.f_118083_, armature, poses);
        }
        float bob = entity.f_19797_ + partialTick, yRot = entity.getYHeadRot() - entity.getYBodyRot(), xRot = entity.m_146909_();
        this.patchedLayers.forEach((layer, patched) -> patched.render(entity, patch, layer, poseStack, buffer, packedLight, poses, bob, yRot, xRot, partialTick));
        for (PatchedLayer<E, T, M, ?> layer : this.customLayers) layer.render(entity, patch, null, poseStack, buffer, packedLight, poses, bob, yRot, xRot, partialTick);
        poseStack.m_85849_();
    }
}
