/*
 * Builds and draws a static entity model: a tall central block ringed by four thin corner posts,
 * with the same stepped stack of slabs, strips and small pieces placed once below it as bowlLower
 * and once above it, flipped, as bowlUpper. createBodyLayer describes the whole part tree,
 * including sizes, offsets, rotations and a 128 by 128 texture map. The constructor receives the
 * tree baked from that description and keeps references to its named parts. Rendering draws the
 * three root parts, each of which carries its children, and the animation hook changes no pose, so
 * the shape stays exactly as built.
 */
package net.jh.EssenceMod.entity.stele;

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
 * The type parameter only ties the model to an entity type for the animation hook; nothing here
 * reads entity state, so any entity type can use it.
 */
public class SteleModel<T extends Entity> extends EntityModel<T> {
    /**
     * Key made of namespace essence, path stele and layer main; the tree handed to the constructor
     * has to come from the layer registered under this same key, or the part names looked up below
     * will not match.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("essence", "stele"), "main");
    /**
     * Each field holds one node of the baked tree under the same name that createBodyLayer gives
     * it, so the layout of these fields mirrors the nesting built there.
     */
    private final ModelPart bowlUpper;
    private final ModelPart bone3;
    private final ModelPart bone4;
    private final ModelPart bone;
    private final ModelPart bone2;
    private final ModelPart bone5;
    private final ModelPart bone6;
    private final ModelPart bone7;
    private final ModelPart bone8;
    private final ModelPart bowlLower;
    private final ModelPart bone9;
    private final ModelPart bone10;
    private final ModelPart bone11;
    private final ModelPart bone12;
    private final ModelPart bone13;
    private final ModelPart bone14;
    private final ModelPart bone15;
    private final ModelPart bone16;
    private final ModelPart bb_main;

    /**
     * The root must be the tree baked from createBodyLayer, because every lookup here uses a name
     * that method declares, and it is walked parent first: a child such as bone4 can only be
     * reached through bone3, which must be fetched before it.
     */
    public SteleModel(ModelPart root) {
        // bowlUpper, bowlLower and bb_main are the only children taken straight from the root,
        // matching the three parts attached to the top level in createBodyLayer.
        this.bowlUpper = root.m_171324_("bowlUpper");
        this.bone3 = this.bowlUpper.m_171324_("bone3");
        this.bone4 = this.bone3.m_171324_("bone4");
        this.bone = this.bowlUpper.m_171324_("bone");
        this.bone2 = this.bone.m_171324_("bone2");
        this.bone5 = this.bowlUpper.m_171324_("bone5");
        this.bone6 = this.bone5.m_171324_("bone6");
        this.bone7 = this.bowlUpper.m_171324_("bone7");
        this.bone8 = this.bowlUpper.m_171324_("bone8");
        // The lower group is resolved in the same order and shape as the upper group, since both
        // trees are built from identical child layouts.
        this.bowlLower = root.m_171324_("bowlLower");
        this.bone9 = this.bowlLower.m_171324_("bone9");
        this.bone10 = this.bone9.m_171324_("bone10");
        this.bone11 = this.bowlLower.m_171324_("bone11");
        this.bone12 = this.bone11.m_171324_("bone12");
        this.bone13 = this.bowlLower.m_171324_("bone13");
        this.bone14 = this.bone13.m_171324_("bone14");
        this.bone15 = this.bowlLower.m_171324_("bone15");
        this.bone16 = this.bowlLower.m_171324_("bone16");
        // bb_main has no named children, so a single lookup is enough.
        this.bb_main = root.m_171324_("bb_main");
    }

