/*
 * Draws an entity's EssenceMobCloth cape from inside its patched renderer. It also steps the cloth
 * physics there when the entity is within 48 units of the camera and the frame interval is at most
 * 3. Drawing uses two nested pose pushes. The first carries the renderer's scale, an optional 1.17
 * scale around the chest joint and the cloth's own pose scaling. The second undoes the renderer's
 * local pose and the interpolated world position so the cloth lines up with simulation space.
 * SCALE and INV are static scratch objects shared by all layer instances and overwritten on each
 * render.
 */
package net.jh.EssenceMod.client.cape;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import yesman.epicfight.api.client.model.Mesh;
import yesman.epicfight.api.client.physics.cloth.ClothSimulator;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.QuaternionUtils;
import yesman.epicfight.client.renderer.EpicFightRenderTypes;
import yesman.epicfight.client.renderer.patched.entity.PatchedLivingEntityRenderer;
import yesman.epicfight.client.renderer.patched.layer.PatchedLayer;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * EssenceMobCloth 의 천 시뮬레이션을 몹 렌더러에서 망토 메쉬로 그리는 레이어.
 * 가슴갑이 장착된 프레임에서는 chest 관절을 기준으로 망토를 1.17배 확대한다.
 */
public class EssenceMobCapeLayer extends PatchedLayer<
		net.minecraft.world.entity.LivingEntity,
		LivingEntityPatch<net.minecraft.world.entity.LivingEntity>,
		EntityModel<net.minecraft.world.entity.LivingEntity>,
		RenderLayer<net.minecraft.world.entity.LivingEntity, EntityModel<net.minecraft.world.entity.LivingEntity>>> {

	private static final float BRIGHTNESS = 0.6f;
	private static final double PHYSICS_MAX_DIST = 48.0;
	/**
	 * 48 squared is 2304, compared against a squared distance so no square root is needed.
	 */
	private static final double PHYSICS_MAX_DIST_SQ = PHYSICS_MAX_DIST * PHYSICS_MAX_DIST;
	private static final float MAX_FRAME_DELTA_TICKS = 3.0f;
	private static final Vector3f SCALE = new Vector3f();
	private static final Matrix4f INV = new Matrix4f();

	/**
	 * Built on first use and then shared by all layer instances.
	 */
	private static RenderType capeRenderType;

	private final PatchedLivingEntityRenderer renderer;

	public EssenceMobCapeLayer(PatchedLivingEntityRenderer renderer) {
		this.renderer = renderer;
	}

	private static RenderType getCapeRenderType() {
		if (capeRenderType == null) {
			capeRenderType = EpicFightRenderTypes.getTriangulated(
					RenderType.m_110458_(EssenceCape.CAPE_TEX));
		}
		return capeRenderType;
	}

	@Override
	protected void renderLayer(
			LivingEntityPatch<net.minecraft.world.entity.LivingEntity> patch,
			net.minecraft.world.entity.LivingEntity entity,
			RenderLayer<net.minecraft.world.entity.LivingEntity, EntityModel<net.minecraft.world.entity.LivingEntity>> vanillaLayer,
			PoseStack poseStack, MultiBufferSource buffer, int packedLight,
			OpenMatrix4f[] poses, float bob, float yRot, float xRot, float partialTick) {

		EssenceMobCloth cloth = EssenceMobCloth.get(patch);
		// Entities without cloth, such as mobs that EssenceMobCapeHook never saw wearing the
		// chestplate, draw nothing here.
		if (cloth == null) return;

		cloth.getClothSimulator().getRunningObject(ClothSimulator.PLAYER_CLOAK).ifPresent(clothObj -> {
			// 카메라에서 가깝고 프레임 간격이 너무 크지 않을 때만 물리 시뮬레이션을 진행한다.
			Vec3 camPos = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
			if (entity.m_20238_(camPos) <= PHYSICS_MAX_DIST_SQ
					&& Minecraft.m_91087_().m_91297_() <= MAX_FRAME_DELTA_TICKS) {
				clothObj.tick(cloth, cloth.getColliderProvider(), partialTick, patch.getArmature(), poses);
			}

			// 엔터티 월드 위치 보간
			double ex = Mth.m_14139_(partialTick, entity.f_19790_, entity.m_20185_());
			double ey = Mth.m_14139_(partialTick, entity.f_19791_, entity.m_20186_());
			double ez = Mth.m_14139_(partialTick, entity.f_19792_, entity.m_20189_());

			// 렌더러의 mulPoseStack 로컬 공간 재현
			PoseStack local = new PoseStack();
			renderer.mulPoseStack(local, patch.getArmature(), entity, patch, partialTick);
			Matrix4f renderLocalPose = local.m_85850_().m_252922_();

			float bodyYRot = Mth.m_14189_(partialTick, patch.getYRotO(), patch.getYRot());

			// ── 렌더러 스케일 적용 ──
			renderLocalPose.getScale(SCALE);
			// Only the y scale is taken; for a renderer scale of (2, 2, 2), every axis is scaled
			// by 2.
			float scaler = SCALE.y;
			poseStack.m_85836_();
			poseStack.m_85841_(scaler, scaler, scaler);
			// 가슴갑이 장착된 프레임에서만 chest 관절 기준으로 망토를 확대한다.
			if (entity.m_21033_(net.minecraft.world.entity.EquipmentSlot.CHEST)) {
				OpenMatrix4f poseMat = poses[Armatures.BIPED.get().chest.getId()];
				// Translating to the chest joint, scaling and translating back scales around that
				// joint. With the joint at height 1, a point at height 2 moves to 1 + 1.17 × 1 =
				// 2.17.
				poseStack.m_252880_(poseMat.m30, poseMat.m31, poseMat.m32);
				poseStack.m_85841_(1.17f, 1.17f, 1.17f);
				poseStack.m_252880_(-poseMat.m30, -poseMat.m31, -poseMat.m32);
			}
			clothObj.scaleFromPose(poseStack, poses);

			// ── 렌더 로컬 공간을 되돌리고 월드 위치를 빼서 시뮬레이션 공간에 맞춘 뒤,
			//    법선을 몸통 yaw(bodyYRot)로 회전 ──
			poseStack.m_85836_();
			renderLocalPose.invert(INV);
			poseStack.m_252931_(INV);
			// After the inverse is applied, this subtracts the inverse's own translation and the
			// interpolated entity position.
			poseStack.m_85837_(-INV.m30() - ex,
					-INV.m31() - ey,
					-INV.m32() - ez);
			// Only the normal matrix is rotated, so shading follows body yaw while positions stay
			// as set above.
			poseStack.m_85850_().m_252943_().rotate(QuaternionUtils.YP.rotationDegrees(bodyYRot));
			clothObj.drawPosed(poseStack, buffer.m_6299_(getCapeRenderType()),
					Mesh.DrawingFunction.NEW_ENTITY,
					packedLight, BRIGHTNESS, BRIGHTNESS, BRIGHTNESS, 1.0f,
					OverlayTexture.f_118083_, patch.getArmature(), poses);
			poseStack.m_85849_(); // 시뮬레이션 공간 팝
			poseStack.m_85849_(); // 스케일 팝
		});
	}
}
