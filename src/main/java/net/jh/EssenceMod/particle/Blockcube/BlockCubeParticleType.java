/*
 * Particle type for BlockCubeParticleOptions, pairing it with that class's text and network
 * deserializer and its codec.
 */
package net.jh.EssenceMod.particle.Blockcube;

import com.mojang.serialization.Codec;

import net.minecraft.core.particles.ParticleType;

import org.jetbrains.annotations.NotNull;

/**
 * 粒子类型描述
 */
public class BlockCubeParticleType extends ParticleType<BlockCubeParticleOptions> {

    public BlockCubeParticleType(boolean overrideLimiter) {
        // overrideLimiter goes to ParticleType unchanged.
        super(overrideLimiter, BlockCubeParticleOptions.DESERIALIZER);
    }

    @NotNull
    public Codec<BlockCubeParticleOptions> m_7652_() {
        return BlockCubeParticleOptions.CODEC;
    }
}
