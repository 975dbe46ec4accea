// Stand-in for Minecraft's WalkNodeEvaluator: air is open, a block with a solid one under it is walkable, others block.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public class WalkNodeEvaluator extends NodeEvaluator {
    @Override
    public BlockPathTypes m_8086_(BlockGetter level, int x, int y, int z) {
        if (!level.m_8055_(new BlockPos(x, y, z)).m_60795_()) return BlockPathTypes.BLOCKED;
        return level.m_8055_(new BlockPos(x, y - 1, z)).m_60795_() ? BlockPathTypes.OPEN : BlockPathTypes.WALKABLE;
    }
}
