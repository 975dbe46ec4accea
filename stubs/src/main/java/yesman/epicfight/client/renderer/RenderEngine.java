// Stand-in for Epic Fight's render engine: the patched renderer of each entity type; players get one drawing their cloak.
package yesman.epicfight.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import yesman.epicfight.api.client.model.Mesh;
import yesman.epicfight.api.client.model.Meshes;
import yesman.epicfight.api.client.physics.cloth.ClothSimulator;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.client.online.EpicSkins;
import yesman.epicfight.client.renderer.patched.entity.PHumanoidRenderer;
import yesman.epicfight.client.renderer.patched.entity.PatchedEntityRenderer;
import yesman.epicfight.client.renderer.patched.layer.PatchedLayer;
import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class RenderEngine {
    private final Map<EntityType<?>, PatchedEntityRenderer<?, ?, ?>> entityRenderers = new LinkedHashMap<>();

    @SuppressWarnings({"rawtypes", "unchecked"})
    public RenderEngine() {
        // Only the player type gets a patched renderer in this stub, while Epic Fight itself also
        // registers patched renderers for many vanilla mob types; any other type gives null from
        // getEntityRenderer until put is called for it.
        PHumanoidRenderer player = new PHumanoidRenderer(Meshes.BIPED, Minecraft.ENTITY_RENDERERS.context(), EntityType.PLAYER);
        player.initLayerLast(Minecraft.ENTITY_RENDERERS.context(), EntityType.PLAYER);
        player.addCustomLayer(new CloakLayer());
        this.entityRenderers.put(EntityType.PLAYER, player);
    }

    /** The type's patched renderer, or null. */
    public PatchedEntityRenderer<?, ?, ?> getEntityRenderer(EntityType<?> type) {
        return this.entityRenderers.get(type);
    }

    /** A later one for the same type replaces it. */
    public void put(EntityType<?> type, PatchedEntityRenderer<?, ?, ?> renderer) {
        this.entityRenderers.put(type, renderer);
    }

    public Set<EntityType<?>> types() {
        return this.entityRenderers.keySet();
    }

    /** A client player's running cloak, stepped once a frame and drawn in world space with its skin's texture and tint. */
    @SuppressWarnings("rawtypes")
    private static final class CloakLayer extends PatchedLayer {
        @Override
        protected void renderLayer(LivingEntityPatch patch, LivingEntity entity, RenderLayer vanillaLayer, PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                                   OpenMatrix4f[] poses, float bob, float yRot, float xRot, float partialTick) {
            if (!(patch instanceof AbstractClientPlayerPatch<?> player) || player.getEpicSkinsInformation() == null) return;
            EpicSkins skins = player.getEpicSkinsInformation();
            ResourceLocation texture = skins.capeTexture();
            if (texture == null) return;
            player.getClothSimulator().getRunningObject(ClothSimulator.PLAYER_CLOAK).ifPresent(cloth -> {
                Function<Float, OpenMatrix4f> world = t -> {
                    Vec3 pos = player.getAccuratePartialLocation(t);
                    return OpenMatrix4f.createTranslation((float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_)
                            .rotateDeg(180.0F - player.getAccurateYRot(t), Vec3f.Y_AXIS);
                };
                cloth.tick(player, world, partialTick, player.getArmature(), poses);
                Vec3 cam = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
                PoseStack inWorld = new PoseStack();
                inWorld.m_85837_(-cam.f_82479_, -cam.f_82480_, -cam.f_82481_);
                cloth.drawPosed(inWorld, buffer.m_6299_(EpicFightRenderTypes.getTriangulated(RenderType.m_110458_(texture))), Mesh.DrawingFunction.NEW_ENTITY,
                        packedLight, skins.r(), skins.g(), skins.b(), 1.0F, OverlayTexture.f_118083_, player.getArmature(), poses);
            });
        }
    }
}
