// Stand-in for Minecraft's BlockColors: block tint colours; no colour handler is registered, so every block is untinted.
package net.minecraft.client.color.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class BlockColors {
    /** getColor: -1 for no tint */
    public int m_92577_(BlockState state, BlockGetter level, BlockPos pos, int tintIndex) {
        return -1;
    }
}
