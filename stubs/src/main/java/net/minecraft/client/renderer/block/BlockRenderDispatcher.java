// Stand-in for Minecraft's BlockRenderDispatcher: block models. Models are never loaded: a block state's model is one quad per face, each with the block's texture id "ns:block/name".
package net.minecraft.client.renderer.block;

import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    /** The corners of the unit cube's face on each side (in Direction order), as bits x 1, y 2, z 4. */
    private static final int[][] FACES = {{0, 1, 5, 4}, {2, 6, 7, 3}, {0, 2, 3, 1}, {4, 5, 7, 6}, {0, 4, 6, 2}, {1, 3, 7, 5}};
    private final BlockModelShaper shaper = new BlockModelShaper();

    /** getBlockModel: no quads for air or for unculled (null) sides */
    public BakedModel m_110910_(BlockState state) {
        BakedQuad quad = new BakedQuad(shaper.m_110882_(state), -1);
        return (s, side, random) -> side == null || state.m_60795_() ? List.of() : List.of(quad);
    }

    /** getBlockModelShaper */
    public BlockModelShaper m_110907_() {
        return this.shaper;
    }

    /** renderSingleBlock: each side's quads as that face of the block from 0 to 1, in a "block" render type of the quad's texture */
    public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Vector3f p = new Vector3f();
        for (Direction side : Direction.values()) {
            for (BakedQuad quad : m_110910_(state).m_213637_(state, side, null)) {
                VertexConsumer consumer = buffer.m_6299_(new RenderType("block", quad.m_173410_().id()));
                for (int k = 0; k < 4; k++) {
                    int c = FACES[side.ordinal()][k];
                    pose.transformPosition(c & 1, c >> 1 & 1, c >> 2 & 1, p);
                    consumer.m_5483_(p.x, p.y, p.z).m_85950_(1, 1, 1, 1).m_7421_(k == 0 || k == 3 ? 0 : 1, k < 2 ? 0 : 1).m_85969_(packedLight).m_5752_();
                }
            }
        }
    }
}
