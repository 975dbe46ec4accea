package net.jh.EssenceMod.entity.tombstone;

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
 * Tombstone: a slab on the ground, the upright stone on it and a narrower cap. The renderer bobs
 * the whole model; the parts themselves never move.
 */
public class StoneModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("essence", "tombstone"), "main");
    private final ModelPart stone;

    public StoneModel(ModelPart root) {
        this.stone = root.m_171324_("stone");
    }

    /**
     * With the pose's Y of 24 the 14×2×8 slab spans y 22..24, the 10×14×3 stone 8..22 and the
     * 8×2×3 cap 6..8, so the stone stands 18 pixels tall.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition stone = partdefinition.m_171599_("stone", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-7.0F, -2.0F, -4.0F, 14.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 10).m_171488_(-5.0F, -16.0F, -1.5F, 10.0F, 14.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 27).m_171488_(-4.0F, -18.0F, -1.5F, 8.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // A thin plate set 0.5 pixel proud of the stone's face, tilted 0.0873 (5°) back.
        stone.m_171599_("plate_r1", CubeListBuilder.m_171558_().m_171514_(26, 10).m_171488_(-3.0F, -5.0F, -0.5F, 6.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -6.0F, -1.5F, 0.0873F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        stone.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
