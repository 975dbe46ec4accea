/*
 * Block that attaches a SummonBlockEntity at every position where it is placed. Apart from that,
 * its behaviour is set entirely by the Properties it is built with.
 */
package net.jh.EssenceMod.block.blood;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

/**
 * The stone of summon, holding a SummonBlockEntity.
 */
public class SummonBlock extends Block implements EntityBlock {
    public SummonBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }

    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pPos, @NotNull BlockState pState) {
        // Each call builds a new entity for the given position and state.
        return new SummonBlockEntity(pPos, pState);
    }
}
