/*
 * Runs a two-phase boss fight on top of CEBossEntity. Damage hooks cap incoming damage at health
 * thresholds, and a stamina-break status read from the CE6Patch capability opens a timed window in
 * which the phase 2 shield is down. The server tick reads flags kept in getPersistentData() and
 * drives sparks, music, lightning and phase resets, so those flags are shared between the damage
 * hooks and the tick. Arena, music, clones, lightning effects and equipment are handled by
 * companion classes that this entity feeds and calls. On death it drops a custom loot table once
 * and can raise a stele at a saved spawn point.
 */
package net.jh.EssenceMod.entity.stick;

import java.util.List;

import net.jh.EssenceMod.entity.abilities.BlockE.SummonedSizeBlockEntity;
import net.jh.EssenceMod.entity.stele.SteleEntity;
import net.jh.EssenceMod.entity.stick_clone.CE6Clone;
import net.jh.EssenceMod.particle.ECDirectionalParticleOptions;
import net.jh.EssenceMod.particle.ECParticles;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.shelmarow.combat_evolution.ai.CEBossEntity;
import net.shelmarow.combat_evolution.ai.StaminaStatus;
import net.shelmarow.combat_evolution.ai.util.CEPatchUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

/**
 * The fight state is split between NBT flags in persistent data (phase 2, neutralize used,
 * enlighten seen or triggered) and plain fields reset in code (window, cooldowns, counters).
 * m_8119_ reads both once per server tick, in a fixed order.
 */
public class CE6 extends CEBossEntity {

    // NBT keys
    private static final String PHASE2_USED_KEY = "ce6_phase2_used";
    /**
     * Set to true by handleEnlightenTagTrigger. It gates phase 2 lightning and music, and is
     * cleared by resetToPhase1 or once health reaches 90%.
     */
    private static final String PHASE2_ENLIGHTEN_SEEN_KEY = "ce6_phase2_enlighten_seen";
    /**
     * Cleared whenever health rises above 55%. While it is set, the spark flag turns on at or
     * below that line.
     */
    private static final String ENLIGHTEN_TRIGGERED_KEY = "enlighten_triggered";
    /**
     * An entity tag, not an NBT key. Its presence makes handleEnlightenTagTrigger run once, and
     * that method then removes it.
     */
    private static final String PHASE2_ENLIGHTEN_TAG = "phase2_enlighten";
    private static final String NEUTRALIZE_USED_KEY = "ce6_neutralize_used";
    /**
     * An entity tag which, together with a saved spawn Y, enables the fall-back teleport and the
     * death stele.
     */
    private static final String RETURN_TO_SPAWN_TAG = "return_to_spawn";
    /**
     * Block coordinates read with m_128451_. They are read here but written by other code.
     */
    private static final String SPAWN_X_KEY = "SpawnStartX";
    private static final String SPAWN_Y_KEY = "SpawnStartY";
    private static final String SPAWN_Z_KEY = "SpawnStartZ";
    /**
     * Written by m_7380_ and read back by m_7378_ to restore the arena after a reload.
     */
    private static final String ARENA_ACTIVE_KEY = "arena_active";

    // No-target heal
    private static final int NO_TARGET_HEAL_TICKS = 80;
    /**
     * Counts consecutive server ticks with no target and is reset to 0 as soon as one is found.
     */
    private int noTargetTicks = 0;
    /**
     * Makes the no-target full heal happen once per target loss instead of every tick past the
     * 80-tick mark.
     */
    private boolean healedForNoTarget = false;
    /**
     * Remembers that a target existed, so the return to spawn after a target is lost happens only
     * once per loss.
     */
    private boolean hadTarget = false;

    // Teleport
    private static final double TELEPORT_Y_THRESHOLD = 20.0;
    /**
     * 20 ticks between teleports toward a target, counted down in m_8024_.
     */
    private static final int TELEPORT_COOLDOWN_TICKS = 20;
    private int teleportCooldown = 0;

    // Loot
    private static final ResourceLocation CUSTOM_DEATH_LOOT_TABLE =
            ResourceLocation.fromNamespaceAndPath("essence", "entities/enlightened_one");
    /**
     * Guards the loot drop, because both m_6153_ and m_142687_ can trigger it.
     */
    private boolean customLootDropped = false;
    /**
     * Ensures at most one stele per entity, even if the death callback fires again, for example
     * from hurtByKillCommand.
     */
    private boolean steleSpawned = false;

    // Arena
    private boolean arenaActiveFlag = false;

    // Stamina break & shield
    private static final float NEUTRALIZE_HEALTH_PERCENT = 0.60F;
    /**
     * The 60% cap applies only while health is still above 55%. A boss already below that line in
     * phase 1 takes full damage.
     */
    private static final float NEUTRALIZE_MIN_HEALTH_PERCENT = 0.55F;
    /**
     * In phase 2, a shielded hit cannot take health below 50% of max. For example, a max of 375
     * gives a floor of 187.5.
     */
    private static final float PHASE2_HEALTH_FLOOR_PERCENT = 0.50F;
    /**
     * Health at or above 90% of max clears the phase flags in resetPhaseStateIfFullyHealed.
     */
    private static final double FULL_HEAL_RESET_PERCENT = 0.9;
    /**
     * The shield stays down for 90 ticks after the stamina break ends. The window is refilled to
     * this value on every broken tick.
     */
    private static final int NEUTRALIZE_GRACE_TICKS = 90;
    /**
     * A value above 0 means the shield is down. See isShielded.
     */
    private int neutralizeWindowTicks = 0;

    // Neutralized particle
    private static final int NEUTRALIZED_PARTICLE_INTERVAL_TICKS = 2;
    private static final int NEUTRALIZED_PARTICLE_COUNT = 16;
    private static final float NEUTRALIZED_PARTICLE_SPEED = 0.12F;
    /**
     * The previous tick's stamina-break state. It lets the lightning and speed effect fire only on
     * the tick the break starts.
     */
    private boolean wasStaminaBroken = false;

