/*
 * Fires a wither slash along a direction worked out from the owner or its target. Both witherSlash
 * entry points turn yaw and pitch into a unit vector through direction, and fire spawns the slash
 * at chest height, faces it along that vector, sets its velocity and syncs SIZE and TILT for
 * clients. Each server tick the slash moves by its fixed velocity without collision, sprays
 * particles, hurts living entities near it once each, and is discarded inside any non-air block or
 * once its age reaches life.
 */
package net.jh.EssenceMod.entity.abilities.Wslash;

import java.util.HashSet;
import java.util.Set;

import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.particle.ECDirectionalParticleOptions;
import net.jh.EssenceMod.particle.ECParticles;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * A flying slash of wither energy, size blocks wide and tilted (rolled) by tilt degrees. It flies
 * straight at its speed for its life, passing through living entities and hurting each once,
 * never its owner; a solid block stops it.
 */
public class WitherSlashProjectile extends Entity {
    /**
     * Synced so clients can read the width through getSize; defaults to 1.
     */
    private static final EntityDataAccessor<Float> SIZE =
            SynchedEntityData.m_135353_(WitherSlashProjectile.class, EntityDataSerializers.f_135029_);
    /**
     * Roll in degrees, synced for clients through getTilt; defaults to 0.
     */
    private static final EntityDataAccessor<Float> TILT =
            SynchedEntityData.m_135353_(WitherSlashProjectile.class, EntityDataSerializers.f_135029_);

    private LivingEntity owner;
    private float damage;
    /**
     * Overwritten by fire with the caller's life.
     */
    private int life = 20;
    private final Set<Entity> alreadyHit = new HashSet<>();

    public WitherSlashProjectile(EntityType<? extends WitherSlashProjectile> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    /** Level, at the owner's facing turned by angle degrees. */
    public static void witherSlash(Mob owner, double size, float angle, int tilt, int life, int damage, int speed) {
        if (owner == null) return;
        // Pitch 0 keeps it level: owner yaw 0 and angle 90 give direction (-1, 0, 0).
        fire(owner, direction(owner.m_146908_() + angle, 0), size, tilt, life, damage, speed);
    }

    /**
     * With aim, at the target's middle turned by yawOffset degrees; otherwise along the owner's
     * look so turned.
     */
    public static void witherSlash(LivingEntity owner, LivingEntity target, boolean aim, double size, int yawOffset,
                                   int tilt, int life, float damage, int speed) {
        if (owner == null) return;
        Vec3 dir;
        if (aim && target != null) {
            // Vector from the owner's eyes to the centre of the target's box.
            Vec3 to = target.m_20191_().m_82399_().m_82546_(owner.m_146892_());
            double flat = Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_);
            // The inverse of direction's yaw: to = (-5, 0, 0) gives atan2(5, 0) = 90.
            float yaw = (float) Math.toDegrees(Math.atan2(-to.f_82479_, to.f_82481_));
            // Target 3 below at 4 flat gives atan2(3, 4) ≈ 36.87°, pointing down; yawOffset turns
            // the aim sideways only.
            dir = direction(yaw + yawOffset, (float) Math.toDegrees(Math.atan2(-to.f_82480_, flat)));
        } else {
            // Without aim or target, the owner's own pitch is kept.
            dir = direction(owner.m_146908_() + yawOffset, owner.m_146909_());
        }
        fire(owner, dir, size, tilt, life, damage, speed);
    }

    /** Yaw 0 faces +z; a positive pitch points down. */
    private static Vec3 direction(float yaw, float pitch) {
        double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
        // Always unit length; yaw 0 and pitch 0 give (0, 0, 1).
        return new Vec3(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
    }

    /** Starts size blocks out from the owner's chest. */
    private static void fire(LivingEntity owner, Vec3 dir, double size, int tilt, int life, float damage, int speed) {
        // On a client level nothing is fired.
        if (!(owner.m_9236_() instanceof ServerLevel level)) return;
        WitherSlashProjectile slash = new WitherSlashProjectile(ECEntities.WITHER_SLASH_PROJECTILE.get(), level);
        // Feet plus half the box height, then size blocks along dir: size 2 starts it 2 blocks
        // ahead of the chest.
        Vec3 start = owner.m_20182_().m_82520_(0, owner.m_20206_() * 0.5, 0).m_82549_(dir.m_82490_(size));
        slash.m_6034_(start.f_82479_, start.f_82480_, start.f_82481_);
        // Yaw and pitch are taken back from dir so the slash faces its flight; asin is in range
        // because dir is unit.
        slash.m_146922_((float) Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_)));
        slash.m_146926_((float) Math.toDegrees(Math.asin(-dir.f_82480_)));
        // Speed is in blocks per tick.
        slash.m_20256_(dir.m_82490_(speed));
        slash.f_19804_.m_135381_(SIZE, (float) size);
        slash.f_19804_.m_135381_(TILT, (float) tilt);
        slash.owner = owner;
        slash.damage = damage;
        slash.life = life;
        level.m_7967_(slash);
    }

    public float getSize() {
        return this.f_19804_.m_135370_(SIZE);
    }

    public float getTilt() {
        return this.f_19804_.m_135370_(TILT);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(SIZE, 1.0F);
        this.f_19804_.m_135372_(TILT, 0.0F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel level)) return;
        Vec3 v = this.m_20184_();
        // Velocity is never changed, so the flight is a straight line at constant speed.
        this.m_6034_(this.m_20185_() + v.f_82479_, this.m_20186_() + v.f_82480_, this.m_20189_() + v.f_82481_);
        level.m_8767_(new ECDirectionalParticleOptions(ECParticles.BLOOD_SHARD.get(), 0, 0, 0, 0),
                this.m_20185_(), this.m_20186_(), this.m_20189_(), 2, getSize() * 0.3, 0.1, getSize() * 0.3, 0.0);

        // The box grows by half the size on each side: size 3 reaches 1.5 blocks past it.
        for (LivingEntity hit : level.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(getSize() * 0.5),
                e -> e != owner && e.m_6084_() && !alreadyHit.contains(e))) {
            alreadyHit.add(hit);
            hit.m_6469_(owner != null ? this.m_269291_().m_269333_(owner) : this.m_269291_().m_269264_(), damage);
        }
        // The block at the position must be air; any other state, fluids included, ends the slash.
        if (!level.m_8055_(BlockPos.m_274446_(this.m_20182_())).m_60795_() || this.f_19797_ >= life) this.m_146870_();
    }

    @Override
    protected void m_7378_(@NotNull CompoundTag tag) {
    }

    @Override
    protected void m_7380_(@NotNull CompoundTag tag) {
    }
}
