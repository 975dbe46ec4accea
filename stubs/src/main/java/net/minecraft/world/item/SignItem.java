// Stand-in for Minecraft's SignItem: places the standing sign on top of a block, the wall sign on its side.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class SignItem extends BlockItem {
    private final Block wallBlock;

    public SignItem(Properties properties, Block standingBlock, Block wallBlock) {
        super(standingBlock, properties);
        this.wallBlock = wallBlock;
        Block.BY_BLOCK.put(wallBlock, this);
    }

    @Override
    protected BlockState getPlacementState(BlockPlaceContext context) {
        Direction face = context.getClickedFace();
        if (face == Direction.UP) return super.getPlacementState(context);
        return face == Direction.DOWN ? null : this.wallBlock.m_5573_(context);
    }
}
