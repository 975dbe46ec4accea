/*
 * Draws a stored EntitySnapshot at a set point instead of a sprite. The constructor sets the tint
 * and the starting alpha, and m_5744_ works out the fade each frame from f_107224_ and f_107225_.
 * There is no m_5989_ override, so the fade lives entirely in rendering.
 */
package net.jh.EssenceMod.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import yesman.epicfight.api.utils.EntitySnapshot;

/**
 * A ghost of an entity's pose, left where it stood: it stays still, tinted, and fades out over
 * its life.
 */
public class ECAfterimageParticle extends Particle {

    private static final float START_ALPHA = 0.5f;

    private final EntitySnapshot<?> snapshot;

    public ECAfterimageParticle(ClientLevel level, double x, double y, double z,
                                EntitySnapshot<?> snapshot, float r, float g, float b) {
        super(level, x, y, z);
        this.snapshot = snapshot;
        this.f_107226_ = 0.0f;
        this.f_107219_ = false;
        this.m_107253_(r, g, b);
        this.m_107271_(START_ALPHA);
    }

    @Override
    public void m_5744_(@NotNull VertexConsumer buffer, Camera camera, float partialTicks) {
        // partialTicks keeps the fade smooth between updates. E.g. f_107224_ 5, partialTicks 0.5
        // and f_107225_ 11 give life 0.5, so the drawn alpha is half of f_107230_. The clamp stops
        // alpha from going negative once the end is passed.
        float life = Mth.m_14036_((this.f_107224_ + partialTicks) / this.f_107225_, 0.0f, 1.0f);
        Vec3 cam = camera.m_90583_();
        // The snapshot is drawn in camera-relative coordinates, so the particle position minus the
        // camera position is passed.
        this.snapshot.draw(this.f_107212_ - cam.f_82479_, this.f_107213_ - cam.f_82480_, this.f_107214_ - cam.f_82481_,
                this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_ * (1.0f - life));
    }

    @Override
    public @NotNull ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }
}
