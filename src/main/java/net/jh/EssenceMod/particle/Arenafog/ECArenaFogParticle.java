package net.jh.EssenceMod.particle.Arenafog;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * 콜로세움 시작연출 안개 파티클 — 꼭대기 면 네 모서리를 따라 흐름.
 *
 * <p>이동거리(경계 둘레, 블록)를 매 틱 {@code speed}만큼 전진시키고,
 * 입장/퇴장 시 알파를 페이드한다.
 */
public class ECArenaFogParticle extends TextureSheetParticle {

    /**
     * The fade factor below is multiplied into this value, so the fog's opacity never goes above
     * 0.75.
     */
    private static final float MAX_ALPHA = 0.75f;    // 본체 불투명도 (약하게)
    private static final float FADE_TICKS = 10f;     // 입장/퇴장 페이드 시간 (틱)

    private final ECArenaFogParticleOptions path;

    protected ECArenaFogParticle(ClientLevel level, ECArenaFogParticleOptions path,
                                 SpriteSet sprites) {
        // The spawn coordinates passed to the provider are ignored. The start position comes from
        // the path below.
        super(level, 0, 0, 0);
        this.path = path;
        // 중력/충돌 없음 — 스스로 둘레를 따라 이동
        this.f_107219_ = false;
        // Lifetime is at least 1, so a zero or negative option still gives a particle that removes
        // itself on the next tick.
        this.f_107225_ = Math.max(1, path.lifetime());
        this.f_107663_ = 4.0f + this.f_107223_.m_188501_() * 1.2f; // 큰 안개
        // 연한 하늘빛으로 고정
        this.m_108335_(sprites);
        this.m_107253_(0.88f, 0.93f, 1.0f);
        // 알파는 매 틱 페이드로 직접 계산 — 처음엔 투명
        this.f_107230_ = 0f;
        // 시작점은 시작거리 s0의 하단 위치 (꼭대기 아래)
        Vec3 start = path.pointAt(path.startDist(), path.yOffset());
        this.m_107264_(start.f_82479_, start.f_82480_, start.f_82481_);
        // The previous position is set to the start so the first frame does not interpolate in
        // from the origin given to super.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // Age is compared before it is incremented. A zero perimeter, where all corners share one
        // xz point, removes the particle at once.
        if (this.f_107224_++ >= this.f_107225_ || path.perimeter() <= 0) {
            this.m_107274_();
            return;
        }
        // 시작거리에서 틱마다 speed 만큼 전진 (둘레는 path.pointAt이 자동 래핑)
        Vec3 p = path.pointAt(path.startDist() + (double) path.speed() * this.f_107224_, path.yOffset());
        this.m_107264_(p.f_82479_, p.f_82480_, p.f_82481_);
        // 입장(페이드 인) + 퇴장(페이드 아웃) 합성, 상한 MAX_ALPHA
        float fadeIn = Math.min(1f, this.f_107224_ / FADE_TICKS);
        float fadeOut = Math.min(1f, (this.f_107225_ - this.f_107224_) / FADE_TICKS);
        this.f_107230_ = MAX_ALPHA * Math.max(0f, Math.min(fadeIn, fadeOut));
    }

    @Override
    public @NotNull ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    protected int m_6355_(float partialTick) {
        // Maximum packed block and sky light, so the fog's colour ignores world lighting.
        return 0xF000F0; // full bright
    }

    public static class Provider implements ParticleProvider<ECArenaFogParticleOptions> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(@NotNull ECArenaFogParticleOptions options, @NotNull ClientLevel level,
                                double x, double y, double z,
                                double xSpeed, double ySpeed, double zSpeed) {
            // The spawn position and velocity are unused. The options fully determine the path.
            return new ECArenaFogParticle(level, options, sprites);
        }
    }
}
