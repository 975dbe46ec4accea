package net.jh.EssenceMod.entity.abilities.smokepro;

import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.abilities.AbilityTags;
import net.jh.EssenceMod.particle.ECDirectionalParticleOptions;
import net.jh.EssenceMod.particle.ECParticles;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * A puff of smoke breathed at the owner's target. It steers toward the target, hurts the first
 * living entity it touches other than its owner and is gone then, on a solid block, or when its
 * life runs out.
 */
public class SmokeHomingProjectile extends Entity {

    private LivingEntity owner;
    private LivingEntity target;
    private float damage;
    private int life = 20;
    private double speed;
    private double homing;
    private int variant = 1;

    public SmokeHomingProjectile(EntityType<? extends SmokeHomingProjectile> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public static void smokeBreathe(Mob owner, double lift, double spread, int count, double speed, int interval,
                                    float damage, int life, double homing) {
        smokeBreathe(owner, lift, spread, count, speed, interval, damage, life, homing, 1);
    }

    /**
     * Breathes count puffs from the owner's eyes, one every interval ticks (0: all at once), each
     * along its look turned by up to spread degrees either way and raised by lift tenths of a
     * block a tick, at speed blocks a tick. Each tick a puff turns its velocity toward the target
     * by the homing fraction. Variant 1 trails blood smoke, 2 plain smoke.
     */
    public static void smokeBreathe(Mob owner, double lift, double spread, int count, double speed, int interval,
                                    float damage, int life, double homing, int variant) {
        if (owner == null || !(owner.m_9236_() instanceof ServerLevel level) || count <= 0) return;
        AbilityTags.TickScheduler.ScheduledTask breath = new AbilityTags.TickScheduler.ScheduledTask() {
            private int sent = 0;
            private int wait = 0;

            @Override
            public boolean tick() {
                if (!owner.m_6084_()) return false;
                if (wait-- > 0) return true;
                do {
                    SmokeHomingProjectile puff = new SmokeHomingProjectile(ECEntities.SMOKE_HOMING_PROJECTILE.get(), level);
                    double yaw = Math.toRadians(owner.m_146908_() + (level.f_46441_.m_188500_() * 2 - 1) * spread);
                    double pitch = Math.toRadians(owner.m_146909_());
                    Vec3 dir = new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
                    puff.m_6034_(owner.m_20185_(), owner.m_20188_() - 0.25, owner.m_20189_());
                    puff.m_20256_(dir.m_82490_(speed).m_82520_(0, lift * 0.1, 0));
                    puff.owner = owner;
                    puff.target = owner.m_5448_();
                    puff.damage = damage;
                    puff.life = life;
                    puff.speed = speed;
                    puff.homing = homing;
                    puff.variant = variant;
                    level.m_7967_(puff);
                } while (++sent < count && interval <= 0);
                wait = interval - 1;
                return sent < count;
            }
        };
        // The first puff leaves at once.
        breath.tick();
        if (count > 1 && interval > 0) AbilityTags.TickScheduler.schedule(breath);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel level)) return;
        Vec3 v = this.m_20184_();
        if (target != null && target.m_6084_()) {
            Vec3 to = target.m_20191_().m_82399_().m_82546_(this.m_20182_());
            if (to.m_82556_() > 1.0E-6) v = v.m_82490_(1 - homing).m_82549_(to.m_82541_().m_82490_(speed * homing));
            this.m_20256_(v);
        }
        this.m_6034_(this.m_20185_() + v.f_82479_, this.m_20186_() + v.f_82480_, this.m_20189_() + v.f_82481_);

        ParticleOptions trail = variant == 2 ? ParticleTypes.f_123777_
                : new ECDirectionalParticleOptions(ECParticles.BLOOD_SMOKE.get(), 0, 0, 0, 0);
        level.m_8767_(trail, this.m_20185_(), this.m_20186_(), this.m_20189_(), 1, 0.1, 0.1, 0.1, 0.0);

        for (LivingEntity hit : level.m_6443_(LivingEntity.class, this.m_20191_(), e -> e != owner && e.m_6084_())) {
            hit.m_6469_(owner != null ? this.m_269291_().m_269333_(owner) : this.m_269291_().m_269264_(), damage);
            this.m_146870_();
            return;
        }
        if (!level.m_8055_(BlockPos.m_274446_(this.m_20182_())).m_60795_() || this.f_19797_ >= life) this.m_146870_();
    }

    @Override
    protected void m_7378_(@NotNull CompoundTag tag) {
    }

    @Override
    protected void m_7380_(@NotNull CompoundTag tag) {
    }
}
