// Stand-in for Minecraft's BakedModel: a model's quads per side.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public interface BakedModel {
    /** getQuads: a side's quads; null asks for the unculled ones */
    List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random);
}
