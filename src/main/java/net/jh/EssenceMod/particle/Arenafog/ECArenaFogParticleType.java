/*
 * Particle type for arena fog: the buffer and command reader comes from DESERIALIZER and the
 * named-field form from CODEC, both defined on ECArenaFogParticleOptions.
 */
package net.jh.EssenceMod.particle.Arenafog;

import com.mojang.serialization.Codec;

import net.minecraft.core.particles.ParticleType;

import org.jetbrains.annotations.NotNull;

public class ECArenaFogParticleType extends ParticleType<ECArenaFogParticleOptions> {

    public ECArenaFogParticleType(boolean overrideLimiter) {
        super(overrideLimiter, ECArenaFogParticleOptions.DESERIALIZER);
    }

    @Override
    public @NotNull Codec<ECArenaFogParticleOptions> m_7652_() {
        return ECArenaFogParticleOptions.CODEC;
    }
}
