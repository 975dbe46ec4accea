// Stand-in for Minecraft's BlockItem: an item that places its block where a block is right-clicked.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        Block.BY_BLOCK.put(block, this);
    }

    /** The block's id key, as a placed block is named. */
    @Override
    public String getDescriptionId() {
        return super.getDescriptionId().replaceFirst("^item\\.", "block.");
    }

    /** useOn: places the block's placement state into an empty spot; one is used up unless creative */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        return place(place);
    }

    /** place */
    public InteractionResult place(BlockPlaceContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = getPlacementState(context);
        if (state == null || !level.m_8055_(pos).m_60795_() || !placeBlock(context, state)) return InteractionResult.FAIL;
        if (context.getPlayer() == null || !context.getPlayer().m_7500_()) context.getItemInHand().m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /** getPlacementState */
    protected BlockState getPlacementState(BlockPlaceContext context) {
        return this.block.m_5573_(context);
    }

    /** placeBlock */
    protected boolean placeBlock(BlockPlaceContext context, BlockState state) {
        return context.getLevel().setBlock(context.getClickedPos(), state, 11);
    }
}
