/*
 * Spawns a five-tick particle that drifts in a random direction at a randomised multiple of the
 * options' speed. Each tick lowers m_107271_ and the jitter range in step, and redraws a flicker
 * factor. Drawing does not use a single quad; m_5744_ builds a camera-facing ribbon of 8 stacked
 * quads whose sideways offset follows a moving sine ripple. m_5902_ narrows the drawn size from
 * 1.01 to 0.90 of f_107663_ across the life.
 */
package net.jh.EssenceMod.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class ECLightingBoltParticle extends TextureSheetParticle {

    // lifetime in ticks
    private static final int FADE_DURATION = 5;

    // long and high
    private static final float WIDTH_SCALE = 1.90f;
    /**
     * Ribbon local Y runs from −1 to 1, and (localY+1)×6 maps it to 0..12 before size scaling.
     * That is about 8.5 blocks tall at the start with f_107663_ 0.70 × 1.01. Width is ±1.9.
     */
    private static final float HEIGHT_SCALE = 6.0f;

    // more segmentation for flowing ripple
    private static final int SEGMENTS = 8;
    // extra ripple amount
    private static final float WAVE_AMP = 0.09f;
    private static final float WAVE_FREQ = 4.0f;
    /**
     * Ripple phase advances 0.8 radians per tick. WAVE_FREQ 4 over the local span of 2 gives 8
     * radians, about 1.27 cycles along the ribbon.
     */
    private static final float WAVE_SPEED = 0.80f;

    /**
     * Jitter spans ±0.02 local units and shrinks with the fade factor.
     */
    private static final float JITTER = 0.02f;
    private static final float START_SCALE = 1.01f;
    private static final float END_SCALE = 0.90f;

    /**
     * Random per particle, so ribbons spawned together ripple out of step.
     */
    private final float phase;

    private float jitterX = 0.0f;
    private float jitterY = 0.0f;
    /**
     * Applies only when drawing, multiplying f_107230_ in m_5744_.
     */
    private float flicker = 1.0f;

    protected ECLightingBoltParticle(
            ClientLevel level,
            double x, double y, double z,
            ECDirectionalParticleOptions options,
            SpriteSet sprites
    ) {
        super(level, x, y, z);

        this.f_107226_ = 0.0f;
        this.f_107219_ = false;

        this.f_107663_ = 0.70f;
        // The whole visible life is FADE_DURATION ticks.
        this.f_107225_ = FADE_DURATION;

        // random drift direction
        float angle = this.f_107223_.m_188501_() * (float)Math.PI * 2.0f;
        // Tilt spans −π/2 up to π/2 and angle a full turn, so directions can point up, down or
        // sideways.
        float tilt = (this.f_107223_.m_188501_() * (float)Math.PI) - (float)(Math.PI / 2.0);
        double dirX = Mth.m_14089_(angle) * Mth.m_14089_(tilt);
        double dirY = Mth.m_14031_(tilt);
        double dirZ = Mth.m_14031_(angle) * Mth.m_14089_(tilt);

        // Only options.speed is read here; the options' direction is never used, and the
        // provider's xd, yd and zd are ignored as well.
        double speed = options.speed * (0.50 + this.f_107223_.m_188500_());

        this.f_107215_ = dirX * speed;
        this.f_107216_ = dirY * speed;
        this.f_107217_ = dirZ * speed;

        // One sprite is drawn at random and kept for the whole life, with no frame animation.
        this.m_108337_(sprites.m_213979_(this.f_107223_));
        this.phase = this.f_107223_.m_188501_() * (float)Math.PI * 2.0f;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();

        // Example: f_107224_ 2 of 5 gives t 0.4, so m_107271_ gets 0.6 and the jitter range is
        // scaled by 0.6.
        float t = (float) this.f_107224_ / (float) this.f_107225_;

        // light fade to blink out
        this.m_107271_(1.0f - Mth.m_14036_(t, 0.0f, 1.0f));

        // small jitter
        float fade = 1.0f - Mth.m_14036_(t, 0.0f, 1.0f);
        this.jitterX = (this.f_107223_.m_188501_() - 0.5f) * 2.0f * JITTER * fade;
        this.jitterY = (this.f_107223_.m_188501_() - 0.5f) * 2.0f * JITTER * fade;

        // flicker
        this.flicker = 0.70f + this.f_107223_.m_188501_() * 0.30f;
    }

    @Override
    public float m_5902_(float partialTicks) {
        // Includes partialTicks so the size changes smoothly between ticks. Halfway, t 0.5 gives
        // 1.01 + 0.5 × (0.90 − 1.01) = 0.955.
        float t = Mth.m_14036_((this.f_107224_ + partialTicks) / (float) this.f_107225_, 0.0f, 1.0f);
        float scale = Mth.m_14179_(t, START_SCALE, END_SCALE);
        return this.f_107663_ * scale;
    }

    @Override
    public @NotNull ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public void m_5744_(@NotNull VertexConsumer buffer, @NotNull Camera renderInfo, float partialTicks) {
        Vec3 cam = renderInfo.m_90583_();
        // Position is blended between f_107209_ and f_107212_ by partialTicks and made relative to
        // the camera, so the rotated offsets below can be added directly.
        float x = (float)(Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - cam.m_7096_());
        float y = (float)(Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - cam.m_7098_());
        float z = (float)(Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - cam.m_7094_());

        Quaternionf camRot = renderInfo.m_253121_();
        float size = this.m_5902_(partialTicks);

        float t = this.f_107224_ + partialTicks;
        float alpha = this.f_107230_ * this.flicker;
        int light = this.m_6355_(partialTicks);

        final float u0 = this.m_5970_();
        final float u1 = this.m_5952_();
        final float v0 = this.m_5951_();
        final float v1 = this.m_5950_();

        // Ripple amplitude falls linearly from 0.09 to 0.045 at the end of life.
        float progress = Mth.m_14036_(t / (float) this.f_107225_, 0.0f, 1.0f);
        float ampNow = WAVE_AMP * (1.0f - 0.5f * progress);

        // long ribbon with small ripple
        for (int i = 0; i < SEGMENTS; i++) {
            // Segment i covers fractions i/8 to (i+1)/8; mapping these to localY gives −1 to 1
            // over the whole ribbon.
            float s0 = (float) i / (float) SEGMENTS;
            float s1 = (float) (i + 1) / (float) SEGMENTS;

            float localY0 = s0 * 2.0f - 1.0f;
            float localY1 = s1 * 2.0f - 1.0f;

            // map the texture's V range along the ribbon
            float v0Seg = Mth.m_14179_(s0, v1, v0);
            // Each segment takes its matching slice of the sprite's V range, so the texture is
            // spread once along the full length instead of repeating per segment.
            float v1Seg = Mth.m_14179_(s1, v1, v0);

            float ripple0 = wave(localY0, t, ampNow) + jitterX;
            // Neighbouring segments compute the same ripple at their shared localY, so segment
            // edges line up and the ribbon stays unbroken. jitterX moves every vertex alike.
            float ripple1 = wave(localY1, t, ampNow) + jitterX;

            // Four corners per segment, in order left-low, left-high, right-high, right-low, with
            // U swapped so the left edge takes u1.
            putVertex(buffer, camRot, x, y, z, size,
                    -1.0f, localY0, ripple0, u1, v0Seg, alpha, light);
            putVertex(buffer, camRot, x, y, z, size,
                    -1.0f, localY1, ripple1, u1, v1Seg, alpha, light);
            putVertex(buffer, camRot, x, y, z, size,
                    1.0f, localY1, ripple1, u0, v1Seg, alpha, light);
            putVertex(buffer, camRot, x, y, z, size,
                    1.0f, localY0, ripple0, u0, v0Seg, alpha, light);
        }

    }

    private float wave(float localY, float t, float ampNow) {
        // Sine of position along the ribbon plus time plus the per-particle phase gives a wave
        // that travels along the ribbon as t grows.
        return Mth.m_14031_(localY * WAVE_FREQ + t * WAVE_SPEED + phase) * ampNow;
    }

    private void putVertex(
            VertexConsumer buffer,
            Quaternionf camRot,
            float x, float y, float z,
            float size,
            float xOffset,
            float localY,
            float ripple,
            float u,
            float v,
            float alpha,
            int light
    ) {
        // Offsets are built in a flat local plane: X is ±1.9 plus the ripple, Y is 0..12 plus
        // jitterY. They are then rotated by the camera quaternion, scaled by size and moved to the
        // particle. Translating last keeps the ribbon anchored at its base.
        Vector3f pos = new Vector3f(
                xOffset * WIDTH_SCALE + ripple,
                (localY + 1.0f) * HEIGHT_SCALE + jitterY,
                0.0f
        );
        pos.rotate(camRot);
        pos.mul(size);
        pos.add(x, y, z);

        // The colour comes from f_107227_ to f_107229_ with the flickered alpha, and m_5752_ ends
        // each vertex.
        buffer.m_5483_(pos.x(), pos.y(), pos.z())
                .m_7421_(u, v)
                .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, alpha)
                .m_85969_(light)
                .m_5752_();
    }

    public static class Provider implements ParticleProvider<ECDirectionalParticleOptions> {
        private final SpriteSet sprites;
        public Provider(SpriteSet sprites) { this.sprites = sprites; }

        @Override
        public Particle m_6966_(
                @NotNull ECDirectionalParticleOptions type,
                @NotNull ClientLevel level,
                double x, double y, double z,
                double xd, double yd, double zd
        ) {
            return new ECLightingBoltParticle(level, x, y, z, type, this.sprites);
        }
    }
}
