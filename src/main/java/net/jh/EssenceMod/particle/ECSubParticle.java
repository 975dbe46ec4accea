/*
 * Alpha starts at MAX_ALPHA and, after each super.m_5989_, is scaled down linearly as f_107224_
 * nears f_107225_. Velocity is set once from the options. Provider ignores the spawn velocity and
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

/** A faint dust mote drifting along dir × speed, lit by the world, never more than half opaque. */
public class ECSubParticle extends TextureSheetParticle {

    private static final float MAX_ALPHA = 0.5f;

    protected ECSubParticle(ClientLevel level, double x, double y, double z,
                            ECDirectionalParticleOptions options) {
        super(level, x, y, z);

        this.f_107226_ = 0.0f;
        this.f_172258_ = 0.94f;
        this.f_107219_ = false;
        this.f_107663_ = 0.05f + this.f_107223_.m_188501_() * 0.05f;
        this.f_107225_ = 30 + this.f_107223_.m_188503_(20);

        this.f_107215_ = options.dirX * options.speed;
        this.f_107216_ = options.dirY * options.speed;
        this.f_107217_ = options.dirZ * options.speed;

        // Set here so the mote shows at full strength before the first m_5989_.
        this.m_107271_(MAX_ALPHA);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // Both operands are cast to float so the ratio is not truncated to 0 by integer division.
        float life = (float) this.f_107224_ / (float) this.f_107225_;
        // E.g. f_107224_ 20 and f_107225_ 40 give life 0.5 and alpha 0.25. The clamp holds alpha
        // at 0 once f_107224_ passes f_107225_.
        this.m_107271_(MAX_ALPHA * Mth.m_14036_(1.0f - life, 0.0f, 1.0f));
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
            ECSubParticle p = new ECSubParticle(level, x, y, z, type);
            p.m_108335_(sprites);
            return p;
        }
    }
}
