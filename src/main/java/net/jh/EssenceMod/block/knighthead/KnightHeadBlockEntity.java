/*
 * Block entity with no stored data or ticking. It exists to bind the knight-head block to the
 * KNIGHT_HEAD_BE type.
 */
package net.jh.EssenceMod.block.knighthead;

import net.jh.EssenceMod.block.ModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class KnightHeadBlockEntity extends BlockEntity {
    public KnightHeadBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(ModBlockEntities.KNIGHT_HEAD_BE.get(), pPos, pBlockState);
    }
}
