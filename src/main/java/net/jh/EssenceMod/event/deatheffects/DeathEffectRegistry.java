/*
 * Maps entity classes to immutable death-effect settings: duration, particles per tick, spread,
 * spawn joint and whether lightning strikes. The client smoke handler and the server death
 * lightning listener both look entries up here, so they agree on which entities qualify.
 */
package net.jh.EssenceMod.event.deatheffects;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.jh.EssenceMod.entity.blood.CE5;
import net.jh.EssenceMod.entity.stick.CE6;
import net.minecraft.world.entity.Entity;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.gameasset.Armatures;

public final class DeathEffectRegistry {

    private DeathEffectRegistry() {}

    /**
     * Each with method returns a new Config that differs in one component. The joint is a
     * Supplier, so the defaults only call Armatures.BIPED.get() when the joint is read.
     */
    public record Config(int durationTicks, int particlesPerTick, double spread, Supplier<Joint> joint, boolean lightning) {

        public static Config defaults() {
            return new Config(80, 15, 0.25, () -> Armatures.BIPED.get().torso, false);
        }

        public Config withDurationSeconds(float seconds) {
            // The conversion uses 20 ticks per second with rounding, so 2.5 s gives 50 ticks and
            // 0.03 s gives 1 tick; durationSeconds reads the default 80 ticks back as 4.0.
            return new Config(Math.round(seconds * 20), particlesPerTick, spread, joint, lightning);
        }

        public Config withParticlesPerTick(int n) {
            return new Config(durationTicks, n, spread, joint, lightning);
        }

        public Config withSpread(double s) {
            return new Config(durationTicks, particlesPerTick, s, joint, lightning);
        }

        public Config withJoint(Supplier<Joint> j) {
            return new Config(durationTicks, particlesPerTick, spread, j, lightning);
        }

        public Config withLightning(boolean l) {
            return new Config(durationTicks, particlesPerTick, spread, joint, l);
        }

        public float durationSeconds() {
            return durationTicks / 20f;
        }
    }

    private static final Map<Class<? extends Entity>, Config> ENTRIES = new LinkedHashMap<>();

    static {
        register(CE6.class, Config.defaults().withLightning(true));
        register(CE5.class, Config.defaults().withLightning(false));
    }

    public static void register(Class<? extends Entity> type, Config config) {
        ENTRIES.put(type, config);
    }

    public static Config find(Entity entity) {
        // Insertion order decides ties, so an entity that matches several registered classes gets
        // the earliest entry. Re-registering a class keeps its place, and null means no match.
        for (var e : ENTRIES.entrySet()) {
            if (e.getKey().isInstance(entity)) return e.getValue();
        }
        return null;
    }
}
