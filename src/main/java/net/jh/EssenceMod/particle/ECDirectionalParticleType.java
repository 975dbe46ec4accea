/*
 * Registers ECDirectionalParticleOptions with the shared DESERIALIZER and gives each type instance
 * its own codec bound to itself.
 */
package net.jh.EssenceMod.particle;

import com.mojang.serialization.Codec;

import net.minecraft.core.particles.ParticleType;

import org.jetbrains.annotations.NotNull;

public class ECDirectionalParticleType extends ParticleType<ECDirectionalParticleOptions> {

    /**
     * Passing this makes decoded options report this type from m_6012_.
     */
    private final Codec<ECDirectionalParticleOptions> codec = ECDirectionalParticleOptions.codec(this);

    public ECDirectionalParticleType(boolean overrideLimiter) {
        super(overrideLimiter, ECDirectionalParticleOptions.DESERIALIZER);
    }

    @Override
    public @NotNull Codec<ECDirectionalParticleOptions> m_7652_() {
        return codec;
    }
}
