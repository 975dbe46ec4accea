// Stand-in for Minecraft's DoubleHighBlockItem: places a two-high block, the upper half above the lower.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

public class DoubleHighBlockItem extends BlockItem {
    public DoubleHighBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    /** Needs room above; the upper half goes in first. */
    @Override
    protected boolean placeBlock(BlockPlaceContext context, BlockState state) {
        BlockPos above = context.getClickedPos().m_7494_();
        if (!context.getLevel().m_8055_(above).m_60795_()) return false;
        if (state.hasProperty(DoorBlock.HALF)) context.getLevel().setBlock(above, state.m_61124_(DoorBlock.HALF, DoubleBlockHalf.UPPER), 27);
        return super.placeBlock(context, state);
    }
}
