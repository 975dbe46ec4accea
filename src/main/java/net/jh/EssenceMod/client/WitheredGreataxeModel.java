package net.jh.EssenceMod.client;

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

/**
 * Greataxe for the item renderer: a long haft with a pommel, a broad blade on one side of its head
 * and a short back spike on the other.
 */
public class WitheredGreataxeModel extends Model {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("essence", "withered_greataxe"), "main");
    private final ModelPart axe;

    public WitheredGreataxeModel(ModelPart root) {
        super(RenderType::m_110458_);
        this.axe = root.m_171324_("axe");
    }

    /**
     * The 32-pixel haft runs from y -28 to 4 around the pivot; the pommel hangs below it and the
     * head sits at the top, 12 pixels of blade toward +x and the spike toward -x.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition axe = partdefinition.m_171599_("axe", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -28.0F, -1.0F, 2.0F, 32.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(28, 0).m_171488_(-1.5F, 4.0F, -1.5F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 8.0F, 0.0F));

        axe.m_171599_("blade", CubeListBuilder.m_171558_().m_171514_(8, 0).m_171488_(1.0F, -28.0F, -0.5F, 9.0F, 12.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(8, 13).m_171488_(-5.0F, -26.0F, -0.5F, 4.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The edge: a thin strip along the blade's outer side, turned 0.1745 (10°) so it flares.
        axe.m_171599_("edge_r1", CubeListBuilder.m_171558_().m_171514_(28, 5).m_171488_(0.0F, -7.0F, -0.5F, 2.0F, 14.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(10.0F, -22.0F, 0.0F, 0.0F, 0.0F, 0.1745F));

        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        axe.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