    // Shielded-hit blood
    private static final int SHIELDED_BLOOD_COOLDOWN_TICKS = 3;
    private static final int SHIELDED_BLOOD_COUNT = 8;
    private static final float SHIELDED_BLOOD_SPEED = 0.12F;
    /**
     * Starting at minus the cooldown lets the very first hit pass. At tick 0, 0 - (-3) = 3, which
     * is not below 3.
     */
    private int lastShieldedBloodTick = -SHIELDED_BLOOD_COOLDOWN_TICKS;

    // Cartwheel
    private static final int CARTWHEEL_WAVES = 20;
    private static final int CARTWHEEL_PER_WAVE = 1;
    private static final int CARTWHEEL_WAVE_INTERVAL_TICKS = 1;
    /**
     * One active particle stream from a fixed start point toward the boss. It is mutated in place
     * by tickCartwheelBursts and removed once wavesLeft reaches 0.
     */
    private static final class CartwheelBurst {
        final Vec3 from;
        int wavesLeft = CARTWHEEL_WAVES;
        int cooldown = 0;
        CartwheelBurst(Vec3 from) { this.from = from; }
    }
    /**
     * Several bursts may run at once. Each is advanced independently every server tick.
     */
    private final List<CartwheelBurst> cartwheelBursts = new java.util.ArrayList<>();
    private static final int NEUTRALIZE_TARGET_SPEED_TICKS = 80;
    private static final int NEUTRALIZE_TARGET_SPEED_AMPLIFIER = 0;

    // Phase 2 lightning
    private static final int PHASE2_LIGHTNING_INTERVAL_TICKS = 30;
    /**
     * Counts down between random phase 2 strikes and is held at 0 outside phase 2, so the first
     * strike on entering is immediate.
     */
    private int phase2LightningCooldown = 0;

    // Synced data
    private static final EntityDataAccessor<Boolean> DATA_SPARK_ACTIVE =
            SynchedEntityData.m_135353_(CE6.class, EntityDataSerializers.f_135035_);

    private boolean canBypassStunImmunity = false;

