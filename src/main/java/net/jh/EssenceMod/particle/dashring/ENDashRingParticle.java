package net.jh.EssenceMod.particle.dashring;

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
import org.joml.Vector3f;

/**
 * A flat ring quad lying in the plane whose normal is the options' axis. It stays in place, fades
 * out over its life and, when the options say expand, grows from the centre to its full size.
 */
public class ENDashRingParticle extends TextureSheetParticle {

    // Used when the spawner passes lifetime 0, e.g. LightningAttackHelper's telegraph ring, which
    // then lasts its 15-tick lead to the strike.
    private static final int DEFAULT_LIFETIME = 15;

    private final boolean expand;
    // Two unit vectors spanning the ring's plane.
    private final Vector3f side = new Vector3f();
    private final Vector3f up = new Vector3f();

    protected ENDashRingParticle(ClientLevel level, double x, double y, double z,
                                 ECRingParticleOptions options, SpriteSet sprites) {
        super(level, x, y, z);

        this.f_107226_ = 0.0f;
        this.f_107219_ = false;
        this.f_107215_ = this.f_107216_ = this.f_107217_ = 0.0;
        this.f_107225_ = options.lifetime > 0 ? options.lifetime : DEFAULT_LIFETIME;
        // Size is the ring's diameter; the quad reaches quadSize out from the centre.
        this.f_107663_ = options.size * 0.5f;
        this.expand = options.expand;
        this.m_107253_(options.r, options.g, options.b);
        this.m_108335_(sprites);

        // The axis length carries no meaning, only its direction. A zero axis lies flat.
        Vector3f normal = new Vector3f(options.axisX, options.axisY, options.axisZ);
        if (normal.lengthSquared() < 1.0e-8f) normal.set(0.0f, 1.0f, 0.0f);
        normal.normalize();
        Vector3f ref = Math.abs(normal.y) < 0.99f ? new Vector3f(0.0f, 1.0f, 0.0f) : new Vector3f(1.0f, 0.0f, 0.0f);
        normal.cross(ref, side).normalize();
        normal.cross(side, up).normalize();
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        this.m_107271_(Mth.m_14036_(1.0f - (float) this.f_107224_ / (float) this.f_107225_, 0.0f, 1.0f));
    }

    @Override
    public float m_5902_(float partialTicks) {
        if (!expand) return this.f_107663_;
        // Ease-out growth: fast at first, settling at full size at the end of life.
        float t = Mth.m_14036_((this.f_107224_ + partialTicks) / (float) this.f_107225_, 0.0f, 1.0f);
        return this.f_107663_ * (1.0f - (1.0f - t) * (1.0f - t));
    }

    @Override
    public @NotNull ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    protected int m_6355_(float partialTick) {
        return 0xF000F0; // full bright
    }

    @Override
    public void m_5744_(@NotNull VertexConsumer buffer, @NotNull Camera renderInfo, float partialTicks) {
        Vec3 cam = renderInfo.m_90583_();
        float x = (float) (Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - cam.m_7096_());
        float y = (float) (Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - cam.m_7098_());
        float z = (float) (Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - cam.m_7094_());
        float r = this.m_5902_(partialTicks);
        int light = this.m_6355_(partialTicks);
        float u0 = this.m_5970_(), u1 = this.m_5952_(), v0 = this.m_5951_(), v1 = this.m_5950_();

        // Corners (-1,-1), (1,-1), (1,1), (-1,1) go round the face; the second pass goes the other
        // way so the ring shows from below as well as from above.
        float[] sx = {-1, 1, 1, -1};
        float[] sy = {-1, -1, 1, 1};
        for (int face = 0; face < 2; face++) {
            for (int k = 0; k < 4; k++) {
                int i = face == 0 ? k : 3 - k;
                buffer.m_5483_(x + (side.x * sx[i] + up.x * sy[i]) * r,
                                y + (side.y * sx[i] + up.y * sy[i]) * r,
                                z + (side.z * sx[i] + up.z * sy[i]) * r)
                        .m_7421_(sx[i] < 0 ? u0 : u1, sy[i] < 0 ? v1 : v0)
                        .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_)
                        .m_85969_(light)
                        .m_5752_();
            }
        }
    }

    public static class Provider implements ParticleProvider<ECRingParticleOptions> {
        private final SpriteSet sprites;
        public Provider(SpriteSet sprites) { this.sprites = sprites; }

        @Override
        public Particle m_6966_(@NotNull ECRingParticleOptions type, @NotNull ClientLevel level,
                                double x, double y, double z, double xd, double yd, double zd) {
            // The ring never moves, so the spawn velocity is unused.
            return new ENDashRingParticle(level, x, y, z, type, sprites);
        }
    }
}
