/*
 * Alpha is the product of a short fade-in and a linear fade-out, and it is recomputed after
 * super.m_5989_ in m_5989_. The constructor starts alpha at 0 and sets the velocity, choosing a
 * random unit direction when dir is zero. Provider passes the whole sprite set to m_108335_.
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

/** A glowing light mote. It moves along dir × speed and fades in, then out over its life. */
public class ECSubLightParticle extends TextureSheetParticle {

    private static final float FADE_IN_TICKS = 3.0f;

    protected ECSubLightParticle(ClientLevel level, double x, double y, double z,
                                 ECDirectionalParticleOptions options) {
        super(level, x, y, z);

        this.f_107226_ = 0.0f;
        this.f_172258_ = 0.96f;
        this.f_107219_ = false;
        this.f_107663_ = 0.08f + this.f_107223_.m_188501_() * 0.06f;
        this.f_107225_ = 20 + this.f_107223_.m_188503_(20);

        double dx = options.dirX, dy = options.dirY, dz = options.dirZ;
        // A zero direction gets a random one, so a speed alone makes a burst (the stele's light).
        if (dx * dx + dy * dy + dz * dz < 1.0e-8) {
            dx = this.f_107223_.m_188583_();
            dy = this.f_107223_.m_188583_();
            dz = this.f_107223_.m_188583_();
            // The max guards the division when all three draws come out near zero. After the
            // division the direction has length 1, so speed alone sets how fast the mote moves.
            double len = Math.max(1.0e-6, Math.sqrt(dx * dx + dy * dy + dz * dz));
            dx /= len;
            dy /= len;
            dz /= len;
        }
        this.f_107215_ = dx * options.speed;
        this.f_107216_ = dy * options.speed;
        this.f_107217_ = dz * options.speed;

        // Starting at 0 keeps the mote invisible until the first m_5989_ applies the fade-in.
        this.m_107271_(0.0f);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        float life = (float) this.f_107224_ / (float) this.f_107225_;
        // E.g. with f_107225_ 30, alpha is 1/3 × (1 − 1/30) ≈ 0.32 at f_107224_ 1, 1 × 0.5 = 0.5
        // at 15, and 0 at 30. FADE_IN_TICKS is a float, so the division does not truncate.
        this.m_107271_(Math.min(1.0f, this.f_107224_ / FADE_IN_TICKS) * Mth.m_14036_(1.0f - life, 0.0f, 1.0f));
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
            // The spawn velocity is ignored, as in the blood smoke.
            ECSubLightParticle p = new ECSubLightParticle(level, x, y, z, type);
            p.m_108335_(sprites);
            return p;
        }
    }
}
