/*
 * Head block whose only addition is to create a SlaveHeadBlockEntity at each position where it is
 * placed. Everything else comes from the Properties it is built with.
 */
package net.jh.EssenceMod.block.SlaveHead;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

/**
 * The withered slave's head. Its block entity is what SlaveHeadRenderer draws.
 */
public class SlaveHeadBlock extends Block implements EntityBlock {
    public SlaveHeadBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }

    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pPos, @NotNull BlockState pState) {
        // A fresh entity is made on each call, bound to the given position and state.
        return new SlaveHeadBlockEntity(pPos, pState);
    }
}
