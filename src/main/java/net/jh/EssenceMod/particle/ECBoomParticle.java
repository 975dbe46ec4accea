/*
 * Animates through the sprite set by age. The constructor shows the frame for age 0, and every
 * m_5989_ call picks the frame for the current age. Drift comes only from the options, because
 * Provider drops the spawn velocity.
 */
package net.jh.EssenceMod.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;

import org.jetbrains.annotations.NotNull;

/** A blast flash. It plays the sprite set through once over its short life and drifts along dir × speed. */
public class ECBoomParticle extends TextureSheetParticle {

    private static final int LIFETIME = 8;

    /**
     * Kept so m_5989_ can pick a new frame on each call.
     */
    private final SpriteSet sprites;

    protected ECBoomParticle(ClientLevel level, double x, double y, double z,
                             ECDirectionalParticleOptions options, SpriteSet sprites) {
        super(level, x, y, z);
        this.sprites = sprites;

        this.f_107226_ = 0.0f;
        this.f_172258_ = 0.8f;
        this.f_107219_ = false;
        this.f_107663_ = 1.5f + this.f_107223_.m_188501_() * 0.5f;
        // LIFETIME sets both f_107225_ and the range of the first frame pick, so the animation is
        // spread over that many steps.
        this.f_107225_ = LIFETIME;

        this.f_107215_ = options.dirX * options.speed;
        this.f_107216_ = options.dirY * options.speed;
        this.f_107217_ = options.dirZ * options.speed;

        // The first frame is set here so the particle has a sprite before its first m_5989_ call.
        this.m_108337_(sprites.m_5819_(0, LIFETIME));
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // The frame follows age, so a longer lifetime set by a caller slows the animation.
        this.m_108337_(sprites.m_5819_(this.f_107224_, this.f_107225_));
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
            // xd, yd and zd are dropped, so drift comes only from dir × speed.
            return new ECBoomParticle(level, x, y, z, type, sprites);
        }
    }
}
