// Stand-in for Minecraft's WallSignBlock: a sign on the side of a block, facing away from it.
package net.minecraft.world.level.block;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.WoodType;

public abstract class WallSignBlock extends SignBlock {
    protected WallSignBlock(Properties properties, WoodType type) {
        super(properties, type);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(HorizontalDirectionalBlock.f_54117_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Facing is the clicked face; Minecraft tries look directions, checking support.
        return m_49966_().m_61124_(HorizontalDirectionalBlock.f_54117_, context.getClickedFace());
    }
}
