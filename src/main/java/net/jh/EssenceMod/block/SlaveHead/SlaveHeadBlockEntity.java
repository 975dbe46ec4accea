/*
 * Block entity with no stored data or tick logic. It only binds the slave-head block to the
 * SLAVE_HEAD_BE type, which is looked up on each construction.
 */
package net.jh.EssenceMod.block.SlaveHead;

import net.jh.EssenceMod.block.ModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SlaveHeadBlockEntity extends BlockEntity {
    public SlaveHeadBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(ModBlockEntities.SLAVE_HEAD_BE.get(), pPos, pBlockState);
    }
}
