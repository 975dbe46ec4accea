/*
 * Spawns server-side lightning strikes and spark particles around the CE6 boss, always centered on
 * where the boss stands at that moment. Random strikes scatter a varying number of bolts over a
 * disc. The spark burst fires particles outward in unit directions over a sphere. Expanding
 * circles queue one task per wave on AbilityTags.TickScheduler, so successive rings of evenly
 * spaced strikes land a few ticks apart. Every strike goes through LightningAttackHelper.lighting,
 * which is given the boss and a delay value.
 */
package net.jh.EssenceMod.entity.stick;

import net.jh.EssenceMod.entity.abilities.AbilityTags;
import net.jh.EssenceMod.entity.abilities.Lightning.LightningAttackHelper;
import net.jh.EssenceMod.particle.ECParticles;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/**
 * 闪电相关表现与攻击效果。
 */
final class CE6LightningEffects {
    /**
     * The span passed to m_188503_ below is MAX - MIN + 1, which is 8 - 5 + 1 = 4, and the result
     * is added to MIN.
     */
    private static final int RANDOM_LIGHTNING_MIN = 5;
    private static final int RANDOM_LIGHTNING_MAX = 8;
    private static final double RANDOM_LIGHTNING_RADIUS = 35.0D;
    /**
     * Wave N waits N * 3 ticks, so the five waves fire 0, 3, 6, 9 and 12 ticks after scheduling.
     */
    private static final int EXPANDING_WAVE_COUNT = 5;
    private static final int EXPANDING_WAVE_DELAY_TICKS = 3;
    /**
     * The launch speed is distance * (1 - FRICTION), the inverse of the geometric sum v0 / (1 -
     * FRICTION). A speed that shrinks by this factor each tick therefore covers about the chosen
     * distance, for example 10 * 0.08 = 0.8 for a 10-block spark.
     */
    private static final int BURST_CARTWHEEL_COUNT = 120;
    private static final double BURST_CARTWHEEL_MIN_DISTANCE = 4.0D;
    private static final double BURST_CARTWHEEL_MAX_DISTANCE = 10.0D;
    private static final double BURST_CARTWHEEL_FRICTION = 0.92D;

    private CE6LightningEffects() {
    }

    static void spawnRandomLightning(CE6 boss, ServerLevel serverLevel) {
        int count = RANDOM_LIGHTNING_MIN + boss.m_217043_().m_188503_(RANDOM_LIGHTNING_MAX - RANDOM_LIGHTNING_MIN + 1);
        double centerX = boss.m_20185_();
        // Every strike reuses the boss's current Y, so strikes are not lifted or lowered to match
        // the ground.
        double centerY = boss.m_20186_();
        double centerZ = boss.m_20189_();

        for (int i = 0; i < count; i++) {
            double angle = boss.m_217043_().m_188500_() * Math.PI * 2.0D;
            // The square root pushes small factors outward, so strikes spread evenly over the
            // disc's area instead of bunching at the center.
            double dist = Math.sqrt(boss.m_217043_().m_188500_()) * RANDOM_LIGHTNING_RADIUS;
            double strikeX = centerX + dist * Math.cos(angle);
            double strikeZ = centerZ + dist * Math.sin(angle);
            LightningAttackHelper.lighting(boss, strikeX, centerY, strikeZ, 1.0F);
        }
    }

    static void spawnBurstSparks(CE6 boss, ServerLevel serverLevel) {
        double spawnX = boss.m_20185_();
        double spawnY = boss.m_20186_() + boss.m_20206_() * 0.5D;
        double spawnZ = boss.m_20189_();

        for (int i = 0; i < BURST_CARTWHEEL_COUNT; i++) {
            double yaw = serverLevel.f_46441_.m_188500_() * Math.PI * 2.0D;
            // horizontal = sqrt(1 - dy²) makes dir a unit vector for any yaw, because cos²·h² +
            // sin²·h² + dy² = 1.
            double dy = serverLevel.f_46441_.m_188500_() * 2.0D - 1.0D;
            double horizontal = Math.sqrt(1.0D - dy * dy);
            Vec3 dir = new Vec3(Math.cos(yaw) * horizontal, dy, Math.sin(yaw) * horizontal);
            double distance = BURST_CARTWHEEL_MIN_DISTANCE
                    + serverLevel.f_46441_.m_188500_() * (BURST_CARTWHEEL_MAX_DISTANCE - BURST_CARTWHEEL_MIN_DISTANCE);
            double v0 = distance * (1.0D - BURST_CARTWHEEL_FRICTION);
            // Each call spawns one spark, with a count argument of 0, dir scaled by v0 in the
            // three component slots and 1.0 after them.
            serverLevel.m_8767_(ECParticles.CARTWHEEL.get(),
                    spawnX, spawnY, spawnZ, 0,
                    dir.f_82479_ * v0, dir.f_82480_ * v0, dir.f_82481_ * v0, 1.0D);
        }
    }

    static void spawnExpandingCircles(CE6 boss) {
        for (int wave = 0; wave < EXPANDING_WAVE_COUNT; wave++) {
            // The loop variable is copied because the anonymous task captures it, and a captured
            // local must be effectively final.
            int waveIndex = wave;

            AbilityTags.TickScheduler.schedule(new AbilityTags.TickScheduler.ScheduledTask() {
                private int tickCounter = 0;
                private final int targetDelay = waveIndex * EXPANDING_WAVE_DELAY_TICKS;

                @Override
                public boolean tick() {
                    tickCounter++;
                    // Wave 0 fires on its first tick, because the counter reaches 1, which is
                    // already >= 0. tick() returns true while the wave is waiting and false once
                    // it has fired.
                    if (tickCounter >= targetDelay) {
                        // Wave 0 gives a ring of radius 3 with 6 strikes, and wave 4 gives a ring
                        // of radius 3 + 4 * 2.5 = 13 with 6 + 16 = 22 strikes.
                        double radius = 3.0D + waveIndex * 2.5D;
                        int count = 6 + waveIndex * 4;

                        spawnSingleCircleWave(boss, radius, count, 1.2F);
                        return false;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * The boss position is read when the wave fires, not when it was scheduled, so a later ring
     * follows the boss if it has moved. Strikes are spaced 2π/count apart starting on +X, so a
     * count of 6 puts them 60° apart.
     */
    private static void spawnSingleCircleWave(CE6 boss, double radius, int count, float delaySeconds) {
        double centerX = boss.m_20185_();
        double centerY = boss.m_20186_();
        double centerZ = boss.m_20189_();

        for (int i = 0; i < count; i++) {
            double angle = 2.0D * Math.PI / count * i;
            double strikeX = centerX + radius * Math.cos(angle);
            double strikeZ = centerZ + radius * Math.sin(angle);
            LightningAttackHelper.lighting(boss, strikeX, centerY, strikeZ, delaySeconds);
        }
    }
}
