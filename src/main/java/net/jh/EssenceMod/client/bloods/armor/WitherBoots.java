/*
 * Holds the geometry for the wither boots and the key that identifies it. BootsArmor bakes the
 * layer named by that key and keeps one instance for every wearer. Only the two legs carry cubes,
 * and both are laid out on a single 64 by 64 texture.
 */
package net.jh.EssenceMod.client.bloods.armor;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Wither boots: shells over the lower half of each leg with a toe cap.
 */
public class WitherBoots<T extends LivingEntity> extends HumanoidModel<T> {
    /**
     * BootsArmor bakes through this constant, so renaming it changes which layer is looked up.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("essence", "wither_boots"), "main");

    public WitherBoots(ModelPart root) {
        super(root);
    }

    /**
     * HumanoidModel looks up all seven parts, so those this piece leaves bare are declared empty
     * at the humanoid pivots; the wearer's pose is copied onto them when it is drawn.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The non-leg parts are empty and use the standard humanoid pivots, so copied poses still
        // line up.
        partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        partdefinition.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        // The shell is 4×6×4 and starts 6 below the knee pivot at y 12, so it covers the bottom
        // half of the 12-tall leg. Growing it by 1 makes it 6×8×6. Its UV block is 2×(4+4) = 16
        // wide and 4+6 = 10 tall, filling rows 32 to 41, so the toe cap's block starts at row 42.
        // The cap sits at z -4 to -2, in front of the leg's front face.
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171488_(-2.0F, 6.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(1.0F))
                .m_171514_(0, 42).m_171488_(-2.0F, 10.0F, -4.0F, 4.0F, 2.0F, 2.0F, new CubeDeformation(0.8F)), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));

        // The left leg uses column 16, just past the right leg's 16-wide blocks, so the two legs
        // do not share texels.
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(16, 32).m_171488_(-2.0F, 6.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(1.0F))
                .m_171514_(16, 42).m_171488_(-2.0F, 10.0F, -4.0F, 4.0F, 2.0F, 2.0F, new CubeDeformation(0.8F)), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // The texture file must be 64 by 64 to match these UV offsets.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }
}
