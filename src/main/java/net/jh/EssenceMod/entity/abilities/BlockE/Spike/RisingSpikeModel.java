package net.jh.EssenceMod.entity.abilities.BlockE.Spike;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Spike breaking out of the ground: three stacked boxes narrowing upward, with two shards leaning
 * out from its foot. It has no animation; the renderer raises it.
 */
public class RisingSpikeModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("essence", "rising_spike"), "main");
    private final ModelPart spike;

    public RisingSpikeModel(ModelPart root) {
        this.spike = root.m_171324_("spike");
    }

    /**
     * The pose's Y of 24 puts the foot on the ground. The three boxes span y 18..24, 10..18 and
     * 2..10: 6, 4 and 2 pixels wide.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition spike = partdefinition.m_171599_("spike", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-3.0F, -6.0F, -3.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 12).m_171488_(-2.0F, -14.0F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(16, 12).m_171488_(-1.0F, -22.0F, -1.0F, 2.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // 0.4363 is 25° outward, 0.3491 20° forward or back; the two shards lean opposite ways.
        spike.m_171599_("shard_r1", CubeListBuilder.m_171558_().m_171514_(24, 0).m_171488_(-1.0F, -8.0F, -1.0F, 2.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, 0.0F, 1.0F, 0.3491F, 0.0F, 0.4363F));

        spike.m_171599_("shard_r2", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-1.0F, -8.0F, -1.0F, 2.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.0F, 0.0F, -1.0F, -0.3491F, 0.0F, -0.4363F));

        return LayerDefinition.m_171565_(meshdefinition, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        spike.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
