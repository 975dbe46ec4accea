/*
 * Block that keeps a smoke loop running on the server through scheduled ticks. m_6807_ schedules
 * the first tick. m_213897_ spawns one particle and reschedules itself every SMOKE_INTERVAL_TICKS.
 * m_213898_ schedules a tick only when none is pending. Two other overrides return constants for
 * every state.
 */
package net.jh.EssenceMod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class NonBlock extends Block {
    /**
     * Delay in game ticks between puffs. At 20 ticks a second, 3 gives about 6.7 puffs per second.
     */
    private static final int SMOKE_INTERVAL_TICKS = 3;

    public NonBlock(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public float m_7749_(@NotNull BlockState pState, @NotNull BlockGetter pLevel, @NotNull BlockPos pPos) {
        return 1.0F;
    }
    @Override
    public boolean m_7420_(@NotNull BlockState pState,@NotNull BlockGetter pLevel,@NotNull BlockPos pPos) {
        return true;
    }

    @Override
    public void m_6807_(@NotNull BlockState pState,@NotNull Level pLevel,@NotNull BlockPos pPos,@NotNull BlockState pOldState,boolean pIsMoving) {
        super.m_6807_(pState,pLevel,pPos,pOldState,pIsMoving);
        // Schedules only when f_46443_ is false and the old state was a different block. This
        // keeps an in-place state change from starting a second tick chain.
        if(!pLevel.f_46443_ && !pState.m_60713_(pOldState.m_60734_())) {
            pLevel.m_186460_(pPos, this, SMOKE_INTERVAL_TICKS);
        }
    }

    @Override
    public void m_213898_(@NotNull BlockState pState,@NotNull ServerLevel pLevel,@NotNull BlockPos pPos,@NotNull RandomSource pRandom) {
        // Restarts the chain only when m_183582_ reports false for this position and block, so a
        // live chain is never doubled.
        if(!pLevel.m_183326_().m_183582_(pPos, this)) {
            pLevel.m_186460_(pPos, this, SMOKE_INTERVAL_TICKS);
        }
    }

    @Override
    public void m_213897_(@NotNull BlockState pState,@NotNull ServerLevel pLevel,@NotNull BlockPos pPos,@NotNull RandomSource pRandom) {
        // Smoke rises from a random spot above the block, then the next puff is scheduled
        double x = pPos.m_123341_() + 0.5 + (pRandom.m_188499_() ? 1 : -1) * pRandom.m_188500_() / 3;
        // Y lies from 1.0 up to 1.0 plus 0.3 times the random value, so each puff starts at the
        // block's top face or just above it.
        double y = pPos.m_123342_() + 1.0 + pRandom.m_188500_() * 0.3;
        // Like x, z is the centre plus a random sign times a random double divided by 3. A draw of
        // 0.6 shifts it 0.2 either way.
        double z = pPos.m_123343_() + 0.5 + (pRandom.m_188499_() ? 1 : -1) * pRandom.m_188500_() / 3;
        // Of the four numbers after the position and the 0, only the second (0.07) is non-zero, so
        // the only motion given is on Y.
        pLevel.m_8767_(ParticleTypes.f_123777_, x, y, z, 0, 0.0, 0.07, 0.0, 1.0);
        // Rescheduling after each puff keeps the loop alive. Without it, each restart would give
        // just one puff.
        pLevel.m_186460_(pPos, this, SMOKE_INTERVAL_TICKS);
    }
}
