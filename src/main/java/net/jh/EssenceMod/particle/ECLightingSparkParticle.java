/*
 * The velocity is set once in the constructor from both the spawn velocity and the options. The
 * sprite is picked again on every m_5989_ call, and m_5902_ works out the size from age at render
 * time. Alpha is never changed.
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

/**
 * A lightning spark. Unlike the other directional particles it moves with the spawn velocity;
 * dir × speed is added on top (every caller passes speed 0). It flickers between sprites and
 * shrinks.
 */
public class ECLightingSparkParticle extends TextureSheetParticle {

    private final SpriteSet sprites;

    protected ECLightingSparkParticle(ClientLevel level, double x, double y, double z,
                                      double xd, double yd, double zd,
                                      ECDirectionalParticleOptions options, SpriteSet sprites) {
        super(level, x, y, z);
        this.sprites = sprites;

        this.f_107226_ = 0.0f;
        this.f_172258_ = 0.85f;
        this.f_107219_ = false;
        this.f_107663_ = 0.1f + this.f_107223_.m_188501_() * 0.1f;
        this.f_107225_ = 4 + this.f_107223_.m_188503_(6);

        // With speed 0 the options add nothing and the spark moves at exactly xd, yd, zd. E.g. xd
        // 0.2 plus dir (1, 0, 0) at speed 0.1 gives 0.3.
        this.f_107215_ = xd + options.dirX * options.speed;
        this.f_107216_ = yd + options.dirY * options.speed;
        this.f_107217_ = zd + options.dirZ * options.speed;

        // A sprite is set now so the particle has one before m_5989_ first runs.
        this.m_108337_(sprites.m_213979_(this.f_107223_));
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // A fresh random pick on each call makes the spark flicker, though two calls can land on
        // the same sprite.
        this.m_108337_(sprites.m_213979_(this.f_107223_));
    }

    @Override
    public float m_5902_(float partialTicks) {
        // partialTicks keeps the shrinking smooth between updates, and the clamp holds t between 0
        // and 1.
        float t = Mth.m_14036_((this.f_107224_ + partialTicks) / (float) this.f_107225_, 0.0f, 1.0f);
        // Size falls linearly from f_107663_ to half of it and never reaches 0. E.g. at t 0.5 it
        // is 0.75 × f_107663_.
        return this.f_107663_ * (1.0f - 0.5f * t);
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
            return new ECLightingSparkParticle(level, x, y, z, xd, yd, zd, type, sprites);
        }
    }
}
