/*
 * Head block that creates a KnightHeadBlockEntity at each placed position. Its other behaviour
 * comes from the Properties passed to it.
 */
package net.jh.EssenceMod.block.knighthead;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

/**
 * The withered knight's head block, holding a KnightHeadBlockEntity.
 */
public class KnightHeadBlock extends Block implements EntityBlock {
    public KnightHeadBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }

    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pPos, @NotNull BlockState pState) {
        // A new entity is built per call, tied to the given position and state.
        return new KnightHeadBlockEntity(pPos, pState);
    }
}
