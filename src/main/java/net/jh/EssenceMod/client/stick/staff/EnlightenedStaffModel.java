package net.jh.EssenceMod.client.stick.staff;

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
 * Staff for the item renderer: a long shaft with an ornament and crystal at the top and a cap at
 * the bottom, the two ends the staff particles come from.
 */
public class EnlightenedStaffModel extends Model {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("essence", "enlightened_staff"), "main");
    private final ModelPart staff;

    public EnlightenedStaffModel(ModelPart root) {
        super(RenderType::m_110458_);
        this.staff = root.m_171324_("staff");
    }

    /**
     * The 44-pixel shaft is centred on the pivot (y -22 to 22); the ornament and crystal reach up
     * to y -30 and the cap down to 25.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition staff = partdefinition.m_171599_("staff", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -22.0F, -1.0F, 2.0F, 44.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(8, 16).m_171488_(-2.0F, 22.0F, -2.0F, 4.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        staff.m_171599_("ornament", CubeListBuilder.m_171558_().m_171514_(8, 0).m_171488_(-2.5F, -26.0F, -2.5F, 5.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // 0.7854 (45°) about Y turns the crystal to show an edge above the square ornament.
        staff.m_171599_("crystal_r1", CubeListBuilder.m_171558_().m_171514_(8, 9).m_171488_(-1.5F, -4.0F, -1.5F, 3.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -26.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        staff.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
