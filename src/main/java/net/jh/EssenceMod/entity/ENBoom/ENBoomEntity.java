package net.jh.EssenceMod.entity.ENBoom;

import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.particle.ECDirectionalParticleOptions;
import net.jh.EssenceMod.particle.ECParticles;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * A thrown bomb. It flies by its velocity (falling under gravity when thrown so), bounces off the
 * ground as many times as it was given, and explodes on the ground, on a living entity other than
 * its thrower, or after MAX_LIFE_TICKS, hurting every living entity within BLAST_RADIUS except the
 * thrower through a source that names the thrower.
 */
public class ENBoomEntity extends Entity {
    private static final double GRAVITY = 0.05;
    private static final double BLAST_RADIUS = 2.5;
    private static final int MAX_LIFE_TICKS = 100;

    private LivingEntity owner;
    private float damage;
    private boolean gravity = true;
    private int bounces;

    public ENBoomEntity(EntityType<? extends ENBoomEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    /** Deals the thrower's attack damage. */
    public static void throwBoom(LivingEntity owner, float pitch, float upVec, float yawOffset, boolean gravity, float speed) {
        if (owner == null) return;
        throwBoom(owner, pitch, upVec, yawOffset, gravity, speed, (float) owner.m_21133_(Attributes.f_22281_), 0);
    }

    public static void throwBoom(LivingEntity owner, float pitch, float upVec, float yawOffset, boolean gravity, float speed, float damage) {
        throwBoom(owner, pitch, upVec, yawOffset, gravity, speed, damage, 0);
    }

    /**
     * Thrown from the thrower's eyes along its facing turned by yawOffset degrees and pitched by
     * pitch degrees (negative is up), with upVec added upward before the direction is scaled to
     * speed blocks a tick.
     */
    public static void throwBoom(LivingEntity owner, float pitch, float upVec, float yawOffset, boolean gravity, float speed,
                                 float damage, int bounces) {
        if (owner == null || !(owner.m_9236_() instanceof ServerLevel level)) return;
        double yaw = Math.toRadians(owner.m_146908_() + yawOffset), p = Math.toRadians(pitch);
        Vec3 dir = new Vec3(-Math.sin(yaw) * Math.cos(p), -Math.sin(p) + upVec, Math.cos(yaw) * Math.cos(p)).m_82541_();
        ENBoomEntity boom = new ENBoomEntity(ECEntities.ENBOOM.get(), level);
        boom.m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1, owner.m_20189_());
        boom.m_20256_(dir.m_82490_(speed));
        boom.owner = owner;
        boom.damage = damage;
        boom.gravity = gravity;
        boom.bounces = bounces;
        level.m_7967_(boom);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel level)) return;
        Vec3 v = this.m_20184_();
        if (gravity) v = v.m_82520_(0, -GRAVITY, 0);
        double x = this.m_20185_() + v.f_82479_, y = this.m_20186_() + v.f_82480_, z = this.m_20189_() + v.f_82481_;
        boolean ground = !level.m_8055_(BlockPos.m_274561_(x, y, z)).m_60795_();
        if (ground && bounces > 0) {
            bounces--;
            v = new Vec3(v.f_82479_ * 0.6, -v.f_82480_ * 0.6, v.f_82481_ * 0.6);
            y = this.m_20186_();
            ground = false;
        }
        this.m_6034_(x, y, z);
        this.m_20256_(v);

        boolean hitsEntity = !level.m_6443_(LivingEntity.class, this.m_20191_(), e -> e != owner && e.m_6084_()).isEmpty();
        if (ground || hitsEntity || this.f_19797_ >= MAX_LIFE_TICKS) explode(level);
    }

    private void explode(ServerLevel level) {
        for (LivingEntity hit : level.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(BLAST_RADIUS), e -> e != owner && e.m_6084_())) {
            hit.m_6469_(owner != null ? this.m_269291_().m_269333_(owner) : this.m_269291_().m_269264_(), damage);
        }
        level.m_8767_(new ECDirectionalParticleOptions(ECParticles.BOOM.get(), 0, 0, 0, 0),
                this.m_20185_(), this.m_20186_(), this.m_20189_(), 1, 0, 0, 0, 0);
        level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 1.0F, 1.0F);
        this.m_146870_();
    }

    @Override
    protected void m_7378_(@NotNull CompoundTag tag) {
    }

    @Override
    protected void m_7380_(@NotNull CompoundTag tag) {
    }
}
