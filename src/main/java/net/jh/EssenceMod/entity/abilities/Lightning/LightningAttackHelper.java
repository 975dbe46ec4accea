/*
 * Schedules delayed lightning attacks on the server, counting every delay with tasks handed to
 * AbilityTags.TickScheduler. Each task keeps its own tick counter and returns false when it is
 * done. lighting shows sparks at a ground point found by findGroundY, then spawns a
 * LightningStrikeEntity carrying the owner and DAMAGE. BLightning runs one larger task: sparks,
 * then a telegraph ring a fixed lead before impact, then a vanilla bolt, a camera shake, a
 * cartwheel particle burst and five staggered waves of lighting calls spreading outward.
 */
package net.jh.EssenceMod.entity.abilities.Lightning;

import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.abilities.AbilityTags;
import net.jh.EssenceMod.entity.abilities.camshake.CameraShakeHelper;
import net.jh.EssenceMod.particle.ECDirectionalParticleOptions;
import net.jh.EssenceMod.particle.ECParticles;
import net.jh.EssenceMod.particle.dashring.ECDashRingSpawner;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Lightning helper for abilities.
 *
 * - Delayed strike via `lighting(...)`:
 *   * shows lightning spark particles while waiting
 *   * after the requested seconds, spawns a damaging strike
 *
 * - BLightning via `BLightning(...)`:
 *   * shows lightning sparks, then a ring telegraphing the area
 *   * strikes with a vanilla lightning bolt, shakes the camera, spawns expanding
 *     circle waves of ground strikes and a cartwheel particle burst
 */
public final class LightningAttackHelper {
    /**
     * No instances; every member is static.
     */
    private LightningAttackHelper() { }

    // === Normal strike pre-effect ===
    private static final int   PRE_PARTICLE_COUNT      = 2;
    private static final double PRE_PARTICLE_SPREAD    = 0.4;  // horizontal spread

    // === Ring visuals/params for BLightning ===
    private static final float RING_R = 0.7f;
    private static final float RING_G = 0.8f;
    private static final float RING_B = 1.0f;

    /**
     * Given to each LightningStrikeEntity by spawnStrike, overriding that entity's default of 9;
     * every circle-wave point uses it too.
     */
    private static final float DAMAGE = 18f;

    // === BLightning ===
    private static final float  BLIGHTNING_RING_SIZE   = 10.0f;
    /**
     * With a 2 second warning, the 40 total ticks leave 25 ticks of sparks before the ring.
     */
    private static final int BLIGHTNING_RING_LEAD_TICKS    = 15;

    // lightning spark counts for sparse look BLightning
    private static final int    BLIGHTNING_PRE_RING_PARTICLE_COUNT = 2;
    private static final double BLIGHTNING_PRE_RING_PARTICLE_SPREAD = 0.6; // horizontal spread during pre-ring

    // === Circle Lightning configuration ===
    private static final int CIRCLE_WAVE_COUNT = 5;
    private static final int CIRCLE_DELAY_BETWEEN_WAVES = 3;  // Ticks between each wave
    /**
     * lighting converts this to 24 ticks, so each circle point sparks on 23 calls before its
     * strike.
     */
    private static final float CIRCLE_STRIKE_DELAY_SECONDS = 1.2f; // Lightning delay final circle strikes

	private static final double BLIGHTNING_SHAKE_RADIUS = 60.0;
	private static final float  BLIGHTNING_SHAKE_POWER  = 40.0f;

    // === Strike-size cartwheel ===
    private static final int    CARTWHEEL_BURST_COUNT   = 50;
	/**
	 * Cartwheel particles aim for a random travel distance between these two bounds; see
	 * spawnCartwheelBurst.
	 */
	private static final double CARTWHEEL_MIN_DISTANCE  = 6.2;
	private static final double CARTWHEEL_MAX_DISTANCE  = 8.5;
    private static final double CARTWHEEL_FRICTION      = 0.92;

    /**
     * Nothing happens for a null owner or a non-server level. The ground height is found once, at
     * call time, not when the strike lands.
     */
    public static void lighting(LivingEntity owner, double x, double y, double z, float warningSeconds) {
	    if (owner == null || !(owner.m_9236_() instanceof ServerLevel level)) return;

	    final double groundY = findGroundY(level, x, y, z);
	    // Seconds become ticks at 20 per second, rounded and floored at zero: 1.2 gives 24, and a
	    // negative value gives 0.
	    final int delayTicks = Math.max(0, Math.round(warningSeconds * 20f));

	    AbilityTags.TickScheduler.schedule(
	            new AbilityTags.TickScheduler.ScheduledTask() {
		                private int tick = 0;
		                @Override
		                public boolean tick() {
			                    // The counter rises before the check, so with 24 ticks the sparks
			                    // show on calls 1 to 23 and the strike comes on call 24; a delay
			                    // of 0 or 1 strikes on the first call with no sparks.
			                    tick++;
			                    if (tick >= delayTicks) {
			                        spawnStrike(level, owner, x, groundY, z);
			                        return false;
			                    }
			                    spawnLightningSparks(level, x, groundY, z, PRE_PARTICLE_COUNT, PRE_PARTICLE_SPREAD);
			                    return true;
			                }
			            }
	    );
	}
    
