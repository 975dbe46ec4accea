/*
 * Spawns through Provider, which drops the spawn velocity and passes the options on. The
 * constructor sets the randomised values and the velocity dir × speed once. m_5989_ changes only
 * alpha, after super.m_5989_ has run.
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
 * A heavy blood shard: thrown along dir × speed, it falls, lands on blocks and fades in its last
 * FADE_TICKS ticks.
 */
public class ECBloodShardParticle extends TextureSheetParticle {

    private static final int FADE_TICKS = 6;

    protected ECBloodShardParticle(ClientLevel level, double x, double y, double z,
                                   ECDirectionalParticleOptions options, SpriteSet sprites) {
        super(level, x, y, z);

        this.f_107226_ = 1.0f;
        this.f_172258_ = 0.98f;
        // Collides with blocks, so shards come to rest on the ground.
        this.f_107219_ = true;
        this.f_107663_ = 0.15f + this.f_107223_.m_188501_() * 0.1f;
        this.f_107225_ = 30 + this.f_107223_.m_188503_(10);

        // dir need not be unit length, because its length scales the velocity: dir (0, 2, 0) at
        // speed 0.1 gives 0.2 on y.
        this.f_107215_ = options.dirX * options.speed;
        this.f_107216_ = options.dirY * options.speed;
        this.f_107217_ = options.dirZ * options.speed;

        // Each shard keeps one random sprite from the set.
        this.m_108337_(sprites.m_213979_(this.f_107223_));
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        int remain = this.f_107225_ - this.f_107224_;
        // Alpha drops only once fewer than FADE_TICKS remain: with remain 3 it is 3 / 6 = 0.5. The
        // cast to float keeps the division from truncating to 0.
        if (remain < FADE_TICKS) this.m_107271_(Mth.m_14036_(remain / (float) FADE_TICKS, 0.0f, 1.0f));
    }

    @Override
    public @NotNull ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static class Provider implements ParticleProvider<ECDirectionalParticleOptions> {
        private final SpriteSet sprites;
        public Provider(SpriteSet sprites) { this.sprites = sprites; }

        @Override
        public Particle m_6966_(@NotNull ECDirectionalParticleOptions type, @NotNull ClientLevel level,
                                double x, double y, double z, double xd, double yd, double zd) {
            // xd, yd and zd are dropped, so motion comes only from the options.
            return new ECBloodShardParticle(level, x, y, z, type, sprites);
        }
    }
}
