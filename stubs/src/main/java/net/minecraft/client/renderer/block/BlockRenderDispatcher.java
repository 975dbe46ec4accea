// Stand-in for Minecraft's BlockRenderDispatcher: block models. Models are never loaded: a block state's model is one quad per face, each with the block's texture id "ns:block/name".
package net.minecraft.client.renderer.block;

import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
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
}