    private static void spawnCartwheelBurst(ServerLevel level, double x, double y, double z) {
        for (int i = 0; i < CARTWHEEL_BURST_COUNT; i++) {
            double theta = level.f_46441_.m_188500_() * Math.PI * 2;
            // theta picks any heading and phi in [0, 0.4π) tilts it between flat and 72 degrees
            // upward, so the cos and sin terms below form a unit vector.
            double phi   = level.f_46441_.m_188500_() * (Math.PI * 0.4); // tilt up a bit

            Vec3 dir = new Vec3(
                    Math.cos(phi) * Math.cos(theta),
                    Math.sin(phi),
                    Math.cos(phi) * Math.sin(theta)
            );

			double dist = CARTWHEEL_MIN_DISTANCE + level.f_46441_.m_188500_() * (CARTWHEEL_MAX_DISTANCE - CARTWHEEL_MIN_DISTANCE);
            // If each tick scales motion by CARTWHEEL_FRICTION, the steps sum to delta / (1 -
            // 0.92) = dist, so dist 7.0 gives delta 0.56 and a total travel of 7.
            double delta = dist * (1 - CARTWHEEL_FRICTION);

            level.m_8767_(
                ECParticles.CARTWHEEL.get(),
                x,
                y + 0.2,
                z,
                0,
                dir.f_82479_ * delta,
                dir.f_82480_ * delta,
                dir.f_82481_ * delta,
                1.0
            );
        }
    }
    

    // ====== BLightning: sparks, telegraph ring, then strike ======
    public static void BLightning(LivingEntity owner, float warningSeconds, LivingEntity target, double xOffset, double zOffset) {
        // The target's position is read only once, here, so the strike point does not follow the
        // target's later movement.
        if (owner == null || target == null || !(owner.m_9236_() instanceof ServerLevel level)) return;

        double x = target.m_20185_() + xOffset;
        double z = target.m_20189_() + zOffset;
        double y = target.m_20186_();
        double groundY = findGroundY(level, x, y, z);

        final int totalDelayTicks = Math.max(0, Math.round(warningSeconds * 20f));
        // When totalDelayTicks is 15 or less this is 0, and the ring appears on the first call.
        final int preRingDelayTicks = Math.max(0, totalDelayTicks - BLIGHTNING_RING_LEAD_TICKS);

        AbilityTags.TickScheduler.schedule(
            new AbilityTags.TickScheduler.ScheduledTask() {
                // tick is read before it rises: with 40 total and 25 pre-ring ticks, calls 1 to 25
                // show sparks, call 26 spawns the ring and call 40 strikes.
                private int tick = 0;
                private boolean ringSpawned = false;

                @Override
                public boolean tick() {
                    // Pre-ring phase
                    if (!ringSpawned) {
                        if (tick >= preRingDelayTicks) {
                            // Visual ring to telegraph AOE (use ring particles)
                            ECDashRingSpawner.dashringAt(
                                level, x, groundY, z, new Vec3(0, 1, 0),
                                BLIGHTNING_RING_SIZE, RING_R, RING_G, RING_B, 0, 1, 0
                            );
                            // Set once, so the ring never repeats and the sparks stop for the rest
                            // of the wait.
                            ringSpawned = true;
                        } else {
                            // Lightning spark pre effect (light) during ring lead-in
                            spawnLightningSparks(level, x, groundY, z, BLIGHTNING_PRE_RING_PARTICLE_COUNT, BLIGHTNING_PRE_RING_PARTICLE_SPREAD);
                        }
                    }

                    tick++;
                    if (tick >= totalDelayTicks) {
						// When totalDelayTicks is 0, the ring and this strike come on the same
						// first call. The bolt, shake, circle waves and burst all share one ground
						// point, and then the task ends.
						spawnVanillaLightning(level, x, groundY, z);
						
						// Camera shake around the strike point
						CameraShakeHelper.cameraShake(
								level,
								x, groundY, z,
								BLIGHTNING_SHAKE_RADIUS,
								BLIGHTNING_SHAKE_POWER,
								30
						);
						
						// Start expanding circle lightning waves (ground strikes)
						spawnExpandingCircleLightning(owner, x, groundY, z);

						// Cartwheel rain burst (one-time on strike)
						spawnCartwheelBurst(level, x, groundY, z);
						return false;
                    }

                    return true;
                }
            }
        );
    }
    /**
     * Sparks carry a zero direction, start 0.1 above y and spread only on x and z.
     */
    private static void spawnLightningSparks(ServerLevel lvl, double x, double y, double z, int count, double spread) {
        // Use the mod's lightning spark particle
        ECDirectionalParticleOptions sparkOpt = new ECDirectionalParticleOptions(
            ECParticles.LIGHTNING_SPARK.get(), 0, 0, 0, 0f);
        lvl.m_8767_(sparkOpt, x, y + 0.1, z, count, spread,  0.0, spread, 0.0);
    }

