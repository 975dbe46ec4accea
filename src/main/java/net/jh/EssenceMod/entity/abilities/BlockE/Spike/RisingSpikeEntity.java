/*
 * Raises ground spikes under a mob's target after a warning. spikeAttack picks random offsets
 * once, then schedules a task that each tick moves a spot after the target (clamped to tracking
 * blocks from where the target stood), draws warning particles through warn, and after delay ticks
 * spawns one spike per offset on the ground surface. Each spike then hurts living entities in its
 * box once each, never its owner, and removes itself after LIFE_TICKS. Owner and damage are set
 * straight by spikeAttack, and the save and load hooks write and read nothing.
 */
package net.jh.EssenceMod.entity.abilities.BlockE.Spike;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.abilities.AbilityTags;
import net.jh.EssenceMod.particle.ECDirectionalParticleOptions;
import net.jh.EssenceMod.particle.ECParticles;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * A spike out of the ground. It stands for LIFE_TICKS, hurting each living entity in it once,
 * never its owner.
 */
public class RisingSpikeEntity extends Entity {
    /**
     * With the >= check in the tick, a spike is removed on the tick its age reaches 20.
     */
    private static final int LIFE_TICKS = 20;

    /**
     * Left null, hits use a damage source not credited to any entity.
     */
    private LivingEntity owner;
    private float damage;
    /**
     * Keeps each entity from being hurt more than once over the spike's life.
     */
    private final Set<Entity> alreadyHit = new HashSet<>();

    public RisingSpikeEntity(EntityType<? extends RisingSpikeEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    /**
     * Raises density spikes at random points within range blocks of the mob's target, delay ticks
     * after the call, dealing the mob's attack damage. Until then the spot follows the target, at
     * most tracking blocks from where it was at the call, and the warning shows each tick up to the
     * rise: "line" from the mob to the spot, "spc" as a ring of the range around it, else ("sp") at
     * each point.
     */
    public static void spikeAttack(Mob mob, String warnMode, int delay, int range, int density, double tracking) {
        // A null mob or one with no target ends the call, as does a level that is not a server
        // level.
        LivingEntity target = mob == null ? null : mob.m_5448_();
        if (target == null || !(mob.m_9236_() instanceof ServerLevel level)) return;
        Vec3 start = target.m_20182_();
        List<Vec3> offsets = new ArrayList<>();
        // Angle and radius are each uniform, so points crowd toward the centre: range 4 with a
        // draw of 0.5 gives r = 2. The offsets stay fixed while the spot follows the target.
        for (int i = 0; i < density; i++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2;
            double r = level.f_46441_.m_188500_() * range;
            offsets.add(new Vec3(Math.cos(angle) * r, 0, Math.sin(angle) * r));
        }
        // The attack damage is read once here, so later attribute changes do not touch this
        // attack.
        float damage = (float) mob.m_21133_(Attributes.f_22281_);

        AbilityTags.TickScheduler.schedule(new AbilityTags.TickScheduler.ScheduledTask() {
            private int tick = 0;

            @Override
            public boolean tick() {
                // A dead mob ends the task before any spike is spawned.
                if (!mob.m_6084_()) return false;
                Vec3 moved = target.m_20182_().m_82546_(start);
                // Example: tracking 3 and the target moved (4, 0, 0), length squared 16 > 9, so
                // moved becomes (3, 0, 0).
                if (moved.m_82556_() > tracking * tracking) moved = moved.m_82541_().m_82490_(tracking);
                Vec3 spot = start.m_82549_(moved);
                warn(level, mob, warnMode, spot, range, offsets);
                // Post-increment: the task warns for delay + 1 ticks and spawns on the run where
                // tick equals delay; delay 0 warns once and spawns at the first run.
                if (tick++ < delay) return true;
                for (Vec3 offset : offsets) {
                    RisingSpikeEntity spike = new RisingSpikeEntity(ECEntities.RISING_SPIKE.get(), level);
                    double x = spot.f_82479_ + offset.f_82479_, z = spot.f_82481_ + offset.f_82481_;
                    // Y comes from the column's top motion-blocking block, leaves ignored, so
                    // spikes stand on the surface, not at the target's height.
                    spike.m_6034_(x, level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(x), (int) Math.floor(z)), z);
                    spike.owner = mob;
                    spike.damage = damage;
                    level.m_7967_(spike);
                }
                // Returning false after the single spawn ends the task.
                return false;
            }
        });
    }

    private static void warn(ServerLevel level, Mob mob, String warnMode, Vec3 spot, int range, List<Vec3> offsets) {
        List<Vec3> points = new ArrayList<>();
        if ("line".equals(warnMode)) {
            Vec3 from = mob.m_20182_();
            // One point per block of distance: 5.2 blocks gives 6 points, the last on the spot; 0
            // gives none.
            int steps = (int) Math.ceil(Math.sqrt(spot.m_82546_(from).m_82556_()));
            for (int i = 1; i <= steps; i++) points.add(from.m_82549_(spot.m_82546_(from).m_82490_(i / (double) steps)));
        } else if ("spc".equals(warnMode)) {
            // Twelve points 30° apart at the range radius, at the spot's height.
            for (int i = 0; i < 12; i++) {
                double angle = Math.PI * 2 * i / 12;
                points.add(spot.m_82520_(Math.cos(angle) * range, 0, Math.sin(angle) * range));
            }
        } else {
            // Any other mode, null included, marks each future spike at the spot's height.
            for (Vec3 offset : offsets) points.add(spot.m_82549_(offset));
        }
        ECDirectionalParticleOptions spark = new ECDirectionalParticleOptions(ECParticles.BLOOD_SPARK.get(), 0, 1, 0, 0.1F);
        for (Vec3 p : points) level.m_8767_(spark, p.f_82479_, p.f_82480_ + 0.1, p.f_82481_, 1, 0, 0, 0, 0);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Hits are only dealt on the server.
        if (this.m_9236_().f_46443_) return;
        for (LivingEntity hit : this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_(),
                e -> e != owner && e.m_6084_() && !alreadyHit.contains(e))) {
            alreadyHit.add(hit);
            hit.m_6469_(owner != null ? this.m_269291_().m_269333_(owner) : this.m_269291_().m_269264_(), damage);
        }
        // Removes the spike once its age reaches LIFE_TICKS.
        if (this.f_19797_ >= LIFE_TICKS) this.m_146870_();
    }

    @Override
    protected void m_7378_(@NotNull CompoundTag tag) {
    }

    @Override
    protected void m_7380_(@NotNull CompoundTag tag) {
    }
}
