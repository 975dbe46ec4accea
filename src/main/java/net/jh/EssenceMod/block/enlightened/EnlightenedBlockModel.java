/*
 * Defines and draws a statue mesh from three root parts. The first, body2, is a base of two flat
 * slabs holding a posed figure of torso, head and arm pieces; the other two, bone and bone2, are
 * each a pair of boxes set at z = 10. createBodyLayer builds the geometry for a 128×128 texture,
 * and the constructor fetches the three roots by name, so those names must stay in step. Rendering
 * draws the three roots in turn; each other part is drawn through its parent.
 */
package net.jh.EssenceMod.block.enlightened;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class EnlightenedBlockModel extends Model {
	/**
	 * Key essence:statue with layer name main; the item renderer bakes its model from this
	 * location.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("essence", "statue"), "main");
	private final ModelPart body2;
	private final ModelPart bone;
	private final ModelPart bone2;

	public EnlightenedBlockModel(ModelPart root) {
		// Each draw of this model uses the render type that RenderType::m_110458_ gives for the
		// texture passed in.
		super(RenderType::m_110458_);
		// These names must match the root children made in createBodyLayer. Parts created under
		// body2 are not fetched here; they are reached only through body2.
		this.body2 = root.m_171324_("body2");
		this.bone = root.m_171324_("bone");
		this.bone2 = root.m_171324_("bone2");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// body2 holds a 12×2×12 slab at y 1 to 3 on top of a 16×3×16 slab at y 3 to 6, both
		// centred on x and z, with the part offset 18 units on Y. The 16×3×16 box unwraps to 2 ×
		// (16 + 16) = 64 wide and 16 + 3 = 19 tall from (0, 0), which is why the other slab's
		// region begins at (0, 19).
		PartDefinition body2 = partdefinition.m_171599_("body2", CubeListBuilder.m_171558_().m_171514_(0, 19).m_171488_(-6.0F, 1.0F, -6.0F, 12.0F, 2.0F, 12.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-8.0F, 3.0F, -8.0F, 16.0F, 3.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 18.0F, 0.0F));

		// Both legs carry only a pose, with no boxes and no children, so they draw nothing.
		// Rotations are in radians, so −0.1745 ≈ −10° and −0.0349 ≈ −2°.
		body2.m_171599_("Left Leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.9F, -12.0F, 0.0F, -0.1745F, 0.0F, -0.0349F));

		body2.m_171599_("Right Leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.9F, -12.0F, 0.0F, 0.192F, 0.0F, 0.0349F));

		// Left_Arm2 and Left Arm are empty pivots at (17, −22, 0) and (5, −22, 0), tilted 0.2094
		// rad ≈ 12° about X. Their children hold the 4×6×4 boxes. Each child offset, such as (−17,
		// 16.5, 4.5), applies inside the parent's frame, bringing the boxes back near the figure's
		// centre line.
		PartDefinition Left_Arm2 = body2.m_171599_("Left_Arm2", CubeListBuilder.m_171558_(), PartPose.m_171423_(17.0F, -22.0F, 0.0F, 0.2094F, 0.0F, 0.0F));

		Left_Arm2.m_171599_("Left Arm_r1", CubeListBuilder.m_171558_().m_171514_(16, 52).m_171488_(4.0F, -18.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-17.0F, 16.5F, 4.5F, 0.8727F, 0.0F, 0.0F));

		PartDefinition Left_Arm = body2.m_171599_("Left Arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(5.0F, -22.0F, 0.0F, 0.2094F, 0.0F, 0.0F));

		// This is the only arm box turned on all three axes, by about 28°, −10° and 20°.
		Left_Arm.m_171599_("Left_Arm_r2", CubeListBuilder.m_171558_().m_171514_(32, 49).m_171488_(4.0F, -18.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-21.2333F, 13.4F, -4.2333F, 0.4919F, -0.1776F, 0.3521F));

		Left_Arm.m_171599_("Left_Arm_r3", CubeListBuilder.m_171558_().m_171514_(48, 19).m_171488_(4.0F, -18.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-17.0F, 16.5F, 4.5F, 0.8727F, 0.0F, 0.0F));

		// Body is a bare offset of −24 on Y. Its one child holds the 8×12×4 torso box, tilted
		// 0.1309 rad = 7.5° about X.
		PartDefinition Body = body2.m_171599_("Body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -24.0F, 0.0F));

		Body.m_171599_("Body_r1", CubeListBuilder.m_171558_().m_171514_(32, 33).m_171488_(-4.0F, -24.0F, -2.0F, 8.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 31.5F, -1.0F, 0.1309F, 0.0F, 0.0F));

		// Head's five children are thin pieces: two 8×2×1 plates, two 6×2×1 plates turned by
		// (1.5708, 1.4835, 1.5708) ≈ (90°, 85°, 90°), and one 8×1×8 slab.
		PartDefinition Head = body2.m_171599_("Head", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.5F, -23.5F, -1.0F, -0.1047F, 0.0873F, 0.0F));

		Head.m_171599_("Head_r1", CubeListBuilder.m_171558_().m_171514_(56, 32).m_171488_(-4.0F, -26.0F, 3.0F, 8.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, 29.6F, -15.0F, 0.0873F, 0.0F, 0.0F));

		Head.m_171599_("Head_r2", CubeListBuilder.m_171558_().m_171514_(56, 38).m_171488_(-3.0F, -26.0F, 3.0F, 6.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, 29.1F, -8.0F, 1.5708F, 1.4835F, 1.5708F));

		Head.m_171599_("Head_r3", CubeListBuilder.m_171558_().m_171514_(56, 35).m_171488_(-3.0F, -26.0F, 3.0F, 6.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.0F, 29.1F, -8.0F, 1.5708F, 1.4835F, 1.5708F));

		Head.m_171599_("Head_r4", CubeListBuilder.m_171558_().m_171514_(48, 29).m_171488_(-4.0F, -26.0F, 3.0F, 8.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, 29.0F, -8.0F, 0.0873F, 0.0F, 0.0F));

		Head.m_171599_("Head_r5", CubeListBuilder.m_171558_().m_171514_(0, 33).m_171488_(-4.0F, -25.0F, -4.0F, 8.0F, 1.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, 30.0F, -8.0F, 0.0873F, 0.0F, 0.0F));

		// bone and bone2 sit at root level beside body2, so none of body2's pose reaches them.
		// Each holds two 4×6×4 boxes, one tilted 0.3927 rad = 22.5° and one turned 90° about X.
		// The two pivots are yawed −10° and +5° about Y.
		PartDefinition bone = partdefinition.m_171599_("bone", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.5F, 17.0F, 10.0F, 0.0F, -0.1745F, 0.0F));

		bone.m_171599_("1_r1", CubeListBuilder.m_171558_().m_171514_(16, 42).m_171488_(-4.0F, -12.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 6.7667F, -8.0F, 0.3927F, 0.0F, 0.0F));

		bone.m_171599_("1_r2", CubeListBuilder.m_171558_().m_171514_(0, 42).m_171488_(-4.0F, -12.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));

		PartDefinition bone2 = partdefinition.m_171599_("bone2", CubeListBuilder.m_171558_(), PartPose.m_171423_(5.5F, 17.0F, 10.0F, 0.0F, 0.0873F, 0.0F));

		bone2.m_171599_("1_r3", CubeListBuilder.m_171558_().m_171514_(0, 52).m_171488_(-4.0F, -12.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 6.7667F, -8.0F, 0.3927F, 0.0F, 0.0F));

		bone2.m_171599_("1_r4", CubeListBuilder.m_171558_().m_171514_(48, 49).m_171488_(-4.0F, -12.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));

		// 128×128 must match the texture drawn with this model, and each box's unwrapped region,
		// starting at its texture coordinates, has to fit inside it.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Drawing body2 also draws all of its children with their poses; the same light, overlay
		// and colour values go to all three roots.
		body2.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		bone.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		bone2.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
