// Stand-in for Minecraft's SignRenderer: a sign's board (on a post when standing) with its wood type's texture from Sheets.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.world.level.block.SignBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.entity.SignBlockEntity;

public class SignRenderer implements BlockEntityRenderer<SignBlockEntity> {
    private final ModelPart board, post;

    public SignRenderer(BlockEntityRendererProvider.Context context) {
        MeshDefinition mesh = new MeshDefinition();
        mesh.m_171576_().m_171599_("board", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-12, -14, -1, 24, 12, 2, new CubeDeformation(0)), PartPose.m_171419_(0, 0, 0));
        mesh.m_171576_().m_171599_("post", CubeListBuilder.m_171558_().m_171514_(0, 14).m_171488_(-1, -2, -1, 2, 14, 2, new CubeDeformation(0)), PartPose.m_171419_(0, 0, 0));
        ModelPart root = LayerDefinition.m_171565_(mesh, 64, 32).bakeRoot();
        this.board = root.m_171324_("board");
        this.post = root.m_171324_("post");
    }

    @Override
    public void m_6922_(SignBlockEntity sign, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        SignBlock block = (SignBlock) sign.getBlockState().m_60734_();
        var consumer = buffer.m_6299_(RenderType.m_110458_(Sheets.signTexture(block.type())));
        poseStack.m_85836_();
        // No turn by the sign's rotation or facing and no wall-sign shift come here, and no text
        // is drawn; Minecraft turns the sign to its block state and draws its lines.
        poseStack.m_85837_(0.5D, 0.5D, 0.5D);
        poseStack.m_85841_(2.0F / 3.0F, -2.0F / 3.0F, -2.0F / 3.0F);
        this.board.m_104306_(poseStack, consumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
        if (block instanceof StandingSignBlock) this.post.m_104306_(poseStack, consumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
    }
}
