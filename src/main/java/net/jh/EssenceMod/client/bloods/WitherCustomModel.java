/*
 * Builds the withered mobs' mesh. createBodyLayer defines the seven named parts, and the
 * constructor hands the baked root to HumanoidModel, which looks those parts up by name and
 * animates them. The slave and knight renderers use this model whole. SlaveHeadRenderer reuses
 * only its head and hat. All parts share one 64×32 texture layout.
 */
package net.jh.EssenceMod.client.bloods;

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
 * A withered skeleton's body: the humanoid head and ribcage on thin two-pixel limbs.
 */
public class WitherCustomModel<T extends LivingEntity> extends HumanoidModel<T> {
    /**
     * Layer key that both renderers and SlaveHeadRenderer bake from.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("essence", "wither_custom"), "main");

    public WitherCustomModel(ModelPart root) {
        // The root's part names must match the names HumanoidModel reads; createBodyLayer supplies
        // all seven.
        super(root);
    }

    /**
     * All seven humanoid parts carry boxes; the hat is the head's box again, grown half a pixel.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Pivot at the neck (Y 0). The 8-pixel box extends upward from it, to Y −8.
        partdefinition.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Growing the box by 0.5 makes the hat shell 9 pixels across, drawn over the head from
        // texture column 32.
        partdefinition.m_171599_("hat", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.5F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The torso runs from the neck at Y 0 down to the hips at Y 12.
        partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171488_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Shoulder pivot 5 pixels out and 2 down. The 2-pixel-wide box spans X −6..−4, half the
        // width of a standard humanoid arm.
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-1.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        // Shares the right arm's texture area at (40, 16), so both arms show the same pixels.
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-1.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        // Hip pivots at Y 12, 1.9 pixels either side. The 12-pixel legs reach Y 24, the feet line.
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));

        // Shares the right leg's texture area at (0, 16).
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // Texture size 64×32. Every UV origin above, plus its box's unwrapped size, must fit
        // inside it.
        return LayerDefinition.m_171565_(meshdefinition, 64, 32);
    }
}
