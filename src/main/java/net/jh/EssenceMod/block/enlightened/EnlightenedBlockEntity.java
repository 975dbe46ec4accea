/*
 * Block entity for the enlightened block. On each server tick it scatters six SUBTLE_LIGHT
 * particles through a wide box around the block, and each particle carries its own small drift in
 * an ECDirectionalParticleOptions.
 */
package net.jh.EssenceMod.block.enlightened;

import net.jh.EssenceMod.block.ModBlockEntities;
import net.jh.EssenceMod.particle.ECDirectionalParticleOptions;
import net.jh.EssenceMod.particle.ECParticles;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class EnlightenedBlockEntity extends BlockEntity {
    public EnlightenedBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(ModBlockEntities.ENLIGHTENED_BLOCK_BE.get(), pPos, pBlockState);

    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, EnlightenedBlockEntity be) {
        // Both guards stop the particles from being spawned anywhere but on a ServerLevel.
        if (level.f_46443_) return;
        if (!(level instanceof ServerLevel serverLevel)) return;
        var rand = serverLevel.m_213780_();

        int particleCount = 6;

        for (int i = 0; i < particleCount; i++) {

            // Positions cover x and z in [−15, 15) about the block's center and y in [0, 13) above
            // its base. For example, a random value of 0.9 gives offsetX = (0.9 − 0.5) × 30 = 12.
            double offsetX = (rand.m_188500_() - 0.5) * 30; 
            double offsetY = rand.m_188500_() * 13;       
            double offsetZ = (rand.m_188500_() - 0.5) * 30; 

            double x = pos.m_123341_() + 0.5 + offsetX;
            double y = pos.m_123342_() + offsetY;
            double z = pos.m_123343_() + 0.5 + offsetZ;

            // Sideways drift stays within [−0.04, 0.04), while vy lies in [0.02, 0.07), so it is
            // always upward.
            double vx = (rand.m_188500_() - 0.5) * 0.08; 
            double vy = 0.02 + rand.m_188500_() * 0.05;  
            double vz = (rand.m_188500_() - 0.5) * 0.08;

            ECDirectionalParticleOptions particleOptions = new ECDirectionalParticleOptions(
                    ECParticles.SUBTLE_LIGHT.get(),
                    (float) vx,
                    (float) vy,
                    (float) vz,
                    0.08f
            );

            // Count 1 with zero spread places each particle exactly at x, y and z. The drift
            // travels in the options object, not in these spread arguments.
            serverLevel.m_8767_( particleOptions, x, y, z, 1, 0.0, 0.0, 0.0, 0.08);
        }
    }
}
