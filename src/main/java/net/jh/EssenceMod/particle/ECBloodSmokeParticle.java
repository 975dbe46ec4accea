/*
 * Drifts a smoke particle along the direction and speed given in its ECDirectionalParticleOptions,
 * then on each tick lowers its m_107271_ value by the fraction of f_107224_ over f_107225_ and
 * grows f_107663_. Provider builds the particle from the options alone and picks its sprite from
 * the registered set.
 */
package net.jh.EssenceMod.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;

public class ECBloodSmokeParticle extends TextureSheetParticle {

    protected ECBloodSmokeParticle(
            ClientLevel level,
            double x, double y, double z,
            ECDirectionalParticleOptions options
    ) {
        super(level, x, y, z);

        this.f_107226_ = 0.0F;
        this.f_172258_ = 0.96f;
        this.f_107219_ = false;

        // Slight random size variation
        this.f_107663_ = 1.4f + this.f_107223_.m_188501_() * 0.15f;

        // Directional drift
        this.f_107215_ = options.dirX * options.speed;
        this.f_107216_ = options.dirY * options.speed;
        this.f_107217_ = options.dirZ * options.speed;

        // This starting value lasts only until the first tick, where m_5989_ replaces it with one
        // minus the life fraction.
        this.m_107271_(0.9f);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();

        // Smoke dissipation: fade out + grow slightly
        float life = (float) this.f_107224_ / (float) this.f_107225_;
        // Life fraction example: f_107224_ 20 of f_107225_ 40 gives 0.5, so m_107271_ receives
        // 0.5. The clamp holds the value at 0 once the counter passes the limit.
        this.m_107271_(Mth.m_14036_(1.0f - life, 0.0f, 1.0f));
        // Growth is linear: 40 ticks add 0.4 to the random starting size of 1.4 to 1.55.
        this.f_107663_ += 0.01f;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static class Provider implements ParticleProvider<ECDirectionalParticleOptions> {
        private final SpriteSet sprites;
        public Provider(SpriteSet sprites) { this.sprites = sprites; }

        @Override
        public Particle m_6966_(
                ECDirectionalParticleOptions type,
                ClientLevel level,
                double x, double y, double z,
                double xd, double yd, double zd
        ) {
            // The xd, yd and zd arguments are ignored; motion comes only from the options'
            // direction and speed.
            ECBloodSmokeParticle p = new ECBloodSmokeParticle(level, x, y, z, type);
            p.m_108335_(sprites);
            return p;
        }
    }
}
