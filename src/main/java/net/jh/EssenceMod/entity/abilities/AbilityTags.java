package net.jh.EssenceMod.entity.abilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.mojang.logging.LogUtils;

import net.jh.EssenceMod.network.ModNetworking;
import net.jh.EssenceMod.network.TeleportAfterimagePacket;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import org.slf4j.Logger;

/**
 * The bosses' movement abilities, all server side and all tolerating a null target: teleports,
 * timed dashes, a timed lock of the gaze on the target, knockback, the combo value, and the reader
 * of the ability tags the combat scripts add with m_20049_.
 */
@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AbilityTags {

    /** Read in this order, so a stop comes before a move added on the same tick. */
    private static final String[] ABILITY_TAGS = {"hovering", "cry", "backstep", "dash", "dashn", "up", "down"};

    private static final Map<LivingEntity, Integer> COMBO = new WeakHashMap<>();
    /** The dash an entity runs now; a new dash replaces it. */
    private static final Map<LivingEntity, TickScheduler.ScheduledTask> DASHES = new WeakHashMap<>();

    /**
     * Each ability tag gives its motion once and is removed, so the next add works again: "up"
     * throws the entity up, "down" slams it down, "dash" and "dashn" push it forward (the first
     * harder), "backstep" pushes it back, and "hovering" and "cry" stop it where it is.
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;
        for (String tag : ABILITY_TAGS) {
            if (!entity.m_20137_(tag)) continue;
            Vec3 v = entity.m_20184_();
            Vec3 facing = facing(entity);
            switch (tag) {
                case "up" -> entity.m_20334_(v.f_82479_, 1.0, v.f_82481_);
                case "down" -> entity.m_20334_(v.f_82479_, -2.0, v.f_82481_);
                case "dash" -> entity.m_20334_(facing.f_82479_ * 1.5, v.f_82480_, facing.f_82481_ * 1.5);
                case "dashn" -> entity.m_20334_(facing.f_82479_, v.f_82480_, facing.f_82481_);
                case "backstep" -> entity.m_20334_(-facing.f_82479_, v.f_82480_, -facing.f_82481_);
                default -> entity.m_20256_(Vec3.f_82478_);
            }
            // A player's own client moves it, so it is told of the change.
            entity.f_19864_ = true;
        }
    }

    /** The horizontal unit vector the entity faces. */
    private static Vec3 facing(LivingEntity entity) {
        double yaw = Math.toRadians(entity.m_146908_());
        return new Vec3(-Math.sin(yaw), 0, Math.cos(yaw));
    }

    /** Left of a horizontal direction (yaw 0 faces +z, whose left is +x). */
    private static Vec3 left(Vec3 dir) {
        return new Vec3(dir.f_82481_, 0, -dir.f_82479_);
    }

    // ---- teleport ----

    public static void teleport(LivingEntity entity, LivingEntity target, boolean behind, double distance) {
        teleport(entity, target, behind, distance, 0);
    }

    /**
     * Blinks to distance blocks in front of the target, or behind it when behind is true (as the
     * target faces), at the target's height raised by up.
     */
    public static void teleport(LivingEntity entity, LivingEntity target, boolean behind, double distance, int up) {
        if (entity == null || target == null || entity.m_9236_().f_46443_) return;
        Vec3 dir = facing(target).m_82490_(behind ? -distance : distance);
        entity.m_6021_(target.m_20185_() + dir.f_82479_, target.m_20186_() + up, target.m_20189_() + dir.f_82481_);
        entity.f_19789_ = 0;
    }

    /** Straight up by height blocks. */
    public static void teleport(LivingEntity entity, double height) {
        if (entity == null || entity.m_9236_().f_46443_) return;
        entity.m_6021_(entity.m_20185_(), entity.m_20186_() + height, entity.m_20189_());
        entity.f_19789_ = 0;
    }

    /** "floor": down onto the first solid block under the entity, with its fall stopped. */
    public static void teleport(LivingEntity entity, String mode) {
        if (entity == null || entity.m_9236_().f_46443_ || !"floor".equals(mode)) return;
        Level level = entity.m_9236_();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(
                (int) Math.floor(entity.m_20185_()), (int) Math.floor(entity.m_20186_()), (int) Math.floor(entity.m_20189_()));
        while (pos.m_123342_() > level.m_141937_() && level.m_8055_(pos.m_7495_()).m_60795_()) {
            pos.m_122184_(0, -1, 0);
        }
        entity.m_6021_(entity.m_20185_(), pos.m_123342_(), entity.m_20189_());
        Vec3 v = entity.m_20184_();
        entity.m_20334_(v.f_82479_, 0, v.f_82481_);
        entity.f_19789_ = 0;
    }

    // ---- dash ----

    /** Eases to a stop over the whole dash. */
    public static void dash(LivingEntity entity, double power, int ticks, boolean forward) {
        dash(entity, power, ticks, forward, ticks);
    }

    /** Along the facing, read again each tick. */
    public static void dash(LivingEntity entity, double power, int ticks, boolean forward, int brakeTicks) {
        startDash(entity, power, ticks, forward, brakeTicks, null, 0.0, null);
    }

    public static void dash(LivingEntity entity, double power, int ticks, boolean forward, int brakeTicks,
                            LivingEntity target, double stopDistance) {
        startDash(entity, power, ticks, forward, brakeTicks, target, stopDistance, null);
    }

    public static void dash(LivingEntity entity, double power, int ticks, boolean forward, int brakeTicks,
                            LivingEntity target, double stopDistance, boolean left) {
        startDash(entity, power, ticks, forward, brakeTicks, target, stopDistance, left);
    }

    /**
     * Moves the entity power blocks a tick for ticks ticks, forward or back, easing to a stop over
     * the last brakeTicks. With a target it heads at the target (or away) and halts once within
     * stopDistance of it; a side also veers it left or right at 45 degrees. Without a target it
     * goes by its facing.
     */
    private static void startDash(LivingEntity entity, double power, int ticks, boolean forward, int brakeTicks,
                             LivingEntity target, double stopDistance, Boolean left) {
        if (entity == null || entity.m_9236_().f_46443_ || ticks <= 0) return;
        TickScheduler.ScheduledTask task = new TickScheduler.ScheduledTask() {
            private int tick = 0;

            @Override
            public boolean tick() {
                if (DASHES.get(entity) != this || !entity.m_6084_()) return false;
                Vec3 dir = facing(entity);
                if (target != null && target.m_6084_()) {
                    Vec3 to = new Vec3(target.m_20185_() - entity.m_20185_(), 0, target.m_20189_() - entity.m_20189_());
                    if (to.m_82556_() <= stopDistance * stopDistance || to.m_82556_() < 1.0E-6) {
                        entity.m_20334_(0, entity.m_20184_().f_82480_, 0);
                        return stop();
                    }
                    dir = to.m_82541_();
                }
                Vec3 side = left == null ? Vec3.f_82478_ : left(dir).m_82490_(left ? 1 : -1);
                dir = (forward ? dir : dir.m_82490_(-1)).m_82549_(side).m_82541_();
                int remaining = ticks - tick;
                double speed = power * (brakeTicks > 0 ? Math.min(1.0, remaining / (double) brakeTicks) : 1.0);
                entity.m_20334_(dir.f_82479_ * speed, entity.m_20184_().f_82480_, dir.f_82481_ * speed);
                entity.f_19864_ = true;
                return ++tick < ticks || stop();
            }

            private boolean stop() {
                DASHES.remove(entity, this);
                return false;
            }
        };
        DASHES.put(entity, task);
        TickScheduler.schedule(task);
    }

    // ---- gaze, knockback, combo, clone effect ----

    /** Keeps the mob facing its target for the next ticks ticks. */
    public static void lockFocus(Mob mob, int ticks) {
        if (mob == null || mob.m_9236_().f_46443_ || ticks <= 0) return;
        TickScheduler.schedule(new TickScheduler.ScheduledTask() {
            private int left = ticks;

            @Override
            public boolean tick() {
                LivingEntity target = mob.m_5448_();
                if (!mob.m_6084_()) return false;
                if (target != null) mob.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                return --left > 0;
            }
        });
    }

    /**
     * Throws the target straight away from the source at strength blocks a tick; lift also throws
     * it up.
     */
    public static void knockbackOpposite(LivingEntity source, LivingEntity target, double strength, boolean lift) {
        if (source == null || target == null || target.m_9236_().f_46443_) return;
        Vec3 away = new Vec3(target.m_20185_() - source.m_20185_(), 0, target.m_20189_() - source.m_20189_());
        away = away.m_82556_() < 1.0E-6 ? facing(source) : away.m_82541_();
        target.m_20334_(away.f_82479_ * strength, lift ? 0.5 : target.m_20184_().f_82480_, away.f_82481_ * strength);
        target.f_19864_ = true;
    }

    /** 0 until set. */
    public static int getCombo(LivingEntity entity) {
        return COMBO.getOrDefault(entity, 0);
    }

    public static void setCombo(LivingEntity entity, int combo) {
        if (entity != null) COMBO.put(entity, combo);
    }

    /** The puff of smoke and the teleport sound where a clone appears or goes. */
    public static void spawnCloneTeleportEffect(LivingEntity entity) {
        if (entity == null || !(entity.m_9236_() instanceof ServerLevel level)) return;
        level.m_8767_(ParticleTypes.f_123762_, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(),
                40, 0.5, 0.5, 0.5, 0.05);
        level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0F, 1.0F);
    }

    /**
     * Runs server-side tasks once per server tick, at its start; a task first runs on the tick
     * after it was scheduled, so one scheduled from inside another's tick() waits a tick too.
     * A task that throws is logged and dropped, and the others go on.
     */
    @Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class TickScheduler {
        private static final Logger LOGGER = LogUtils.getLogger();
        private static final List<ScheduledTask> TASKS = new ArrayList<>();
        private static final List<ScheduledTask> ADDED = new ArrayList<>();

        /** tick() returns true to run again next tick, false when done. */
        public interface ScheduledTask {
            boolean tick();
        }

        public static void schedule(ScheduledTask task) {
            ADDED.add(task);
        }

        @SubscribeEvent
        public static void onServerTick(TickEvent.ServerTickEvent event) {
            if (event.phase != TickEvent.Phase.START) return;
            TASKS.addAll(ADDED);
            ADDED.clear();
            Iterator<ScheduledTask> it = TASKS.iterator();
            while (it.hasNext()) {
                boolean keep;
                try {
                    keep = it.next().tick();
                } catch (RuntimeException e) {
                    LOGGER.error("Scheduled task failed", e);
                    keep = false;
                }
                if (!keep) it.remove();
            }
        }

        /** Tasks hold the stopping server's entities, so none outlives it. */
        @SubscribeEvent
        public static void onServerStopping(ServerStoppingEvent event) {
            TASKS.clear();
            ADDED.clear();
        }
    }

    /**
     * Afterimages of an entity on the clients that see it (and its own, for a player): count of
     * them, the first at once, then one every interval ticks while it lives.
     */
    public static class AfterimageUtils {
        public static void afterimage(int count, int interval, LivingEntity entity) {
            if (entity == null || entity.m_9236_().f_46443_ || count <= 0) return;
            send(entity);
            if (count == 1) return;
            TickScheduler.schedule(new TickScheduler.ScheduledTask() {
                private int sent = 1;
                private int wait = interval;

                @Override
                public boolean tick() {
                    if (!entity.m_6084_()) return false;
                    if (--wait > 0) return true;
                    send(entity);
                    wait = interval;
                    return ++sent < count;
                }
            });
        }

        private static void send(LivingEntity entity) {
            ModNetworking.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity),
                    new TeleportAfterimagePacket(entity.m_19879_()));
        }
    }
}