    /**
     * Called once to describe geometry; nothing here depends on an entity, so the result can be
     * shared by every instance of the model.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        // All top-level parts hang off this root node, and every other part is added under one of
        // them, which is what the constructor later walks.
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The four chained boxes widen from 2 by 2 up to 11 by 11, each stacked two units above
        // the last, giving a stepped dish. This pose adds a rotation of 3.1416 radians (a half
        // turn) on its first angle at height -5, turning the stack over so it sits above the
        // pillar as a mirror of bowlLower.
        PartDefinition bowlUpper = partdefinition.m_171599_("bowlUpper", CubeListBuilder.m_171558_().m_171514_(50, 74).m_171488_(-0.6F, 6.0F, -1.6333F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(44, 0).m_171488_(-2.9667F, 4.0F, -4.0F, 7.0F, 2.0F, 7.0F, new CubeDeformation(0.0F))
                .m_171514_(28, 26).m_171488_(-3.9667F, 2.0F, -5.0F, 9.0F, 2.0F, 9.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-4.9667F, 0.0F, -6.0F, 11.0F, 2.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.5333F, -5.0F, 0.0F, 3.1416F, 0.0F, 0.0F));

        // A 5 by 1 by 5 plate turned by 0.7854 radians (an eighth of a turn) so it sits
        // diamond-wise against the square slabs.
        bowlUpper.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(44, 18).m_171488_(-1.0F, -2.0F, -3.0F, 5.0F, 1.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.2667F, 7.9667F, 0.7667F, 0.0F, 0.7854F, 0.0F));

        // Small 2 by 2 by 2 cube turned an eighth of a turn on its last angle, so it shows as a
        // diamond from the front.
        bowlUpper.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(0, 79).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.4F, 9.6F, -0.6333F, 0.0F, 0.0F, 0.7854F));

        // Empty node used only as a pivot, so that its two child boxes and the quarter-turned
        // bone4 copy all move together from one offset.
        PartDefinition bone3 = bowlUpper.m_171599_("bone3", CubeListBuilder.m_171558_(), PartPose.m_171419_(4.9F, 5.9667F, -0.5667F));

        bone3.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(40, 74).m_171488_(-2.0F, -1.0F, -1.0F, 3.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.7333F, 0.0F, 0.0F, 0.0F, 0.0F, 0.829F));

        bone3.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(30, 74).m_171488_(-1.0F, -1.0F, -1.0F, 3.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.829F));

        // A copy of bone3's two angled pieces, turned 1.5708 radians (a quarter turn), so the pair
        // appears on both horizontal axes.
        PartDefinition bone4 = bone3.m_171599_("bone4", CubeListBuilder.m_171558_(), PartPose.m_171423_(-4.5F, 0.0F, -4.3667F, 0.0F, 1.5708F, 0.0F));

        bone4.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(40, 77).m_171488_(-2.0F, -1.0F, -1.0F, 3.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.7333F, 0.0F, 0.0F, 0.0F, 0.0F, 0.829F));

        bone4.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(74, 76).m_171488_(-1.0F, -1.0F, -1.0F, 3.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.829F));

        // Pivot for four strips tilted by ±0.9599 and ±0.3927 radians. The pairs with opposite
        // signs at z 0 and -10.8 or -11.9 lean outward from opposite sides, and bone2 repeats them
        // a quarter turn around.
        PartDefinition bone = bowlUpper.m_171599_("bone", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.0333F, 3.6F, 4.9F));

        // A box with 0 height renders as a single flat quad, so this strip has no thickness.
        bone.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(72, 47).m_171488_(-5.0F, 0.0F, -1.0F, 9.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.0667F, 1.0333F, 0.9599F, 0.0F, 0.0F));

        bone.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(72, 15).m_171488_(-5.0F, 0.0F, -1.0F, 9.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.0667F, -11.9F, -0.9599F, 0.0F, 0.0F));

        bone.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(64, 44).m_171488_(-5.0F, -1.0F, -1.0F, 9.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -10.8F, -0.3927F, 0.0F, 0.0F));

        bone.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(66, 67).m_171488_(-5.0F, -1.0F, -1.0F, 9.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));

        // Quarter-turned copy of bone's four strips, placed so that together they cover all four
        // sides of the dish.
        PartDefinition bone2 = bone.m_171599_("bone2", CubeListBuilder.m_171558_(), PartPose.m_171423_(4.8667F, 0.0F, -6.0F, 0.0F, 1.5708F, 0.0F));

        bone2.m_171599_("cube_r11", CubeListBuilder.m_171558_().m_171514_(72, 51).m_171488_(-5.0F, 0.0F, -1.0F, 9.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.0667F, 1.0333F, 0.9599F, 0.0F, 0.0F));

        bone2.m_171599_("cube_r12", CubeListBuilder.m_171558_().m_171514_(72, 49).m_171488_(-5.0F, 0.0F, -1.0F, 9.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.0667F, -11.9F, -0.9599F, 0.0F, 0.0F));

        bone2.m_171599_("cube_r13", CubeListBuilder.m_171558_().m_171514_(72, 0).m_171488_(-5.0F, -1.0F, -1.0F, 9.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -10.8F, -0.3927F, 0.0F, 0.0F));

        bone2.m_171599_("cube_r14", CubeListBuilder.m_171558_().m_171514_(66, 70).m_171488_(-5.0F, -1.0F, -1.0F, 9.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));

        // Pivot for two thin angled fins, with bone6 below holding a half-turned copy, so the fins
        // appear on opposite sides.
        PartDefinition bone5 = bowlUpper.m_171599_("bone5", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.5333F, 13.0F, -1.0F));

        bone5.m_171599_("cube_r15", CubeListBuilder.m_171558_().m_171514_(50, 79).m_171488_(-1.0F, -1.0F, 0.0F, 0.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.3333F, -7.3667F, -2.5F, 0.6269F, -0.5101F, -1.0092F));

        bone5.m_171599_("cube_r16", CubeListBuilder.m_171558_().m_171514_(22, 50).m_171488_(-1.0F, -1.0F, -1.0F, 0.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.3333F, -7.2333F, 3.2333F, -0.6385F, 0.4947F, -1.0333F));

        // The 3.1416 angle turns the two fins a half turn about the vertical, mirroring bone5's
        // pair across the centre.
        PartDefinition bone6 = bone5.m_171599_("bone6", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.2667F, 0.0F, 0.7333F, 0.0F, 3.1416F, 0.0F));

        bone6.m_171599_("cube_r17", CubeListBuilder.m_171558_().m_171514_(52, 79).m_171488_(-1.0F, -1.0F, 0.0F, 0.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.3333F, -7.3667F, -2.5F, 0.6269F, -0.5101F, -1.0092F));

        bone6.m_171599_("cube_r18", CubeListBuilder.m_171558_().m_171514_(24, 50).m_171488_(-1.0F, -1.0F, -1.0F, 0.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.3333F, -7.2333F, 3.2333F, -0.6385F, 0.4947F, -1.0333F));

        // Two zero-width planes 11 units apart, at x -1 and x 10, form two opposite side walls of
        // the rim.
        bowlUpper.m_171599_("bone7", CubeListBuilder.m_171558_().m_171514_(0, 50).m_171488_(-1.0F, -2.0F, -4.0F, 0.0F, 2.0F, 11.0F, new CubeDeformation(0.0F))
                .m_171514_(28, 48).m_171488_(10.0F, -2.0F, -4.0F, 0.0F, 2.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-3.9667F, 0.0F, -2.0F));

        // Same two walls as bone7, turned -1.5708 radians, so the four planes together enclose the
        // rim on all sides.
        bowlUpper.m_171599_("bone8", CubeListBuilder.m_171558_().m_171514_(50, 48).m_171488_(-1.0F, -2.0F, -4.0F, 0.0F, 2.0F, 11.0F, new CubeDeformation(0.0F))
                .m_171514_(22, 61).m_171488_(10.0F, -2.0F, -4.0F, 0.0F, 2.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.0333F, 0.0F, -5.0F, 0.0F, -1.5708F, 0.0F));

        // Uses the same boxes and texture offsets as bowlUpper, so both groups share the same
        // texture regions and editing that part of the texture changes both. Here the pose is only
        // an offset to height 11, with no rotation, so the stack opens upward.
        PartDefinition bowlLower = partdefinition.m_171599_("bowlLower", CubeListBuilder.m_171558_().m_171514_(50, 74).m_171488_(-0.6F, 6.0F, -1.6333F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(44, 0).m_171488_(-2.9667F, 4.0F, -4.0F, 7.0F, 2.0F, 7.0F, new CubeDeformation(0.0F))
                .m_171514_(28, 26).m_171488_(-3.9667F, 2.0F, -5.0F, 9.0F, 2.0F, 9.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-4.9667F, 0.0F, -6.0F, 11.0F, 2.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.5333F, 11.0F, 1.0F));

        // From here down, every child repeats bowlUpper's child with the same offset, rotation and
        // texture spot; a change made to one group has to be copied to the other or the two will
        // stop matching.
        bowlLower.m_171599_("cube_r19", CubeListBuilder.m_171558_().m_171514_(44, 18).m_171488_(-1.0F, -2.0F, -3.0F, 5.0F, 1.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.2667F, 7.9667F, 0.7667F, 0.0F, 0.7854F, 0.0F));

        bowlLower.m_171599_("cube_r20", CubeListBuilder.m_171558_().m_171514_(0, 79).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.4F, 9.6F, -0.6333F, 0.0F, 0.0F, 0.7854F));

        // Counterpart of bone3, with bone10 as its quarter-turned copy.
        PartDefinition bone9 = bowlLower.m_171599_("bone9", CubeListBuilder.m_171558_(), PartPose.m_171419_(4.9F, 5.9667F, -0.5667F));

        bone9.m_171599_("cube_r21", CubeListBuilder.m_171558_().m_171514_(40, 74).m_171488_(-2.0F, -1.0F, -1.0F, 3.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.7333F, 0.0F, 0.0F, 0.0F, 0.0F, 0.829F));

        bone9.m_171599_("cube_r22", CubeListBuilder.m_171558_().m_171514_(30, 74).m_171488_(-1.0F, -1.0F, -1.0F, 3.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.829F));

        PartDefinition bone10 = bone9.m_171599_("bone10", CubeListBuilder.m_171558_(), PartPose.m_171423_(-4.5F, 0.0F, -4.3667F, 0.0F, 1.5708F, 0.0F));

        bone10.m_171599_("cube_r23", CubeListBuilder.m_171558_().m_171514_(40, 77).m_171488_(-2.0F, -1.0F, -1.0F, 3.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.7333F, 0.0F, 0.0F, 0.0F, 0.0F, 0.829F));

        bone10.m_171599_("cube_r24", CubeListBuilder.m_171558_().m_171514_(74, 76).m_171488_(-1.0F, -1.0F, -1.0F, 3.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.829F));

        // Counterpart of bone, with bone12 as its quarter-turned copy.
        PartDefinition bone11 = bowlLower.m_171599_("bone11", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.0333F, 3.6F, 4.9F));

        bone11.m_171599_("cube_r25", CubeListBuilder.m_171558_().m_171514_(72, 47).m_171488_(-5.0F, 0.0F, -1.0F, 9.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.0667F, 1.0333F, 0.9599F, 0.0F, 0.0F));

        bone11.m_171599_("cube_r26", CubeListBuilder.m_171558_().m_171514_(72, 15).m_171488_(-5.0F, 0.0F, -1.0F, 9.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.0667F, -11.9F, -0.9599F, 0.0F, 0.0F));

        bone11.m_171599_("cube_r27", CubeListBuilder.m_171558_().m_171514_(64, 44).m_171488_(-5.0F, -1.0F, -1.0F, 9.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -10.8F, -0.3927F, 0.0F, 0.0F));

        bone11.m_171599_("cube_r28", CubeListBuilder.m_171558_().m_171514_(66, 67).m_171488_(-5.0F, -1.0F, -1.0F, 9.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));

        PartDefinition bone12 = bone11.m_171599_("bone12", CubeListBuilder.m_171558_(), PartPose.m_171423_(4.8667F, 0.0F, -6.0F, 0.0F, 1.5708F, 0.0F));

        bone12.m_171599_("cube_r29", CubeListBuilder.m_171558_().m_171514_(72, 51).m_171488_(-5.0F, 0.0F, -1.0F, 9.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.0667F, 1.0333F, 0.9599F, 0.0F, 0.0F));

        bone12.m_171599_("cube_r30", CubeListBuilder.m_171558_().m_171514_(72, 49).m_171488_(-5.0F, 0.0F, -1.0F, 9.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.0667F, -11.9F, -0.9599F, 0.0F, 0.0F));

        bone12.m_171599_("cube_r31", CubeListBuilder.m_171558_().m_171514_(72, 0).m_171488_(-5.0F, -1.0F, -1.0F, 9.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -10.8F, -0.3927F, 0.0F, 0.0F));

        bone12.m_171599_("cube_r32", CubeListBuilder.m_171558_().m_171514_(66, 70).m_171488_(-5.0F, -1.0F, -1.0F, 9.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));

        // Counterpart of bone5, with bone14 as its half-turned copy.
        PartDefinition bone13 = bowlLower.m_171599_("bone13", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.5333F, 13.0F, -1.0F));

        bone13.m_171599_("cube_r33", CubeListBuilder.m_171558_().m_171514_(50, 79).m_171488_(-1.0F, -1.0F, 0.0F, 0.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.3333F, -7.3667F, -2.5F, 0.6269F, -0.5101F, -1.0092F));

        bone13.m_171599_("cube_r34", CubeListBuilder.m_171558_().m_171514_(22, 50).m_171488_(-1.0F, -1.0F, -1.0F, 0.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.3333F, -7.2333F, 3.2333F, -0.6385F, 0.4947F, -1.0333F));

        PartDefinition bone14 = bone13.m_171599_("bone14", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.2667F, 0.0F, 0.7333F, 0.0F, 3.1416F, 0.0F));

        bone14.m_171599_("cube_r35", CubeListBuilder.m_171558_().m_171514_(52, 79).m_171488_(-1.0F, -1.0F, 0.0F, 0.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.3333F, -7.3667F, -2.5F, 0.6269F, -0.5101F, -1.0092F));

        bone14.m_171599_("cube_r36", CubeListBuilder.m_171558_().m_171514_(24, 50).m_171488_(-1.0F, -1.0F, -1.0F, 0.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.3333F, -7.2333F, 3.2333F, -0.6385F, 0.4947F, -1.0333F));

        // Counterparts of bone7 and bone8, the four rim walls.
        bowlLower.m_171599_("bone15", CubeListBuilder.m_171558_().m_171514_(0, 50).m_171488_(-1.0F, -2.0F, -4.0F, 0.0F, 2.0F, 11.0F, new CubeDeformation(0.0F))
                .m_171514_(28, 48).m_171488_(10.0F, -2.0F, -4.0F, 0.0F, 2.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-3.9667F, 0.0F, -2.0F));

        bowlLower.m_171599_("bone16", CubeListBuilder.m_171558_().m_171514_(50, 48).m_171488_(-1.0F, -2.0F, -4.0F, 0.0F, 2.0F, 11.0F, new CubeDeformation(0.0F))
                .m_171514_(22, 61).m_171488_(10.0F, -2.0F, -4.0F, 0.0F, 2.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.0333F, 0.0F, -5.0F, 0.0F, -1.5708F, 0.0F));

        // The 7 by 17 by 7 block is offset to height 24, so it spans 24 - 30 = -6 to 24 - 13 = 11.
        // Its bottom meets bowlLower's offset of 11. The four 1 by 16 by 1 posts sit just outside
        // its x range of -3.5333 to 3.4667, at z ±4.5, and all use texture spot 26,74, so they
        // look identical.
        partdefinition.m_171599_("bb_main", CubeListBuilder.m_171558_().m_171514_(0, 26).m_171488_(-3.5333F, -30.0F, -3.0F, 7.0F, 17.0F, 7.0F, new CubeDeformation(0.0F))
                .m_171514_(26, 74).m_171488_(-5.0333F, -29.0F, 4.5F, 1.0F, 16.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(26, 74).m_171488_(3.9667F, -29.0F, 4.5F, 1.0F, 16.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(26, 74).m_171488_(3.9667F, -29.0F, -4.5F, 1.0F, 16.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(26, 74).m_171488_(-5.0333F, -29.0F, -4.5F, 1.0F, 16.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        // 128 by 128 is the texture size every box's texture spot is laid out in. For the box at
        // 0,0 sized 11 by 2 by 11, the usual box layout takes 2 × (11 + 11) = 44 columns and 11 +
        // 2 = 13 rows. The next box starts at 44,0 and takes 2 × (7 + 7) = 28 columns, ending at
        // 72, where bone2's strip begins, so all regions stay inside 128.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Left empty, so the parts keep the poses set in createBodyLayer on every frame whatever the
     * entity is doing.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

    }

    /**
     * Draws the model with the caller's pose, light, overlay and colour values, passed unchanged
     * to each root part.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Each call draws a root part together with all the children nested under it, so the bone
        // and cube fields need no calls of their own; a new top-level part would need an extra
        // line here.
        bowlUpper.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        bowlLower.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        // bb_main is drawn last, but the order does not change the result, since the three roots
        // have separate offsets and none alters the pose stack for the next.
        bb_main.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