    /**
     * Saves the arena flag as true if either the live arena or the restored flag says it is
     * active. This way a flag restored from NBT survives another save even before the arena
     * reports active.
     */
    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_(ARENA_ACTIVE_KEY, arena.isActive() || arenaActiveFlag);
    }
    /**
     * Music, clones and the arena are per-entity helpers. The clone coordinator and the arena hold
     * a reference back to this boss.
     */
    private final CE6MusicController music = new CE6MusicController();
    private final CE6CloneCoordinator clones = new CE6CloneCoordinator(this);
    private final CE6Arena arena;

    /**
     * Filled lazily by ce6Patch(). It stays null, and is looked up again, until the capability is
     * present.
     */
    @Nullable private CE6Patch cachedPatch;
    /**
     * Built on first use and then reused for every neutralized particle burst.
     */
    @Nullable private ECDirectionalParticleOptions neutralizedParticleOptions;

    /**
     * Base attributes: 375 for the first attribute, 55 max stamina and 1.0 stamina regen. Note
     * that 375 is the max health that the worked threshold examples in this class assume.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 375.0D)
                .m_22268_(Attributes.f_22279_, 0.45D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22284_, 6.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(ForgeMod.STEP_HEIGHT_ADDITION.get(), 1.0D)
                .m_22268_(EpicFightAttributes.IMPACT.get(), 1.0D)
                .m_22268_(EpicFightAttributes.MAX_STAMINA.get(), 55.0D)
                .m_22268_(EpicFightAttributes.STAMINA_REGEN.get(), 1.0D);
    }

    /**
     * Registers three target goals, where a lower number wins. Retaliation comes first, then
     * players, then any Mob that is not an Enemy, a CE6 or a CE6Clone, so the boss never targets
     * itself or its clones.
     */
    @Override
    protected void m_8099_() {
        this.f_21346_.m_25352_(0, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Mob.class, 10, true, false,
                (targetEntity) -> !(targetEntity instanceof Enemy) && !(targetEntity instanceof CE6) && !(targetEntity instanceof CE6Clone)));
    }

    public CE6(EntityType<? extends PathfinderMob> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // On the client the arena gets a null level. The arena's anchor is the block position at
        // construction time.
        this.arena = new CE6Arena(pLevel instanceof ServerLevel sl ? sl : null, this, this.m_20183_());
        this.ceBossEvent.setDisplayType("[essence:CE6]");
    }

    /**
     * When reading NBT, an active arena is re-owned and rebuilt. A boss loaded with an empty main
     * hand is re-equipped with its defaults.
     */
    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128471_(ARENA_ACTIVE_KEY)) {
            arenaActiveFlag = true;
            arena.setOwner(this);
            CE6Arena.restoreArena(arena);
        }
        if (this.m_6844_(EquipmentSlot.MAINHAND).m_41619_()) {
            CE6Equipment.equipDefaults(this);
        }
    }

    /**
     * Music is started and stopped per player as tracking begins and ends, so only players who can
     * see the boss hear it.
     */
    @Override
    public void m_6457_(@NotNull ServerPlayer pPlayer) {
        super.m_6457_(pPlayer);
        music.onSeenByPlayer(pPlayer);
    }

    @Override
    public void m_6452_(@NotNull ServerPlayer pPlayer) {
        super.m_6452_(pPlayer);
        music.onUnseenByPlayer(pPlayer);
    }

    @Override
    public float m_6134_() {
        return 1.4F;
    }

    /**
     * Lets outside code, presumably the arena logic, mark the arena active so that m_7380_
     * persists it.
     */
    public void setArenaActiveFlag(boolean active) {
        this.arenaActiveFlag = active;
    }

    // ================== Immunity ==================

    @Override
    public boolean m_7301_(@NotNull MobEffectInstance effectInstance) {
        // The effect MobEffects.f_19615_ is always refused. Every other effect goes through the
        // normal check.
        if (effectInstance.m_19544_() == MobEffects.f_19615_) {
            return false;
        }
        return super.m_7301_(effectInstance);
    }

    /**
     * Returning false here skips the inherited handling for every fall.
     */
    @Override
    public boolean m_142535_(float fallDistance, float damageMultiplier, @NotNull DamageSource damageSource) {
        return false;
    }

    /**
     * The order of checks matters. Kill-command damage goes first so that nothing else can block
     * it. Sources tagged f_268738_ call m_146870_ and report success. Damage from CE6 or a clone
     * is then rejected. Shield state is captured before super runs, so the blood effect reflects
     * the state at the moment of the hit.
     */
    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        if (source.m_276093_(DamageTypes.f_286979_)) {
            return hurtByKillCommand(source, amount);
        }
        if (source.m_269533_(DamageTypeTags.f_268738_)) {
            this.m_146870_();
            return true;
        }
        if (isFriendlySource(source)) {
            return false;
        }
        // For damage type f_268612_, on the server only, the code checks the 3×3 block area around
        // the boss from its feet up two layers. It passes every block there that is not excluded
        // by m_60795_ and has a non-negative m_60800_ value to m_46953_ with drops enabled.
        if (!m_9236_().f_46443_ && source.m_276093_(DamageTypes.f_268612_)) {
            BlockPos entityPos = m_20183_();
            int radius = 1;
            for (BlockPos pos : BlockPos.m_121940_(entityPos.m_7918_(-radius, 0, -radius), entityPos.m_7918_(radius, 2, radius))) {
                BlockState state = m_9236_().m_8055_(pos);
                if (!state.m_60795_() && state.m_60800_(m_9236_(), pos) >= 0) {
                    m_9236_().m_46953_(pos, true, this);
                }
            }
        }
        boolean shielded = isPhase2() && isShielded();
        boolean result = super.m_6469_(source, amount);
        // Blood is shown only if the hit left the boss alive. super still runs even while
        // shielded, so m_6673_ decides whether health actually changes.
        if (shielded && !m_9236_().f_46443_ && !this.m_21224_()) {
            spawnShieldedHitBlood(source);
        }
        return result;
    }

    /** 二阶段护盾状态下受击时向随机方向喷血雾 */
    private void spawnShieldedHitBlood(DamageSource source) {
        // Produces eight blood-smoke particles at 60% of body height, each aimed in a random
        // direction on the unit sphere.
        if (!(m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Sources with neither a causing entity nor a direct entity produce no blood.
        if (source.m_7639_() == null && source.m_7640_() == null) {
            return;
        }

        // 同一刀多段命中时做一个 tick 级冷却
        if (this.f_19797_ - this.lastShieldedBloodTick < SHIELDED_BLOOD_COOLDOWN_TICKS) {
            return;
        }

        // Record the tick before spawning, so that further hits within the next 3 ticks are
        // ignored.
        this.lastShieldedBloodTick = this.f_19797_;

        Vec3 center = new Vec3(this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.6, this.m_20189_());

        for (int i = 0; i < SHIELDED_BLOOD_COUNT; i++) {
            double dx = this.f_19796_.m_188583_();
            double dy = this.f_19796_.m_188583_();
            double dz = this.f_19796_.m_188583_();

            // Normalizes a Gaussian vector to get a uniform random direction. A near-zero length
            // would divide by almost nothing, so it falls back to straight up.
            double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (len < 1.0e-6) {
                dx = 0;
                dy = 1;
                dz = 0;
                len = 1;
            }

            ECDirectionalParticleOptions options = new ECDirectionalParticleOptions(
                    ECParticles.BLOOD_SMOKE.get(),
                    (float) (dx / len),
                    (float) (dy / len),
                    (float) (dz / len),
                    SHIELDED_BLOOD_SPEED
            );

            // One particle per direction is sent, spread by ±0.25/0.30/0.25 around the centre. The
            // direction and speed travel inside the options object, not in the final argument.
            serverLevel.m_8767_(
                    options,
                    center.f_82479_,
                    center.f_82480_,
                    center.f_82481_,
                    1,
                    0.25,
                    0.30,
                    0.25,
                    0.0
            );
        }
    }

    // ================== Cartwheel ==================

    public void startCartwheelBurst(Vec3 from) {
        // Bursts are queued on the server only and only while the boss is alive. Client calls are
        // ignored.
        if (!m_9236_().f_46443_ && !this.m_21224_()) {
            cartwheelBursts.add(new CartwheelBurst(from));
        }
    }

    /**
     * Advances every queued burst once per tick. Each wave picks a jittered start within ±0.4 of
     * the burst origin and a jittered end within ±0.3 of the boss centre. Because the boss
     * position is read each tick, the stream follows a moving boss.
     */
    private void tickCartwheelBursts(ServerLevel serverLevel) {
        if (cartwheelBursts.isEmpty()) {
            return;
        }

        Vec3 to = new Vec3(this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_());
        // Scales the start-to-end offset into a per-tick velocity. A gap of 5 blocks gives about
        // 0.4 blocks per tick.
        final double velScale = 0.07999998331069946;

        // An explicit iterator is used so that finished bursts can be removed safely during the
        // loop.
        java.util.Iterator<CartwheelBurst> it = cartwheelBursts.iterator();

        while (it.hasNext()) {
            CartwheelBurst burst = it.next();

            if (burst.cooldown > 0) {
                burst.cooldown--;
                continue;
            }

            for (int i = 0; i < CARTWHEEL_PER_WAVE; i++) {
                Vec3 start = burst.from.m_82520_(
                        (f_19796_.m_188500_() - 0.5) * 0.8,
                        (f_19796_.m_188500_() - 0.5) * 0.8,
                        (f_19796_.m_188500_() - 0.5) * 0.8
                );

                Vec3 end = to.m_82520_(
                        (f_19796_.m_188500_() - 0.5) * 0.6,
                        (f_19796_.m_188500_() - 0.5) * 0.6,
                        (f_19796_.m_188500_() - 0.5) * 0.6
                );

                Vec3 vel = end.m_82546_(start).m_82490_(velScale);

                // With a count of 0, the three offset values are used as the particle's motion and
                // scaled by the last argument, 1.0. The particle therefore flies from start toward
                // end.
                serverLevel.m_8767_(
                        ECParticles.CARTWHEEL.get(),
                        start.f_82479_, start.f_82480_, start.f_82481_,
                        0,
                        vel.f_82479_, vel.f_82480_, vel.f_82481_,
                        1.0
                );
            }

            // Resetting the cooldown to 0 means one wave per tick. Combined with 20 waves, each
            // burst lasts 20 ticks.
            burst.cooldown = 0;
            // Pre-decrement, so a fresh burst with 20 waves is removed right after its 20th wave.
            if (--burst.wavesLeft <= 0) {
                it.remove();
            }
        }
    }

    /**
     * Gives the current target the MobEffects.f_19596_ effect for 80 ticks at amplifier 0, with
     * the boss recorded as the source. It does nothing when there is no target or the target is
     * not alive.
     */
    private void applySpeedToTarget() {
        LivingEntity target = m_5448_();
        if (target == null || !target.m_6084_()) {
            return;
        }

        target.m_147207_(new MobEffectInstance(
                MobEffects.f_19596_,
                NEUTRALIZE_TARGET_SPEED_TICKS,
                NEUTRALIZE_TARGET_SPEED_AMPLIFIER
        ), this);
    }

    /**
     * This bolt is passed m_20874_(true) before being added. handleEnlightenTagTrigger spawns its
     * bolt without that call.
     */
    private void strikeLightningAtSelf(ServerLevel serverLevel) {
        LightningBolt lightning = EntityType.f_20465_.m_20615_(serverLevel);
        if (lightning == null) {
            return;
        }

        lightning.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_());
        lightning.m_20874_(true);
        serverLevel.m_7967_(lightning);
    }

    // ================== Damage immunity ==================

    private static boolean isFriendlySource(DamageSource source) {
        // Friendly means the causing entity is a CE6 or a CE6Clone. Sources with no causing entity
        // are never friendly.
        Entity attacker = source.m_7639_();
        return (attacker instanceof CE6) || (attacker instanceof CE6Clone);
    }

    /**
     * The f_268738_ tag is checked first, so such sources are never blocked. Otherwise a friendly
     * source, or any source while in phase 2 with the shield up, returns true here.
     */
    @Override
    public boolean m_6673_(DamageSource pSource) {
        if (pSource.m_269533_(DamageTypeTags.f_268738_)) {
            return false;
        }
        if (isFriendlySource(pSource) || (isPhase2() && isShielded())) {
            return true;
        }
        return super.m_6673_(pSource);
    }

    @Override
    public void m_6667_(@NotNull DamageSource source) {
        super.m_6667_(source);
        // The stele is attempted after the inherited death handling. spawnStele itself checks
        // m_21224_ and the once-only flag.
        spawnStele();
    }

    private void spawnStele() {
        // All of these must hold: the stele has not spawned yet, the code is on the server,
        // m_21224_ is true, and the return-to-spawn tag and a saved spawn Y are both present.
        if (steleSpawned || m_9236_().f_46443_ || !m_21224_()) {
            return;
        }
        if (!(m_9236_() instanceof ServerLevel serverLevel) || !canReturnToSpawn()) {
            return;
        }
        steleSpawned = true;
        CompoundTag data = getPersistentData();
        // The stele sits one block below the saved spawn point. For a spawn at (10, 64, -5), it is
        // placed at (10, 63, -5).
        BlockPos blockPos = new BlockPos(
                data.m_128451_(SPAWN_X_KEY),
                data.m_128451_(SPAWN_Y_KEY) - 1,
                data.m_128451_(SPAWN_Z_KEY)
        );
        SteleEntity.spawnRising(serverLevel, blockPos);
    }
    /**
     * Replaces the inherited per-tick death handling. When the counter reaches exactly 30, the
     * loot table drops once and the entity is removed with reason KILLED.
     */
    @Override
    protected void m_6153_() {
        ++this.f_20919_;
        // The equality test means this fires only on the tick the counter first equals 30.
        if (this.f_20919_ == 30 && !this.m_9236_().m_5776_()) {
            if (!this.customLootDropped) {
                this.customLootDropped = true;
                this.dropCustomLootTableDrops();
            }

            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }
    /**
     * Left empty, so the inherited equipment or extra drop step adds nothing. All loot comes from
     * the custom table.
     */
    protected void m_7625_(@NotNull DamageSource damageSource, boolean hitByPlayer) {
    }
    /**
     * A fallback drop for removal while health is 0 or below, when the 30-tick path has not run.
     * The shared flag prevents a second drop.
     */
    @Override
    public void m_142687_(@NotNull Entity.RemovalReason reason) {
        if (!this.customLootDropped && this.m_21223_() <= 0.0F && !this.m_9236_().f_46443_) {
            this.customLootDropped = true;
            this.dropCustomLootTableDrops();
        }

        super.m_142687_(reason);
    }
    /**
     * Rolls the fixed loot table with this entity, its position and a generic damage source from
     * m_269291_(). A killer from m_21188_ is optional; when it is a Player, that player and their
     * luck value are added as well.
     */
    private void dropCustomLootTableDrops() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        LootTable lootTable = serverLevel.m_7654_().m_278653_().m_278676_(CUSTOM_DEATH_LOOT_TABLE);
        LootParams.Builder params = new LootParams.Builder(serverLevel)
                .m_287286_(LootContextParams.f_81455_, this)
                .m_287286_(LootContextParams.f_81460_, this.m_20182_())
                .m_287286_(LootContextParams.f_81457_, this.m_269291_().m_269264_());

        Entity attacker = this.m_21188_();
        if (attacker != null) {
            params.m_287289_(LootContextParams.f_81458_, attacker);
            if (attacker instanceof Player player) {
                params.m_287289_(LootContextParams.f_81456_, player);
                // 使用玩家的幸运值参与战利品表的运气判定
                params.m_287239_(player.m_36336_());
            }
        }

        // The parameter set is built against LootContextParamSets.f_81415_. Empty stacks in the
        // result are skipped.
        List<ItemStack> drops = lootTable.m_287195_(params.m_287235_(LootContextParamSets.f_81415_));

        for (ItemStack stack : drops) {
            if (!stack.m_41619_()) {
                spawnProtectedDrop(stack);
            }
        }
    }
    private void spawnProtectedDrop(ItemStack stack) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Each drop is a copy of the rolled stack, spawned at the boss's feet.
        ItemEntity itemEntity = new ItemEntity(serverLevel, this.m_20185_(), this.m_20186_(), this.m_20189_(), stack.m_41777_());
        itemEntity.m_146915_(true);
        itemEntity.m_20331_(true); // 设为无敌，防止掉落物被伤害销毁
        itemEntity.m_149678_(); // 延长掉落物的存在时间
        // The m_146915_ and m_20095_ calls are applied as shown before the item is added to the
        // level.
        itemEntity.m_20095_();
        serverLevel.m_7967_(itemEntity);
    }

    /**
     * Always returns false, whatever the entity's state.
     */
    public boolean m_6060_() {
        return false;
    }

    /**
     * Runs after the inherited server AI step. The cooldown counts down each call, and a teleport
     * can happen only once it reaches 0.
     */
    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (this.teleportCooldown > 0) {
            this.teleportCooldown--;
        }
        // The trigger is a vertical gap of at least 20 blocks to a living target. For example, a
        // target at y=90 and a boss at y=68 gives 22, which triggers a teleport.
        if (this.teleportCooldown <= 0 && !this.m_9236_().f_46443_) {
            LivingEntity target = this.m_5448_();
            if (target != null && target.m_6084_() && Math.abs(target.m_20186_() - this.m_20186_()) >= TELEPORT_Y_THRESHOLD) {
                this.teleportToTarget(target);
                this.teleportCooldown = TELEPORT_COOLDOWN_TICKS;
            }
        }
    }

    /**
     * Lands on a random point of a ring 2 to 3.5 blocks from the target, at the target's own y.
     * For example, an angle of π/2 and a distance of 3 put the boss 3 blocks along +Z from the
     * target.
     */
    private void teleportToTarget(LivingEntity target) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
            double distance = 2.0 + this.f_19796_.m_188500_() * 1.5;
            double x = target.m_20185_() + Math.cos(angle) * distance;
            double y = target.m_20186_();
            double z = target.m_20189_() + Math.sin(angle) * distance;
            this.teleportWithEffects(serverLevel, x, y, z, ParticleTypes.f_123762_, ParticleTypes.f_123755_, 40, 0.05);
        }
    }

    /**
     * Particles are sent before the move at the old position and after it at the new one. The
     * sound plays at the new position, so moving those calls would swap where the effects appear.
     */
    private void teleportWithEffects(ServerLevel serverLevel, double x, double y, double z, ParticleOptions before, ParticleOptions after, int count, double speed) {
        this.sendBodyParticles(serverLevel, before, count, speed);
        this.m_6021_(x, y, z);
        this.sendBodyParticles(serverLevel, after, count, speed);
        serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0F, 1.0F);
    }

    /**
     * Sends the particles centred at half body height with a 0.5 spread on each axis.
     */
    private void sendBodyParticles(ServerLevel serverLevel, ParticleOptions particle, int count, double speed) {
        serverLevel.m_8767_(particle, this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_(), count, 0.5, 0.5, 0.5, speed);
    }

    // ================== Clone ==================

    public void summonClone(LivingEntity baseEntity, double distance, float angleOffsetDeg, int pattern, int durationSeconds) {
        // Clone logic lives in CE6CloneCoordinator. This entity only forwards calls to it.
        this.clones.summonClone(baseEntity, distance, angleOffsetDeg, pattern, durationSeconds);
    }

    public void onCloneExpired(@NotNull CE6Clone clone, float remainingHealth) {
        this.clones.onCloneExpired(clone, remainingHealth);
    }

    public void onCloneDied(@NotNull CE6Clone clone) {
        // The coordinator decides when enough clones have died and then runs the callback, which
        // breaks the boss's stamina.
        this.clones.onCloneDied(clone, this::neutralizeFromCloneDeaths);
    }

    /**
     * Does nothing off the server or when the EpicFight patch is not present yet.
     */
    private void neutralizeFromCloneDeaths() {
        if (!(m_9236_() instanceof ServerLevel)) return;
        CE6Patch patch = ce6Patch();
        if (patch != null) breakStamina(patch);
    }

    private void breakStamina(CE6Patch patch) {
        // Deals stamina damage equal to the current stamina clamped at 0, plus 1, so the hit
        // always exceeds what is left. For example, stamina 12 gives damage 13, and stamina -3
        // gives damage 1.
        patch.dealStaminaDamage(null, Math.max(CEPatchUtils.getStamina(patch), 0.0F) + 1.0F);
    }

    // ================== Spawn ==================

    @Override
    public SpawnGroupData m_6518_(@NotNull ServerLevelAccessor world, @NotNull DifficultyInstance difficulty, @NotNull MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag tag) {
        SpawnGroupData data = super.m_6518_(world, difficulty, spawnType, spawnGroupData, tag);
        // Defaults are equipped after the inherited spawn setup, so they override whatever super
        // chose.
        CE6Equipment.equipDefaults(this);
        return data;
    }

    // ================== Synced data ==================

    @Override
    protected void m_8097_() {
        // Registers the spark flag with a default of false. Because it is synced entity data,
        // clients can read it through isSparkActive.
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_SPARK_ACTIVE, false);
    }

    public boolean isSparkActive() {
        return this.f_19804_.m_135370_(DATA_SPARK_ACTIVE);
    }

    public void setSparkActive(boolean active) {
        this.f_19804_.m_135381_(DATA_SPARK_ACTIVE, active);
    }

    // ================== Main tick ==================

    @Override
    public void m_8119_() {
        // Everything below runs only on the server. The order matters: target tracking may reset
        // to phase 1 before the flags are read, and the neutralize window is updated before
        // anything asks isShielded.
        super.m_8119_();
        if (!(m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        checkAndReturnToSpawn();
        music.purgeDeadPlayers();
        tickCartwheelBursts(serverLevel);
        updateTargetTracking();

        // The phase 2 flag is read once here. A reset later in the same tick only takes effect on
        // the next tick.
        CompoundTag data = getPersistentData();
        boolean isPhase2 = data.m_128471_(PHASE2_USED_KEY);

        // 非二阶段时保持 clone 槽位为满
        if (!isPhase2) {
            // Outside phase 2 the clone slots are refilled every tick.
            this.clones.resetSlotsToFullWhileNotPhase2();
        }

        boolean staminaBroken = isStaminaBroken();

        // 护盾 / 特效
        updateNeutralizeWindow(staminaBroken);
        // Compares against last tick's state, so the bolt and speed effect fire only on the first
        // broken tick in phase 2, not for the whole break.
        if (staminaBroken && !wasStaminaBroken && isPhase2) {
            strikeLightningAtSelf(serverLevel);
            applySpeedToTarget();
        }
        wasStaminaBroken = staminaBroken;

        // 霸体击破相关
        if (staminaBroken) {
            // For every tick the break lasts, owned summoned blocks are discarded and the light
            // particles are sent.
            SummonedSizeBlockEntity.discardAllOwnedBy(this);
            spawnNeutralizedParticles(serverLevel);
        }

        // 二阶段随机落雷
        updatePhase2Lightning(serverLevel, isPhase2, data);

        // 血量百分比
        float currentHealth = this.m_21223_();
        // A max health of 0 would make the percentage non-finite. The code relies on max health
        // being positive.
        float maxHealth = this.m_21233_();
        float healthPercent = currentHealth / maxHealth;

        // 已恢复满血：clone 槽位立即恢复
        if (this.m_21223_() >= this.m_21233_()) {
            // The clone slots reset immediately at full health, independent of the 90% phase reset
            // below.
            this.clones.resetOnFullHeal();
        }

        // 二阶段激活 / 光环 / 音乐
        handleEnlightenTagTrigger(serverLevel, data);
        // Sparks, music and the reset all use the health percentage from the start of this step.
        // For example, 180/375 gives 0.48.
        updateSparkState(data, healthPercent);
        updatePhase2MusicByHealth(data, healthPercent);

        // 重置阶段状态
        resetPhaseStateIfFullyHealed(data, healthPercent);
    }

    /**
     * Both the entity tag and a saved spawn Y are required. X and Z are assumed present whenever Y
     * is.
     */
    private boolean canReturnToSpawn() {
        return this.m_19880_().contains(RETURN_TO_SPAWN_TAG)
                && this.getPersistentData().m_128441_(SPAWN_Y_KEY);
    }

    /**
     * Triggers once the boss is 2 or more blocks below the saved spawn Y. For a spawn Y of 64,
     * this happens at y ≤ 62.
     */
    private void checkAndReturnToSpawn() {
        if (!canReturnToSpawn()) return;
        CompoundTag data = this.getPersistentData();
        if (this.m_20186_() <= data.m_128451_(SPAWN_Y_KEY) - 2.0) {
            teleportToSpawn();
        }
    }

    /**
     * Recenters on the spawn block, adding 0.5 on X and Z, and uses the same portal-style
     * particles before and after the move.
     */
    private void teleportToSpawn() {
        if (!(m_9236_() instanceof ServerLevel serverLevel) || !canReturnToSpawn()) return;
        CompoundTag data = this.getPersistentData();
        // m_26573_ is called on m_21573_() before the move.
        this.m_21573_().m_26573_();

        teleportWithEffects(
                serverLevel,
                data.m_128451_(SPAWN_X_KEY) + 0.5,
                data.m_128451_(SPAWN_Y_KEY),
                data.m_128451_(SPAWN_Z_KEY) + 0.5,
                ParticleTypes.f_123760_,
                ParticleTypes.f_123760_,
                30,
                0.1
        );
        // Motion is cleared after the teleport, so velocity carried from the fall does not
        // continue from the spawn point.
        this.m_20256_(Vec3.f_82478_);
    }

    /**
     * A full rollback: it clears all four NBT flags and the enlighten tag, zeroes the window and
     * lightning cooldown, turns off sparks and phase 2 music, clears the invulnerable flag and
     * removes the effect applied on enlighten.
     */
    private void resetToPhase1() {
        CompoundTag data = getPersistentData();
        data.m_128379_(NEUTRALIZE_USED_KEY, false);
        data.m_128379_(PHASE2_USED_KEY, false);
        data.m_128379_(PHASE2_ENLIGHTEN_SEEN_KEY, false);
        data.m_128379_(ENLIGHTEN_TRIGGERED_KEY, false);
        m_20137_(PHASE2_ENLIGHTEN_TAG);
        neutralizeWindowTicks = 0;
        phase2LightningCooldown = 0;
        setSparkActive(false);
        music.setPhase2Active(false);
        this.m_20331_(false);
        this.m_21195_(MobEffects.f_19606_);
    }

    // ================== Target tracking ==================

    private void updateTargetTracking() {
        // Does nothing after m_21224_ reports true, so a dying boss neither heals nor teleports.
        if (this.m_21224_()) {
            return;
        }
        LivingEntity currentTarget = this.m_5448_();
        if (currentTarget == null) {
            noTargetTicks++;
            // After 80 ticks without a target, the boss heals to full and resets to phase 1, once
            // per loss.
            if (!healedForNoTarget && noTargetTicks >= NO_TARGET_HEAL_TICKS) {
                this.m_21153_(this.m_21233_());
                healedForNoTarget = true;
                resetToPhase1();
            }
            // Also at 80 ticks, but only if a target had existed. This avoids sending a boss that
            // never fought back to spawn.
            if (hadTarget && noTargetTicks >= NO_TARGET_HEAL_TICKS) {
                hadTarget = false;
                teleportToSpawn();
            }
            // Music is told to stop on every targetless tick and to resume on every tick with a
            // target. The controller is expected to ignore repeats.
            music.stopForNoTarget();
        } else {
            noTargetTicks = 0;
            healedForNoTarget = false;
            hadTarget = true;
            music.resumeAfterNoTarget();
        }
    }

    // ================== Boss fight (stamina / shield / phase 2) ==================

    private boolean isStaminaBroken() {
        // Any stamina status other than COMMON counts as broken. Without the patch, the boss is
        // never broken.
        CE6Patch patch = ce6Patch();
        return patch != null && CEPatchUtils.getStaminaStatus(patch) != StaminaStatus.COMMON;
    }

    /**
     * Holds the window at 90 while broken, then counts it down by 1 per tick. For example, a break
     * that ends at tick 500 restores the shield at tick 590.
     */
    private void updateNeutralizeWindow(boolean staminaBroken) {
        if (staminaBroken) {
            neutralizeWindowTicks = NEUTRALIZE_GRACE_TICKS;
        } else if (neutralizeWindowTicks > 0) {
            neutralizeWindowTicks--;
        }
    }

    private void spawnNeutralizedParticles(ServerLevel serverLevel) {
        // Particles are sent only on even ticks, 16 at a time, drifting upward because of the
        // fixed (0, 1, 0) direction.
        if (f_19797_ % NEUTRALIZED_PARTICLE_INTERVAL_TICKS != 0) return;
        if (neutralizedParticleOptions == null) {
            neutralizedParticleOptions = new ECDirectionalParticleOptions(
                    ECParticles.SUBTLE_LIGHT.get(), 0.0f, 1.0f, 0.0f,
                    NEUTRALIZED_PARTICLE_SPEED);
        }
        serverLevel.m_8767_(neutralizedParticleOptions,
                m_20185_(), m_20186_() + m_20206_() * 0.5, m_20189_(),
                NEUTRALIZED_PARTICLE_COUNT, 0.3, 0.6, 0.3, 0.0);
    }

    /**
     * Random lightning needs both phase 2 and a seen enlighten. A cooldown of 30 that counts down
     * before the check gives a strike every 31 ticks.
     */
    private void updatePhase2Lightning(ServerLevel serverLevel, boolean isPhase2, CompoundTag data) {
        if (isPhase2 && data.m_128471_(PHASE2_ENLIGHTEN_SEEN_KEY)) {
            if (phase2LightningCooldown > 0) {
                phase2LightningCooldown--;
                return;
            }
            CE6LightningEffects.spawnRandomLightning(this, serverLevel);
            phase2LightningCooldown = PHASE2_LIGHTNING_INTERVAL_TICKS;
        } else {
            // Outside those conditions the cooldown is held at 0, so the first strike after
            // entering comes on the first eligible tick.
            phase2LightningCooldown = 0;
        }
    }

    private void handleEnlightenTagTrigger(ServerLevel serverLevel, CompoundTag data) {
        // Runs only while the entity carries the enlighten tag, and the tag is removed at the end.
        // This makes each tagging a single activation.
        if (!this.m_19880_().contains(PHASE2_ENLIGHTEN_TAG)) return;

        data.m_128379_(ENLIGHTEN_TRIGGERED_KEY, true);
        data.m_128379_(PHASE2_ENLIGHTEN_SEEN_KEY, true);

        // Applies MobEffects.f_19606_ for 40 ticks at amplifier 3 during the activation.
        this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 3));

        LightningBolt lightning = EntityType.f_20465_.m_20615_(serverLevel);
        if (lightning != null) {
            lightning.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_());
            serverLevel.m_7967_(lightning);
        }

        // Passes 0, 12000 (600 × 20 ticks), true and false to m_8606_ on the level.
        serverLevel.m_8606_(0, 600 * 20, true, false);
        CE6LightningEffects.spawnBurstSparks(this, serverLevel);
        CE6LightningEffects.spawnExpandingCircles(this);
        m_20137_(PHASE2_ENLIGHTEN_TAG);
    }

    /**
     * Above 55% health, sparks turn off and the triggered flag clears. At or below 55%, sparks
     * turn on only if an enlighten has triggered. The spark flag is never switched off below the
     * line.
     */
    private void updateSparkState(CompoundTag data, float healthPercent) {
        boolean enlightenTriggered = data.m_128471_(ENLIGHTEN_TRIGGERED_KEY);
        if (healthPercent > 0.55F) {
            setSparkActive(false);
            data.m_128379_(ENLIGHTEN_TRIGGERED_KEY, false);
        } else if (enlightenTriggered) {
            setSparkActive(true);
        }
    }

    private void updatePhase2MusicByHealth(CompoundTag data, float healthPercent) {
        // Phase 2 music is controlled only after an enlighten has been seen.
        if (!data.m_128471_(PHASE2_ENLIGHTEN_SEEN_KEY)) return;
        // 带滞回的阈值：<=0.55 进入，>=0.60 退出
        if (!music.isPhase2Active() && healthPercent <= 0.55F) {
            // The gap between the enter and exit lines avoids flapping. At 0.57, whichever state
            // is current stays. At 0.55 it turns on, and at 0.60 it turns off.
            music.setPhase2Active(true);
        } else if (music.isPhase2Active() && healthPercent >= 0.60F) {
            music.setPhase2Active(false);
        }
    }

    private void resetPhaseStateIfFullyHealed(CompoundTag data, float healthPercent) {
        // Below 90% nothing happens. For example, 337.5/375 is exactly 0.9 and does reset.
        if (healthPercent < FULL_HEAL_RESET_PERCENT) return;

        // ENLIGHTEN_TRIGGERED_KEY is left as is here. updateSparkState clears it because 90% is
        // above the 55% line.
        if (data.m_128471_(NEUTRALIZE_USED_KEY)
                || data.m_128471_(PHASE2_USED_KEY)
                || data.m_128471_(PHASE2_ENLIGHTEN_SEEN_KEY)) {
            data.m_128379_(NEUTRALIZE_USED_KEY, false);
            data.m_128379_(PHASE2_USED_KEY, false);
            data.m_128379_(PHASE2_ENLIGHTEN_SEEN_KEY, false);
        }
        // The music is turned off as well, even though the enlighten flag that gates
        // updatePhase2MusicByHealth was just cleared.
        if (music.isPhase2Active()) {
            music.setPhase2Active(false);
        }
    }

    // ================== Damage handling (phase transitions / shield) ==================

    @Override
    public void m_6475_(@NotNull DamageSource pDamageSource, float pAmount) {
        // Adjusts the amount before it is applied, on the server and for every type except
        // kill-command damage. Phase 1 caps one hit at the 60% line once. Phase 2 with the shield
        // up keeps health at or above 50%.
        if (!m_9236_().f_46443_ && !pDamageSource.m_276093_(DamageTypes.f_286979_)) {
            CompoundTag data = getPersistentData();
            float health = this.m_21223_();
            float maxHealth = this.m_21233_();

            // Phase 1 example with a max of 375 and a cut line of 225: at health 250 (66.7%, above
            // 55%), a 40 damage hit would leave 210. The hit is reduced to 25, health lands on
            // 225, and the cap is marked used.
            if (!data.m_128471_(PHASE2_USED_KEY)) {
                // 第一阶段：斩杀线
                float cutLine = maxHealth * NEUTRALIZE_HEALTH_PERCENT;
                if (!data.m_128471_(NEUTRALIZE_USED_KEY)
                        && health / maxHealth > NEUTRALIZE_MIN_HEALTH_PERCENT
                        && health - pAmount <= cutLine) {
                    // Clamped at 0 so that health already at or under the line never turns the
                    // amount into healing.
                    pAmount = Math.max(health - cutLine, 0.0F);
                    data.m_128379_(NEUTRALIZE_USED_KEY, true);
                }
            } else if (isShielded()) {
                // 第二阶段盾：保底血线
                float floor = maxHealth * PHASE2_HEALTH_FLOOR_PERCENT;
                // Phase 2 example: with a floor of 187.5 and health 200, a 30 damage hit is
                // reduced to 12.5. With health already at or below the floor, the hit becomes 0.
                if (health - pAmount < floor) {
                    pAmount = Math.max(health - floor, 0.0F);
                }
            }
        }
        // Passes the possibly reduced amount to the inherited step, which applies it.
        super.m_6475_(pDamageSource, pAmount);
    }

    /**
     * Reads the NBT flag on each call instead of caching it, so it sees resets made earlier in the
     * same tick.
     */
    private boolean isPhase2() {
        return getPersistentData().m_128471_(PHASE2_USED_KEY);
    }

    /**
     * The shield is up whenever the neutralize window has run out. It is down only during a
     * stamina break and the 90 ticks after it.
     */
    private boolean isShielded() {
        return neutralizeWindowTicks <= 0;
    }

    /**
     * A plain flag with accessors. Nothing in this class changes it apart from the setter.
     */
    public boolean isCanBypassStunImmunity() {
        return canBypassStunImmunity;
    }

    public void setCanBypassStunImmunity(boolean canBypassStunImmunity) {
        this.canBypassStunImmunity = canBypassStunImmunity;
    }

    /**
     * Every pose uses the same 0.6 by 1.95 box.
     */
    @NotNull
    public EntityDimensions m_6972_(@NotNull Pose pose) {
        return EntityDimensions.m_20395_(0.6F, 1.95F);
    }

    /**
     * Empty override: calling this does nothing.
     */
    public void m_6043_() {
    }

    /**
     * Empty override: calling this does nothing.
     */
    protected void m_5907_() {
    }

    // ================== Death cleanup ==================

    @Override
    protected void m_7472_(@NotNull DamageSource source, int looting, boolean recentlyHit) {
        // 保持空，关闭默认掉落
    }

    // ================== EpicFight helpers ==================

    @Nullable
    private CE6Patch ce6Patch() {
        // The patch is cached only once it is found. A null result is looked up again on the next
        // call.
        if (this.cachedPatch == null) {
            this.cachedPatch = EpicFightCapabilities.getEntityPatch(this, CE6Patch.class);
        }
        return this.cachedPatch;
    }

    // ================== 击杀指令（/kill）==================
    private boolean hurtByKillCommand(@NotNull DamageSource source, float amount) {
        // Client calls and an already-dying boss are rejected, so the forced death below cannot
        // run twice.
        if (this.m_9236_().f_46443_ || this.m_21224_()) {
            return false;
        }

        // 解除无敌与抗性提升效果
        this.m_20331_(false);
        // f_19802_ is zeroed alongside clearing the invulnerable flag and removing the effect,
        // before the hit is applied.
        this.f_19802_ = 0;
        this.m_21195_(MobEffects.f_19606_);

        // Calls the inherited damage method directly, skipping this class's friendly, tag and
        // shield checks, although m_6475_ still runs.
        boolean hurt = super.m_6469_(source, amount);

        // 如果仍未能致死，则强制进入死亡结算
        if (!this.m_21224_()) {
            // If the boss survives, health is set to 0 and the death callback is run by hand,
            // which also tries the stele spawn.
            this.m_21153_(0.0F);
            this.m_6667_(source);
        }

        // Returns the inherited result, which can be false even though the boss was forced to die
        // above.
        return hurt;
    }
}
