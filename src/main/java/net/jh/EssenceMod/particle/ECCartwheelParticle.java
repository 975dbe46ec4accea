/*
 * Slides a particle along its launch velocity, scaling the velocity by FRICTION after every move,
 * so it coasts to a stop. Once its speed falls to 35% of the launch speed, it switches from a
 * fixed first frame to an 8-frame sprite animation, then holds the last frame and fades out before
 * removal. speedForDistance delegates to CartwheelMath so callers can pick a launch speed from a
 * wanted travel distance.
 */
package net.jh.EssenceMod.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class ECCartwheelParticle extends TextureSheetParticle {
    private static final int FRAME_COUNT = 8;
    public static final float FRICTION = CartwheelMath.FRICTION;
    // Start frame animation when the particle has slowed to ~35% of its launch speed.
    private static final float ANIM_START_RATIO = 0.35F;
    private static final int TICKS_PER_FRAME = 2;
    private static final int END_HOLD_TICKS = 8;
    private static final int FADE_TICKS = 6;

    private final SpriteSet sprites;
    /**
     * Squared so it can be compared with squared speed without a square root; 0.35 squared is
     * 0.1225. At launch speed 1.0 with friction 0.92, speed first drops to 0.35 or below after
     * about 13 ticks, since 0.92^13 is about 0.338.
     */
    private final double animStartSpeedSqr;
    private boolean animating = false;
    private int animTick = 0;

    protected ECCartwheelParticle(ClientLevel level, double x, double y, double z,
                                  double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd);
        this.sprites = sprites;
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
        this.f_107226_ = 0.0F;
        this.f_172258_ = FRICTION;
        this.f_107663_ *= 1.2F;
        // Cap for a particle that never slows enough. A zero launch velocity gives a threshold of
        // 0, so animation starts on the first tick.
        this.f_107225_ = 100;

        double initSpeedSqr = xd * xd + yd * yd + zd * zd;
        this.animStartSpeedSqr = initSpeedSqr * ANIM_START_RATIO * ANIM_START_RATIO;

        // Start on the first frame
        this.m_108337_(sprites.m_5819_(0, FRAME_COUNT - 1));
    }

    @Override
    public void m_5989_() {
        // Current position is copied into f_107209_ to f_107211_ before m_6257_ below changes it.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // Post-increment compares the old count. Once it reaches f_107225_ the particle is
        // removed, and the return skips animation and motion.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }

        if (!animating) {
            double speedSqr = this.f_107215_ * this.f_107215_ + this.f_107216_ * this.f_107216_ + this.f_107217_ * this.f_107217_;
            // Triggers once. The new limit is the current count plus 8 frames × 2 ticks + 8 hold
            // ticks, so 24 more ticks.
            if (speedSqr <= animStartSpeedSqr) {
                animating = true;
                animTick = 0;
                // extend life so the fade has time to show after the last frame
                this.f_107225_ = this.f_107224_ + (FRAME_COUNT * TICKS_PER_FRAME) + END_HOLD_TICKS;
            }
        }

        if (animating) {
            // Two ticks per frame: animTick 5 gives frame 2. During the 8 hold ticks, min keeps
            // the frame at 7.
            int frame = Math.min(FRAME_COUNT - 1, animTick / TICKS_PER_FRAME);
            this.m_108337_(sprites.m_5819_(frame, FRAME_COUNT - 1));
            animTick++;

            // Fade out in the final frames so it doesn't abruptly disappear.
            int remain = this.f_107225_ - this.f_107224_;
            // Only the last ticks before the limit fade: remain 3 gives f_107230_ 3/6 = 0.5.
            if (remain < FADE_TICKS) {
                this.f_107230_ = Mth.m_14036_(remain / (float) FADE_TICKS, 0.0F, 1.0F);
            }
        }

        // Motion Physics...
        this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
        // Shrinking the velocity after each move makes the steps a geometric series v, 0.92v, …
        // that sums to about v/(1−0.92) = 12.5v. speedForDistance inverts this.
        this.f_107215_ *= this.f_172258_;
        this.f_107216_ *= this.f_172258_;
        this.f_107217_ *= this.f_172258_;

    }

    @Override
    public @NotNull ParticleRenderType m_7556_() { return ParticleRenderType.f_107431_; }

    /**
     * Example: distance 10 gives a launch speed of 10 × 0.08 = 0.8.
     */
    public static double speedForDistance(double distance) { return CartwheelMath.speedForDistance(distance); }

    @Override
    public int m_6355_(float partialTick) {
        // Returns the same packed light value for every partialTick.
        return 0xF000F0;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        public Provider(SpriteSet sprites) { this.sprites = sprites; }
        @Override
        public Particle m_6966_(@NotNull SimpleParticleType type, @NotNull ClientLevel level,
                                       double x, double y, double z, double xd, double yd, double zd) {
            return new ECCartwheelParticle(level, x, y, z, xd, yd, zd, sprites);
        }
    }
}
