// Stand-in for Minecraft's ParticleOptions: a particle's type and its parameters.
package net.minecraft.core.particles;

public interface ParticleOptions {
    /** getType */
    ParticleType<?> m_6012_();
}