    private static void spawnVanillaLightning(ServerLevel level, double x, double y, double z) {
        // Spawn real lightning bolt entity
        LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
        // The created bolt may be null, and then nothing is added.
        if (bolt != null) {
            bolt.m_6027_(x, y, z);
            level.m_7967_(bolt);
        }
    }
    /**
     * All waves are scheduled at once, and each counts to its own waveIndex *
     * CIRCLE_DELAY_BETWEEN_WAVES.
     */
    private static void spawnExpandingCircleLightning(LivingEntity owner, double centerX, double centerY, double centerZ) {
        for (int wave = 0; wave < CIRCLE_WAVE_COUNT; wave++) {
            final int waveIndex = wave;
            AbilityTags.TickScheduler.schedule(
                new AbilityTags.TickScheduler.ScheduledTask() {
                    private int tick = 0;
                    private final int targetDelay = waveIndex * CIRCLE_DELAY_BETWEEN_WAVES;

                    @Override
                    public boolean tick() {
                        // Because tick rises first, wave 0 fires on the first call and waves 1 to
                        // 4 on calls 3, 6, 9 and 12.
                        tick++;
                        if (tick >= targetDelay) {
							// Radii run 3, 5.5, 8, 10.5 and 13, so the five waves request 70
							// strikes in all.
							double radius = 3.0 + (waveIndex * 2.5);
							int pointCount = 6 + (waveIndex * 4); // 6, 10, 14, 18, 22
							spawnSingleCircleWave(owner, centerX, centerY, centerZ, radius, pointCount, CIRCLE_STRIKE_DELAY_SECONDS);
							return false;
                        }
                        return true;
                    }
                }
            );
        }
    }

    
    
    private static void spawnSingleCircleWave(LivingEntity owner, double centerX, double centerY, double centerZ,
            double radius, int pointCount, float warningSeconds) {
			for (int i = 0; i < pointCount; i++) {
				// Points are evenly spaced from angle 0 on the +x side: with 6 points the step is
				// 60 degrees, and radius 3 puts the first point at (centerX + 3, centerZ).
				double angle = (2.0 * Math.PI / pointCount) * i;
				double x = centerX + radius * Math.cos(angle);
				double z = centerZ + radius * Math.sin(angle);
				// centerY is only the search start; lighting finds each point's own ground height.
				lighting(owner, x, centerY, z, warningSeconds);
			}
		}
    
    /**
     * Position, owner and damage are set before the entity is added, so its first tick already has
     * them.
     */
    private static void spawnStrike(ServerLevel level, LivingEntity owner, double x, double y, double z) {
        LightningStrikeEntity strike = new LightningStrikeEntity(ECEntities.LIGHTNING_STRIKE.get(), level);
        strike.m_6034_(x, y, z);
        strike.setOwner(owner);
        strike.setDamage(DAMAGE);
        level.m_7967_(strike);
    }

    private static double findGroundY(ServerLevel level, double x, double startY, double z) {
        // Math.round rounds halves upward: 10.5 becomes 11 and -10.5 becomes -10.
        int xi = (int) Math.round(x);
        int zi = (int) Math.round(z);

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(xi, (int) Math.floor(startY), zi);

        // Walks down past blocks that pass m_60795_, then walks up while the block above fails it.
        // From startY 64.7, if 64 and 63 pass and 62 fails, the first loop stops at 62, the second
        // leaves it there and 63.0 is returned. Starting inside solid blocks, only the climb runs.
        while (pos.m_123342_() > level.m_141937_() && level.m_8055_(pos).m_60795_()) {
            pos.m_122184_(0, -1, 0);
        }
        while (pos.m_123342_() < level.m_151558_() && !level.m_8055_(pos.m_7494_()).m_60795_()) {
            pos.m_122184_(0, 1, 0);
        }
        return pos.m_123342_() + 1.0;
    }
}
