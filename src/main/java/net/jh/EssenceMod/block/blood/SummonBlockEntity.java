/*
 * Holds no data and does no ticking. It only ties the summon block to the SUMMON_BLOCK_ENTITY
 * type, which is fetched on construction.
 */
package net.jh.EssenceMod.block.blood;

import net.jh.EssenceMod.block.ModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SummonBlockEntity extends BlockEntity {
    public SummonBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(ModBlockEntities.SUMMON_BLOCK_ENTITY.get(), pPos, pBlockState);
    }
}
