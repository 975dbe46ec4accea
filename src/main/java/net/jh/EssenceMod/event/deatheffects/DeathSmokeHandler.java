/*
 * Draws client-side death particles for entities with a DeathEffectRegistry entry. At the end of
 * each client tick, it scans the level, gives every qualifying living entity one DeathSmoke state,
 * and refreshes that state's scale, anchor, joint positions and hitbox. It then lets each state
 * spawn blood smoke at the anchor and subtle light over the body while counting down its ticks.
 * All states sit in one static map, which is emptied when the level is absent or changes.
 */
package net.jh.EssenceMod.event.deatheffects;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.jh.EssenceMod.event.deatheffects.DeathEffectRegistry.Config;
import net.jh.EssenceMod.particle.ECDirectionalParticleOptions;
import net.jh.EssenceMod.particle.ECParticles;
import net.jh.EssenceMod.util.JointPosUtil;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.gameasset.Armatures;

@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class DeathSmokeHandler {

    /**
     * Height scaling works against this reference, so an entity whose m_20206_ is 2.7 gets scale
     * 1.5. That scale multiplies both spreads, for example the default smoke spread 0.25 becomes
     * 0.375.
     */
    private static final float STANDARD_BIPED_HEIGHT = 1.8f;

    /** Subtle light particles spawned per tick, relative to the configured smoke particle count. */
    private static final float SUBTLE_LIGHT_COUNT_MULTIPLIER = 2.5f;

    private static final double SUBTLE_LIGHT_BODY_SPREAD = 0.2D;

    /**
     * Holds the effect state for one entity. The config is fixed at creation, and remaining counts
     * down from its durationTicks. The pos, bodyPos and box fields keep their last computed values
     * after refreshes stop.
     */
    private static final class DeathSmoke {
        final Config config;
        int remaining;
        Vec3 pos;
        float scale = 1f;
        Vec3[] bodyPos;
        AABB box;

        DeathSmoke(Config config) {
            this.config = config;
            this.remaining = config.durationTicks();
        }
    }

    /**
     * Keyed by the value of m_19879_, so repeated sightings reuse one state. Only onClientTick
     * reads or writes this map.
     */
    private static final Map<Integer, DeathSmoke> ACTIVE = new HashMap<>();

    /**
     * Compared by reference, so any new level object drops every state from the previous one.
     */
    private static ClientLevel lastLevel = null;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Filtering to the END phase advances effects once per client tick rather than once per
        // phase.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) {
            ACTIVE.clear();
            lastLevel = null;
            return;
        }

        // This return comes before the level check and the countdown, so while it holds no state
        // ticks, spawns particles or expires.
        if (mc.m_91104_()) return;

        if (lastLevel != level) {
            ACTIVE.clear();
            lastLevel = level;
        }

        // Track dying entities registered in DeathEffectRegistry and refresh their positions.
        for (Entity entity : level.m_104735_()) {
            if (!(entity instanceof LivingEntity living) || !living.m_21224_()) continue;
            DeathEffectRegistry.Config config = DeathEffectRegistry.find(living);
            if (config == null) continue;
            // computeIfAbsent creates the state only on the first qualifying tick, so remaining is
            // never reset, while the refresh below still runs on every tick the entity qualifies.
            DeathSmoke state = ACTIVE.computeIfAbsent(living.m_19879_(), id -> new DeathSmoke(config));
            state.scale = getEntityScale(living);
            Vec3 pos = getBodyPos(living, state.config);
            if (pos != null) state.pos = pos;
            updateBodyPositions(living, state);
        }

        // Tick every active death effect, once per ClientTick.
        Iterator<Map.Entry<Integer, DeathSmoke>> it = ACTIVE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, DeathSmoke> entry = it.next();
            DeathSmoke state = entry.getValue();

            // A state whose entity no longer shows up in the scan keeps spawning at its last
            // cached positions until remaining reaches zero.
            if (state.remaining > 0 && state.pos != null) {
                spawnBloodSmoke(mc, level.m_213780_(), state);
                spawnSubtleLight(mc, level.m_213780_(), state);
                state.remaining--;
            }

            // Removal needs both a finished countdown and a key the level no longer resolves. A
            // finished state whose entity still resolves stays in the map and is not restarted.
            if (state.remaining <= 0 && level.m_6815_(entry.getKey()) == null) {
                it.remove();
            }
        }
    }

    private static Vec3 getBodyPos(LivingEntity entity, Config config) {
        // Joint lookup may fail; fall back to a point 60% up the hitbox.
        Vec3 pos = null;
        try {
            pos = JointPosUtil.getJointWorldPos(entity, config.joint().get());
        } catch (Exception ignored) {}
        if (pos != null) return pos;
        return entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.6D, 0);
    }

    private static float getEntityScale(Entity entity) {
        float h = entity.m_20206_();
        // A non-positive result falls back to scale 1, so the spread never collapses to zero or
        // turns negative.
        return h <= 0f ? 1f : h / STANDARD_BIPED_HEIGHT;
    }

    private static void spawnBloodSmoke(Minecraft mc, RandomSource random, DeathSmoke state) {
        Config config = state.config;
        double spread = config.spread() * state.scale;
        for (int i = 0; i < config.particlesPerTick(); i++) {
            double x = state.pos.f_82479_ + random.m_188583_() * spread;
            double y = state.pos.f_82480_ + random.m_188583_() * spread;
            double z = state.pos.f_82481_ + random.m_188583_() * spread;

            // The y component is halved and shifted by 0.4 before normalizing, which tilts the
            // direction upward. Direction and speed travel in the options, and the spawn velocity
            // is passed as zero.
            Vec3 dir = new Vec3(random.m_188583_(), random.m_188583_() * 0.5 + 0.4, random.m_188583_())
                    .m_82541_();
            float speed = 0.1f + random.m_188501_() * 0.52f;

            ECDirectionalParticleOptions options = new ECDirectionalParticleOptions(
                    ECParticles.BLOOD_SMOKE.get(),
                    (float) dir.f_82479_, (float) dir.f_82480_, (float) dir.f_82481_, speed);

            var particle = mc.f_91061_.m_107370_(options, x, y, z, 0, 0, 0);
            if (particle != null) {
                particle.m_107257_(25 + random.m_188503_(15));
            }
        }
    }

    /** Joints across the whole body, used as spawn points for the subtle light. */
    private static Joint[] bodyJoints() {
        return new Joint[]{
                Armatures.BIPED.get().head,
                Armatures.BIPED.get().torso,
                Armatures.BIPED.get().armL,
                Armatures.BIPED.get().armR,
                Armatures.BIPED.get().legL,
                Armatures.BIPED.get().legR,
                Armatures.BIPED.get().toolR
        };
    }

    /** Refreshes the cached per-joint world positions and hitbox bounds once per entity per tick,
     * so the per-particle picking loop below only reads cached values. */
    private static void updateBodyPositions(LivingEntity entity, DeathSmoke state) {
        state.box = entity.m_20191_();
        Joint[] joints = bodyJoints();
        // The array is allocated once per state and starts filled with null. A slot stays null
        // until its joint first resolves.
        if (state.bodyPos == null) state.bodyPos = new Vec3[joints.length];
        for (int i = 0; i < joints.length; i++) {
            try {
                Vec3 p = JointPosUtil.getJointWorldPos(entity, joints[i]);
                if (p != null) state.bodyPos[i] = p;
            } catch (Exception ignored) {
                // Keep last good position for this joint.
            }
        }
    }

    /** Picks a random joint position. If a joint has no position, it moves on to the next one that
     * has; without any, it falls back to a random point in the hitbox, then to the body position. */
    private static Vec3 pickBodyPoint(RandomSource random, DeathSmoke state) {
        Vec3[] arr = state.bodyPos;
        if (arr != null && arr.length > 0) {
            // The random start with wraparound makes every filled slot reachable. For example,
            // with seven joints and start 5, the slots are checked in the order 5, 6, 0, 1, 2, 3,
            // 4.
            int start = random.m_188503_(arr.length);
            for (int k = 0; k < arr.length; k++) {
                Vec3 p = arr[(start + k) % arr.length];
                if (p != null) return p;
            }
        }
        // This point is reached only when no joint slot is filled yet. Because box is set on every
        // refresh, falling back to pos happens only before any refresh.
        if (state.box != null) {
            AABB b = state.box;
            return new Vec3(
                    b.f_82288_ + random.m_188500_() * b.m_82362_(),
                    b.f_82289_ + random.m_188500_() * b.m_82376_(),
                    b.f_82290_ + random.m_188500_() * b.m_82385_());
        }
        return state.pos;
    }

    private static void spawnSubtleLight(Minecraft mc, RandomSource random, DeathSmoke state) {
        Config config = state.config;
        double spread = SUBTLE_LIGHT_BODY_SPREAD * state.scale;
        // Math.round rounds halves up, so the default 15 per tick gives 37.5 and then 38 light
        // particles on each tick, on top of the 15 smoke particles.
        int count = Math.round(config.particlesPerTick() * SUBTLE_LIGHT_COUNT_MULTIPLIER);
        for (int i = 0; i < count; i++) {
            Vec3 base = pickBodyPoint(random, state);
            double x = base.f_82479_ + random.m_188583_() * spread;
            double y = base.f_82480_ + random.m_188583_() * spread;
            double z = base.f_82481_ + random.m_188583_() * spread;

            Vec3 dir = new Vec3(random.m_188583_(), random.m_188583_() * 0.5 + 0.3, random.m_188583_())
                    .m_82541_();
            float speed = 0.03f + random.m_188501_() * 0.07f;

            ECDirectionalParticleOptions options = new ECDirectionalParticleOptions(
                    ECParticles.SUBTLE_LIGHT.get(),
                    (float) dir.f_82479_, (float) dir.f_82480_, (float) dir.f_82481_, speed * 2.5f);

            var particle = mc.f_91061_.m_107370_(options, x, y, z, 0, 0, 0);
            if (particle != null) {
                particle.m_107257_(15 + random.m_188503_(15));
            }
        }
    }
}
