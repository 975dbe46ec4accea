/*
 * Shrinks rather than fades: m_5902_ scales f_107663_ down as f_107224_ nears f_107225_, and it is
 * recomputed at render time. The constructor takes motion from the options alone, and Provider
 * passes the whole sprite set to m_108335_.
 */
package net.jh.EssenceMod.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

/** A small glowing blood spark: thrown along dir × speed, pulled down, shrinking to nothing. */
public class ECBloodSparkParticle extends TextureSheetParticle {

    protected ECBloodSparkParticle(ClientLevel level, double x, double y, double z,
                                   ECDirectionalParticleOptions options) {
        super(level, x, y, z);

        this.f_107226_ = 0.5f;
        this.f_172258_ = 0.9f;
        this.f_107219_ = false;
        this.f_107663_ = 0.12f + this.f_107223_.m_188501_() * 0.08f;
        this.f_107225_ = 8 + this.f_107223_.m_188503_(6);

        this.f_107215_ = options.dirX * options.speed;
        this.f_107216_ = options.dirY * options.speed;
        this.f_107217_ = options.dirZ * options.speed;
    }

    @Override
    public float m_5902_(float partialTicks) {
        // Adding partialTicks smooths the shrinking between updates. The float cast avoids integer
        // division, and the clamp stops negative sizes past the end.
        float t = Mth.m_14036_((this.f_107224_ + partialTicks) / (float) this.f_107225_, 0.0f, 1.0f);
        // E.g. f_107225_ 10, f_107224_ 5 and partialTicks 0 give t 0.5, so the size is half of
        // f_107663_; at t 1 it is 0.
        return this.f_107663_ * (1.0f - t);
    }

    @Override
    public @NotNull ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    protected int m_6355_(float partialTick) {
        return 0xF000F0; // full bright
    }

    public static class Provider implements ParticleProvider<ECDirectionalParticleOptions> {
        private final SpriteSet sprites;
        public Provider(SpriteSet sprites) { this.sprites = sprites; }

        @Override
        public Particle m_6966_(@NotNull ECDirectionalParticleOptions type, @NotNull ClientLevel level,
                                double x, double y, double z, double xd, double yd, double zd) {
            // xd, yd and zd are ignored, so the options alone set the motion.
            ECBloodSparkParticle p = new ECBloodSparkParticle(level, x, y, z, type);
            p.m_108335_(sprites);
            return p;
        }
    }
}
