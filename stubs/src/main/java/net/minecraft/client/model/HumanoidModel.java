// Stand-in for Minecraft's HumanoidModel: only what the essence mod calls, written from those calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

/** A body of seven parts: head with its hat layer, body, two arms, two legs. */
public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart head, hat, body, rightArm, leftArm, rightLeg, leftLeg;

    /** The root must hold the seven parts by their names. */
    public HumanoidModel(ModelPart root) {
        this.head = root.m_171324_("head");
        this.hat = root.m_171324_("hat");
        this.body = root.m_171324_("body");
        this.rightArm = root.m_171324_("right_arm");
        this.leftArm = root.m_171324_("left_arm");
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
    }

    /** The plain humanoid: an 8-pixel head, a 12-pixel body and limbs 4 pixels thick, every box grown by the deformation. */
    public static MeshDefinition createMesh(CubeDeformation g) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4, -8, -4, 8, 8, 8, g), PartPose.m_171419_(0, 0, 0));
        root.m_171599_("hat", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-4, -8, -4, 8, 8, 8, g.extend(0.5F)), PartPose.m_171419_(0, 0, 0));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171488_(-4, 0, -2, 8, 12, 4, g), PartPose.m_171419_(0, 0, 0));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-3, -2, -2, 4, 12, 4, g), PartPose.m_171419_(-5, 2, 0));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-1, -2, -2, 4, 12, 4, g), PartPose.m_171419_(5, 2, 0));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-2, 0, -2, 4, 12, 4, g), PartPose.m_171419_(-1.9F, 12, 0));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-2, 0, -2, 4, 12, 4, g), PartPose.m_171419_(1.9F, 12, 0));
        return mesh;
    }

    /** The head turns to the look; arms and legs swing in opposite pairs with the walk. */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.head.yRot = (float) Math.toRadians(netHeadYaw);
        this.head.xRot = (float) Math.toRadians(headPitch);
        this.hat.copyFrom(this.head);
        // Unlike the game's model, which uses a 0.6662 stride, swings legs by 1.4 times the amount
        // and adds attack, crouch and riding poses, every limb here shares one swing. For example,
        // limbSwing 0 and amount 1 give 1 radian for the right leg and -1 for the right arm.
        float swing = (float) Math.cos(limbSwing * 0.6F) * limbSwingAmount;
        this.rightLeg.xRot = swing;
        this.leftLeg.xRot = -swing;
        this.rightArm.xRot = -swing;
        this.leftArm.xRot = swing;
    }

    /**
     * Only the seven part poses are copied, not the game's other model state such as crouching or
     * the arm poses.
     */
    public void copyPropertiesTo(HumanoidModel<?> other) {
        other.head.copyFrom(this.head);
        other.hat.copyFrom(this.hat);
        other.body.copyFrom(this.body);
        other.rightArm.copyFrom(this.rightArm);
        other.leftArm.copyFrom(this.leftArm);
        other.rightLeg.copyFrom(this.rightLeg);
        other.leftLeg.copyFrom(this.leftLeg);
    }

    public void setAllVisible(boolean visible) {
        for (ModelPart p : parts()) p.visible = visible;
    }

    private ModelPart[] parts() {
        return new ModelPart[]{this.head, this.hat, this.body, this.rightArm, this.leftArm, this.rightLeg, this.leftLeg};
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        for (ModelPart p : parts()) p.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
