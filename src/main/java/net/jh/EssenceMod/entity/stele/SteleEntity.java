package net.jh.EssenceMod.entity.stele;

import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import net.jh.EssenceMod.anim.EssenceAnim;
import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.abilities.AbilityTags;
import net.jh.EssenceMod.event.titlemessage.TitleMessageType;
import net.jh.EssenceMod.network.DeathMessagePacket;
import net.jh.EssenceMod.network.ModNetworking;
import net.jh.EssenceMod.particle.Blockcube.BlockCubeParticleOptions;
import net.jh.EssenceMod.particle.CartwheelMath;
import net.jh.EssenceMod.particle.ECDirectionalParticleOptions;
import net.jh.EssenceMod.particle.ECParticles;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class SteleEntity extends Entity {

    public static final int RISE_DELAY_TICKS = 100;
    public static final int RISE_DURATION_TICKS = 60;

    /** Ticks between player-driven activation sequences. */
    private static final int INTERACT_COOLDOWN_TICKS = 100;

    /** Menu action — plain close. */
    public static final byte ACTION_CLOSE = 0;
    /** Menu action — deactivate this stele. */
    public static final byte ACTION_DEACTIVATE = 1;
    /** Menu action — teleport to the stele named {@code target}. */
    public static final byte ACTION_TELEPORT = 2;
    /** Sentinel lock duration for "stay until the menu closes". */
    private static final int LOCK_UNTIL_CLOSED = -1;

    /** Ticks after the interact animation starts before the activation completes. */
    private static final int MESSAGE_DELAY_TICKS = 60;

    /** Activation delay in ticks. */
    private static final int ACTIVATE_DELAY_TICKS = 60;

    /** Height of the light point above the entity's base (where particles gather). */
    private static final double PARTICLE_CENTER_HEIGHT = 1.2;

    /** Radius of the spherical shell particles gather on before converging on activation. */
    private static final double GATHER_RADIUS = 6.0;
    private static final int GATHER_COUNT = 80;

    /** One-shot completion burst. */
    private static final int BURST_COUNT = 250;
    private static final float BURST_SPEED = 0.25f;

    /** Ambient light motes around a risen, active stele. */
    private static final int AMBIENT_PER_TICK = 2;
    private static final double AMBIENT_RADIUS = 8.0;
    private static final double AMBIENT_HEIGHT = 6.0;
    private static final float AMBIENT_SPEED = 0.08f;

    /** Ticks the interact animation is watched (and re-triggered if interrupted). */
    private static final int ANIM_WATCH_TICKS = 20;
    /** Animation blend-in time for the interact clip (seconds). */
    private static final float ANIM_CONVERT_TIME = 0.3f;
    /** Ticks of patience allowed when the interact clip stops playing before re-triggering it. */
    private static final int ANIM_LINK_GRACE_TICKS = 7;

    /** Height (blocks above the stele's feet) the player looks at once planted in front of it. */
    public static final double LOOK_TARGET_HEIGHT = 0.6;
    /** Blocks in front of the stele (toward the player) the player is planted at. */
    private static final double STAND_DISTANCE = 2.0;
    /** Ticks the player is locked to the stele during activation. */
    private static final int INTERACT_LOCK_TICKS = 80;

    /** Angular order tried when seating the player: straight in front first, then angling left, then
     * right, out to directly behind if both sides are blocked. */
    private static final double[] ANGLE_OFFSETS_DEG = {0, 45, -45, 90, -90, 135, -135, 180};

    /** Whether the base has finished rising (synced to clients). */
    private static final EntityDataAccessor<Boolean> DATA_RISEN =
            SynchedEntityData.m_135353_(SteleEntity.class, EntityDataSerializers.f_135035_);

    /** Which player — if any — is currently being pinned. Empty when nobody is interacting. */
    private static final EntityDataAccessor<Optional<UUID>> DATA_LOCK_USER =
            SynchedEntityData.m_135353_(SteleEntity.class, EntityDataSerializers.f_135041_);
    /** How many ticks the current lock has left ({@link #LOCK_UNTIL_CLOSED} while a menu is open). */
    private static final EntityDataAccessor<Integer> DATA_LOCK_TICKS =
            SynchedEntityData.m_135353_(SteleEntity.class, EntityDataSerializers.f_135028_);

    /** Which {@link SteleStructure} this stele represents, synced to clients. */
    private static final EntityDataAccessor<String> DATA_STRUCTURE =
            SynchedEntityData.m_135353_(SteleEntity.class, EntityDataSerializers.f_135030_);

    /** The ground Y level the stele rises to. */
    private double groundY;
    private boolean groundSet = false;

    /** Ticks before the rise begins. */
    private int riseDelay = RISE_DELAY_TICKS;
    private int riseTicks = 0;
    private int risenTicks = 0; // counts up for the idle bob

    /** Game-time of the last player interaction — rate-limits activation sequences. */
    private long lastInteractTime = -INTERACT_COOLDOWN_TICKS;

    public SteleEntity(EntityType<? extends SteleEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true; // no collision; the position is set directly each tick
        this.m_20242_(true);
        this.m_20331_(true); // cannot be hurt
    }

    /**
     * Place a stele at the given block position, fully buried, to begin its rise.
     *
     * @param level The level to spawn the entity in.
     * @param placePos The block position the stele rises at.
     * @return The spawned entity (not yet risen), or null if creation failed.
     */
    public static SteleEntity spawnRising(ServerLevel level, BlockPos placePos) {
        return spawnRising(level, placePos, SteleStructure.TEMPLE);
    }

    /**
     * Place a stele representing a specific {@link SteleStructure}, at the given block position, fully
     * buried, to begin its rise.
     */
    public static SteleEntity spawnRising(
            ServerLevel level, BlockPos placePos, SteleStructure structure) {
        SteleEntity stele = ECEntities.STELE.get().m_20615_(level);

        // A null from the factory is passed on to the caller without spawning anything.
        if (stele == null) return null;

        stele.setStructure(structure);
        stele.groundY = placePos.m_123342_();
        stele.groundSet = true;

        // Start fully underground — the rise loop reveals it.
        stele.m_6034_(
                placePos.m_123341_() + 0.5,
                stele.groundY - stele.m_20206_(),
                placePos.m_123343_() + 0.5);

        level.m_7967_(stele);

        return stele;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_RISEN, false);
        this.f_19804_.m_135372_(DATA_LOCK_USER, Optional.empty());
        this.f_19804_.m_135372_(DATA_LOCK_TICKS, 0);
        // Matches the fallback used by getStructure.
        this.f_19804_.m_135372_(DATA_STRUCTURE, SteleStructure.TEMPLE.getId());
    }

    /** The structure this stele stands for — defaults to {@link SteleStructure#TEMPLE}. */
    public SteleStructure getStructure() {
        // Same TEMPLE fallback as on load, for an id that byId does not recognise.
        return Objects.requireNonNullElse(
                SteleStructure.byId(this.f_19804_.m_135370_(DATA_STRUCTURE)), SteleStructure.TEMPLE);
    }

    public void setStructure(SteleStructure structure) {
        this.f_19804_.m_135381_(DATA_STRUCTURE, structure.getId());
    }

    /** True once the base has fully risen. */
    public boolean isRisen() {
        return this.f_19804_.m_135370_(DATA_RISEN);
    }

    private void setRisen(boolean risen) {
        this.f_19804_.m_135381_(DATA_RISEN, risen);
    }

    @Override
    protected void m_7380_(@NotNull CompoundTag tag) {
        // risenTicks, lastInteractTime and the lock are not written. After a reload the bob fades
        // in again and any pin is gone.
        tag.m_128379_("Risen", this.isRisen());
        tag.m_128379_("GroundSet", this.groundSet);
        tag.m_128347_("GroundY", this.groundY);
        tag.m_128405_("RiseDelay", this.riseDelay);
        tag.m_128405_("RiseTicks", this.riseTicks);
        tag.m_128359_("Structure", this.getStructure().getId());
    }

    @Override
    protected void m_7378_(@NotNull CompoundTag tag) {
        this.setRisen(tag.m_128471_("Risen"));
        this.groundSet = tag.m_128471_("GroundSet");
        this.groundY = tag.m_128459_("GroundY");
        // A tag without RiseDelay loads as 0, so the rise starts at once. A freshly constructed
        // stele waits the full RISE_DELAY_TICKS instead.
        this.riseDelay = tag.m_128441_("RiseDelay") ? tag.m_128451_("RiseDelay") : 0;
        this.riseTicks = tag.m_128451_("RiseTicks");

        // An unknown or missing id gives null here and falls back to TEMPLE.
        SteleStructure structure = SteleStructure.byId(
                tag.m_128461_("Structure"));

        this.setStructure(structure != null ? structure : SteleStructure.TEMPLE);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The client only counts risenTicks for the bob and draws motes. Risen state and lock
        // arrive through the synced data.
        if (this.m_9236_().f_46443_) {
            if (this.isRisen()) {
                this.risenTicks++;
                this.spawnAmbientLight();
            }
            return;
        }

        if (!(this.m_9236_() instanceof ServerLevel level)) return;

        // Lock countdown runs before, and independently of, the rise logic.
        tickLock();
        this.serverTick(level);
    }

    private void serverTick(ServerLevel level) {
        if (this.isRisen()) {
            this.risenTicks++;
            return;
        }

        // A stele not placed through spawnRising takes its current Y as ground, once, and drops
        // fully below it before rising.
        if (!this.groundSet) {
            this.groundY = this.m_20186_();
            this.groundSet = true;
            this.m_6034_(this.m_20185_(), this.groundY - this.m_20206_(), this.m_20189_());
        }

        if (this.riseDelay > 0) {
            this.riseDelay--;
            return;
        }

        // Rising from the ground with an ease-out.
        this.riseTicks++;
        // Cubic ease-out with t capped at 1. Example: riseTicks = 30 gives t = 0.5 and eased = 1 -
        // 0.125 = 0.875, so only 12.5% of the height is still below groundY. At riseTicks = 60 the
        // sink is 0.
        float t = Math.min(1.0f, this.riseTicks / (float) RISE_DURATION_TICKS);
        float eased = 1.0f - (1.0f - t) * (1.0f - t) * (1.0f - t);
        double sink = this.m_20206_() * (1.0f - eased);
        this.m_6034_(this.m_20185_(), this.groundY - sink, this.m_20189_());

        spawnGroundParticles(level, 3, 1.0);

        // Plays on riseTicks 1, 5, 9 … 57, which is 15 sounds over the 60-tick rise.
        if (this.riseTicks % 4 == 1) {
            level.m_6263_(
                    null, this.m_20185_(), this.groundY, this.m_20189_(),
                    SoundEvents.f_11993_,
                    SoundSource.BLOCKS, 0.9f,
                    0.5f + this.f_19796_.m_188501_() * 0.2f);
        }

        if (this.riseTicks >= RISE_DURATION_TICKS) {
            this.finishRise(level);
        }
    }

    private void finishRise(ServerLevel level) {
        // Snap exactly to groundY so no leftover float offset stays. Once risen, serverTick no
        // longer moves the entity.
        this.m_6034_(this.m_20185_(), this.groundY, this.m_20189_());
        this.setRisen(true);
        this.risenTicks = 0;

        // A bigger burst once the structure settles.
        spawnGroundParticles(level, 30, 1.8);
        level.m_6263_(
                null, this.m_20185_(), this.groundY, this.m_20189_(),
                SoundEvents.f_11736_, SoundSource.BLOCKS, 1.0f, 1.2f);
    }

    /** Throw block cubes of the ground material outward and upward from the base. */
    private void spawnGroundParticles(ServerLevel level, int count, double power) {
        // Samples the block half a block under groundY, the one the stele emerges from.
        BlockState ground = level.m_8055_(
                BlockPos.m_274561_(this.m_20185_(), this.groundY - 0.5, this.m_20189_()));

        // A real, non-empty block to clone for the debris cubes.
        if (ground.m_60795_() || ground.m_60799_() == RenderShape.INVISIBLE) {
            ground = Blocks.f_50493_.m_49966_();
        }

        for (int i = 0; i < count; i++) {
            // Keep it to the sides: pick a random horizontal direction, push out + up.
            double angle = this.f_19796_.m_188500_() * Math.PI * 2;
            double hx = Math.cos(angle);
            double hz = Math.sin(angle);
            // Spawn points lie 0.3 to 1.0 blocks out from the centre.
            double spread = 0.3 + this.f_19796_.m_188500_() * 0.7;

            // Scale ranges over 0.12 to 0.32 and lifetime over 30 to 49 ticks.
            float scale = 0.12f + this.f_19796_.m_188501_() * 0.2f;
            int lifetime = 30 + this.f_19796_.m_188503_(20);

            // With a count of 0 the three deltas act as a velocity scaled by the final 1.0. For
            // power 1.8 that is 0.09 sideways and 0.27 to 0.54 upward.
            level.m_8767_(
                    new BlockCubeParticleOptions(ground, scale, lifetime),
                    this.m_20185_() + hx * spread,
                    this.groundY + 0.05,
                    this.m_20189_() + hz * spread,
                    0,
                    hx * 0.05 * power,
                    (0.15 + this.f_19796_.m_188500_() * 0.15) * power,
                    hz * 0.05 * power,
                    1.0);
        }
    }

    // ─── Ambient light (client, risen, activated by the local player) ────────────────

    /**
     * Drift soft light motes around a risen stele that the *local* player has activated — so only
     * they see the lit aura.
     */
    private void spawnAmbientLight() {
        // The active set is per local player, so others near the same stele see no motes.
        if (!SteleClientData.isActive(this.m_20148_())) return;

        for (int i = 0; i < AMBIENT_PER_TICK; i++) {
            // Motes fill a box ±8 blocks on X and Z and 0 to 6 blocks above the base.
            double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 2.0 * AMBIENT_RADIUS;
            double y = this.m_20186_() + this.f_19796_.m_188500_() * AMBIENT_HEIGHT;
            double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 2.0 * AMBIENT_RADIUS;

            this.m_9236_().m_7106_(
                    new ECDirectionalParticleOptions(ECParticles.SUBTLE_LIGHT.get(), 0, 0, 0, AMBIENT_SPEED),
                    x, y, z, 0, 0, 0);
        }
    }

    // ─── Idle bob ────────────────────────────────────────────────────────────

    /** Vertical idle bob once risen (driven by risenTicks on the client copy too). */
    public float getBobOffset(float partialTicks) {
        if (!this.isRisen()) return 0.0f;

        // Amplitude is 0.10 blocks with a period of 2π / 0.1 ≈ 63 ticks. It fades in over 20
        // ticks, so at t = 10 the offset is halved.
        float t = this.risenTicks + partialTicks;
        float fadeIn = Mth.m_14036_(t / 20.0f, 0f, 1f);
        return Mth.m_14031_(t * 0.1f) * 0.10f * fadeIn;
    }

    // ─── Player-driven light sequence ────────────────────────────────────────────────

    @Override
    @NotNull
    public InteractionResult m_6096_(@NotNull Player player, @NotNull InteractionHand hand) {
        // Only the main hand is handled, so one click is not processed once per hand. Nothing
        // happens until the stele has risen.
        if (hand != InteractionHand.MAIN_HAND || !this.isRisen()) return InteractionResult.PASS;

        // The client only reports success; all state changes happen on the server below.
        if (this.m_9236_().f_46443_) return InteractionResult.SUCCESS;

        if (!(player instanceof ServerPlayer serverPlayer)) return InteractionResult.PASS;

        // Repeated clicks while pinned are consumed without restarting the sequence or touching
        // the cooldown.
        if (this.isLockingPlayer(serverPlayer)) return InteractionResult.CONSUME;
        // Another player's pin stays theirs: neither the menu nor an activation takes it over.
        if (this.f_19804_.m_135370_(DATA_LOCK_TICKS) != 0) return InteractionResult.CONSUME;

        // Already active for this player → open the structure UI instead of re-running the
        // activation sequence.
        SteleSaveData saveData =
                SteleSaveData.get(serverPlayer.f_8924_);

        if (saveData.isActive(serverPlayer, this.m_20148_())) {
            openMenu(serverPlayer);
            return InteractionResult.CONSUME;
        }

        long now = this.m_9236_().m_46467_();
        // The cooldown is per stele, not per player: an activation at game time 1000 blocks every
        // player's activation here until 1100. The menu path above neither checks nor updates it.
        if (now - this.lastInteractTime < INTERACT_COOLDOWN_TICKS) return InteractionResult.CONSUME;
        this.lastInteractTime = now;

        this.activate(serverPlayer);

        return InteractionResult.CONSUME;
    }

    /**
     * Kick off the lighting sequence: seat + lock the player, play the interact animation (and watch it),
     * and gather particles. After {@link #MESSAGE_DELAY_TICKS} the activation completes.
     */
    private void activate(ServerPlayer player) {
        // Seat the player in front, facing it.
        this.placeInFrontOf(player);
        // Captured after seating, so the origin stored on activation is where placeInFrontOf left
        // the player, not where they clicked.
        Vec3 standPos = player.m_20182_();
        this.beginLock(player, INTERACT_LOCK_TICKS);

        // Play the interact pose and watch it.
        this.playInteractAnimation(player);

        // Gather particles now, and schedule the completion for later.
        if (this.m_9236_() instanceof ServerLevel level) {
            gatherParticles(level);
            level.m_6263_(
                    null, this.m_20185_(), this.m_20186_() + PARTICLE_CENTER_HEIGHT, this.m_20189_(),
                    SoundEvents.f_12376_, SoundSource.BLOCKS, 1.0f, 1.0f);
        }

        this.scheduleActivation(player, standPos);
    }

    /**
     * The activation completion, run {@link #MESSAGE_DELAY_TICKS} after the interact animation fires,
     * in order:
     * <ol>
     *   <li>activate this stele's structure for the player,</li>
     *   <li>burst light particles,</li>
     *   <li>play the completion sounds,</li>
     *   <li>send the stele title message.</li>
     * </ol>
     */
    private void completeActivation(ServerPlayer player, Vec3 originPos) {
        // This runs MESSAGE_DELAY_TICKS later from the scheduler, so the stele may be gone by
        // then. In that case nothing is activated or sent.
        if (this.m_213877_() || !(this.m_9236_() instanceof ServerLevel level)) return;

        // 1. Activate this stele's structure for the player.
        SteleSaveData.get(player.f_8924_)
                .activate(player, this.getStructure().getId(), this.m_20148_(), originPos);

        // 2. Burst of light particles.
        burstLightParticles(level);
        // 3. Completion sounds.
        level.m_6263_(null, this.m_20185_(), this.m_20186_() + PARTICLE_CENTER_HEIGHT, this.m_20189_(), SoundEvents.f_12326_, SoundSource.BLOCKS, 1.0f, 1.0f);

        level.m_6263_(null, this.m_20185_(), this.m_20186_() + PARTICLE_CENTER_HEIGHT, this.m_20189_(), SoundEvents.f_11739_, SoundSource.BLOCKS, 1.0f, 1.2f);

        // 4. Title message.
        ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new DeathMessagePacket(
                TitleMessageType.STELE));
    }

    // ─── Particles: gather → burst → idle ─────────────────────────────────────────────────────

    /** Phase 1: spawn particles on a spherical shell flying inward toward the center. */
    private void gatherParticles(ServerLevel level) {
        double cx = this.m_20185_();
        double cy = this.m_20186_() + PARTICLE_CENTER_HEIGHT;
        double cz = this.m_20189_();

        // Inward speed for a particle to cover slightly more than GATHER_RADIUS.
        double speed = CartwheelMath.speedForDistance(GATHER_RADIUS * 1.05);

        for (int i = 0; i < GATHER_COUNT; i++) {
            // Uniform random direction on the sphere.
            double theta = 2 * Math.PI * level.m_213780_().m_188500_();
            // acos(2u - 1) spreads directions evenly over the sphere instead of bunching them at
            // the poles.
            double phi = Math.acos(2 * level.m_213780_().m_188500_() - 1);
            double sx = Math.sin(phi) * Math.cos(theta);
            double sy = Math.sin(phi) * Math.sin(theta);
            double sz = Math.cos(phi);

            double spawnX = cx + sx * GATHER_RADIUS;
            double spawnY = cy + sy * GATHER_RADIUS;
            double spawnZ = cz + sz * GATHER_RADIUS;

            // Velocity points inward (toward the center).
            level.m_8767_(ECParticles.CARTWHEEL.get(), spawnX, spawnY, spawnZ, 0,
                    -sx * speed, -sy * speed, -sz * speed, 1.0);
        }
    }

    /** Phase 2: a light burst at the stele's light point. */
    private void burstLightParticles(ServerLevel level) {
        // The spread is zero, so all 250 particles start at the light point.
        level.m_8767_(
                new ECDirectionalParticleOptions(ECParticles.SUBTLE_LIGHT.get(), 0, 0, 0, BURST_SPEED),
                this.m_20185_(),
                this.m_20186_() + PARTICLE_CENTER_HEIGHT,
                this.m_20189_(),
                BURST_COUNT,
                0.0, 0.0, 0.0,
                0.0);
    }

    // ─── Menu + re-finish ──────────────────────────────────────────────────────────────────────

    /**
     * The stele's structure UI, shown when the player has already activated it. It seats + pins the player
     * in front of the stele until the menu closes, then sends the menu to the client.
     */
    private void openMenu(ServerPlayer player) {
        this.placeInFrontOf(player);
        // The until-closed lock never counts down. It ends only through handleMenuAction or when
        // tickLock sees the player missing, not alive or too far away.
        this.beginLock(player, LOCK_UNTIL_CLOSED);
        ModNetworking.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SteleOpenScreenPacket(
                        this.m_19879_(),
                        this.getStructure().getId()));
    }

    /**
     * Server reaction to the structure menu closing. Every action releases the player; deactivate also
     * gathers particles, deactivates the structure and plays a sound, teleport moves the player to the
     * target structure, while a plain close ({@link #ACTION_CLOSE}) does nothing further.
     */
    public void handleMenuAction(ServerPlayer player, byte action, String target) {
        // Only honor a menu the player actually has open on this stele.
        if (!this.isLockingPlayer(player)) return;

        // Every branch releases the lock before doing anything else, so a failure later in a
        // branch still frees the player.
        switch (action) {
            case ACTION_DEACTIVATE:
                this.endLock(player);

                if (this.m_9236_() instanceof ServerLevel level) {
                    gatherParticles(level);
                }

                SteleSaveData.get(player.f_8924_)
                        .deactivate(player, this.getStructure().getId());

                this.m_9236_().m_6263_(
                        null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        SoundEvents.f_11937_,
                        SoundSource.BLOCKS, 1.0f, 0.8f);

                break;

            case ACTION_TELEPORT:
                this.endLock(player);

                // Never teleport to the stele you stand at (no-op).
                SteleStructure dest = SteleStructure.byId(target);
                // An unknown id (null) or the current structure only releases the player.
                if (dest != null && dest != this.getStructure())
                    SteleSaveData.get(player.f_8924_)
                            .teleport(player, dest.getId());

                break;

            default:
                this.endLock(player);
                break;
        }
    }

    // ─── Player interact animation / seating / lock ────────────────────────────────────────────

    /**
     * Two steps: start the interact animation now, then watch it from the next tick.
     */
    private void playInteractAnimation(ServerPlayer player) {
        playLitStele(player);
        watchInteractAnimation(player);
    }

    /** Trigger the lit-stele interact clip (synced to all trackers). Returns whether it started. */
    private static boolean playLitStele(ServerPlayer player) {
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(player, LivingEntityPatch.class);

        if (patch == null) return false;

        patch.playAnimationSynchronized(EssenceAnim.LIT_STELE, ANIM_CONVERT_TIME);

        return true;
    }

    /** Whether the lit-stele clip is (still) the current animation for this patch. */
    private static boolean isPlayingLitStele(ServerPlayer player) {
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(player, LivingEntityPatch.class);

        if (patch == null) return false;

        AssetAccessor<? extends DynamicAnimation> current =
                Objects.requireNonNull(patch.getAnimator().getPlayerFor(null)).getAnimation();
        // Compared by reference against the registered clip.
        return current == EssenceAnim.LIT_STELE;
    }

    /**
     * Watches the interact clip for {@link #ANIM_WATCH_TICKS} ticks, re-triggering it when something pulls the
     * state out, tolerating a brief {@link #ANIM_LINK_GRACE_TICKS} gap between checks.
     */
    private void watchInteractAnimation(ServerPlayer player) {
        AbilityTags.TickScheduler.schedule(
                new AbilityTags.TickScheduler.ScheduledTask() {

                    private int tickCounter = 0;
                    private int graceLeft = ANIM_LINK_GRACE_TICKS;

                    @Override
                    public boolean tick() {
                        // The watch stops early once the player fails this check.
                        if (!player.m_6084_()) return false;
                        tickCounter++;

                        // The first ANIM_LINK_GRACE_TICKS ticks never check the clip, so the state
                        // is first checked on tick 8. After a re-trigger the grace restarts, so
                        // the next check comes 7 ticks later. Over the 20 watched ticks that
                        // allows at most two re-triggers, on ticks 8 and 16.
                        if (graceLeft > 0) {
                            graceLeft--;
                        } else if (!isPlayingLitStele(player)) {
                            playLitStele(player);
                            graceLeft = ANIM_LINK_GRACE_TICKS;
                        }

                        return tickCounter < ANIM_WATCH_TICKS;
                    }
                });
    }

    /**
     * After {@link #MESSAGE_DELAY_TICKS}, complete the activation. Skipped when the player is dead or
     * changing dimension.
     */
    private void scheduleActivation(ServerPlayer player, Vec3 originPos) {
        AbilityTags.TickScheduler.schedule(
                new AbilityTags.TickScheduler.ScheduledTask() {

                    private int tickCounter = 0;

                    @Override
                    public boolean tick() {
                        tickCounter++;
                        // Returning true keeps the task scheduled. Completion runs on the 60th
                        // tick, and false then ends the task whether or not completion ran.
                        if (tickCounter < MESSAGE_DELAY_TICKS) return true;

                        // A failed check skips completion for good; there is no retry. The timed
                        // lock still runs out on its own.
                        if (player.m_6084_() && !player.m_9232_())
                            completeActivation(player, originPos);

                        return false;
                    }
                });
    }

    /** Seat the player just in front of the stele, facing it, and zero their motion. */
    private void placeInFrontOf(ServerPlayer player) {
        double baseToPlayerX = player.m_20185_() - this.m_20185_();
        double baseToPlayerZ = player.m_20189_() - this.m_20189_();
        // Within 0.01 blocks horizontally (squared 1e-4) the direction is too unstable for atan2,
        // so the search starts from angle 0 (the +X side).
        double baseAngleRad =
                (baseToPlayerX * baseToPlayerX + baseToPlayerZ * baseToPlayerZ) < 1.0e-4
                ? 0.0
                : Math.atan2(baseToPlayerZ, baseToPlayerX);

        double targetX = player.m_20185_();
        double targetY = player.m_20186_();
        double targetZ = player.m_20189_();

        // Offsets are tried in order, and the first spot that is both free and standable wins. If
        // none qualifies, the player keeps their own position but is still turned to face the
        // stele and stopped.
        for (double offsetDeg : ANGLE_OFFSETS_DEG) {
            double angle = baseAngleRad + Math.toRadians(offsetDeg);
            double candidateX = this.m_20185_() + Math.cos(angle) * STAND_DISTANCE;
            double candidateZ = this.m_20189_() + Math.sin(angle) * STAND_DISTANCE;
            double candidateY = this.m_20186_(); // the player simply stands at the stele's height

            // The player's box is shifted by the offset from their current spot to the candidate.
            AABB box = player.m_20191_().m_82386_(
                    candidateX - player.m_20185_(),
                    candidateY - player.m_20186_(),
                    candidateZ - player.m_20189_());

            boolean freeOfCollision = this.m_9236_().m_45756_(player, box);
            // Standing requires the box lowered by half a block to fail the same check. That means
            // something solid must lie within half a block under the candidate spot.
            boolean standable = !this.m_9236_().m_45756_(player, box.m_82386_(0, -0.5, 0));

            if (freeOfCollision && standable) {
                targetX = candidateX;
                targetY = candidateY;
                targetZ = candidateZ;
                break;
            }
        }

        double lookX = this.m_20185_() - targetX;
        double lookZ = this.m_20189_() - targetZ;
        double lookY = (this.m_20186_() + LOOK_TARGET_HEIGHT) - (targetY + player.m_20192_());

        // atan2 measures from +X, while yaw 0 faces +Z, hence the -90. Example: the stele 2 blocks
        // toward +Z gives atan2 = 90° and yaw 0.
        float yaw = (float) Math.toDegrees(Math.atan2(lookZ, lookX)) - 90.0f;
        // Negated because pitch is positive when looking down. A target below eye level gives a
        // negative lookY and a downward pitch.
        float pitch = (float) -Math.toDegrees(Math.atan2(lookY, Math.sqrt(lookX * lookX + lookZ * lookZ)));

        // Both rotation setters get the yaw, and motion is zeroed so momentum does not carry the
        // player off the spot.
        player.f_8906_.m_9774_(targetX, targetY, targetZ, yaw, pitch);
        player.m_5618_(yaw);
        player.m_5616_(yaw);
        player.m_20334_(0.0, 0.0, 0.0);
    }

    /** Engage the exclusive pin for {@code player}, held for {@code ticks} (synced to all clients). */
    private void beginLock(ServerPlayer player, int ticks) {
        this.f_19804_.m_135381_(DATA_LOCK_USER, Optional.of(player.m_20148_()));
        this.f_19804_.m_135381_(DATA_LOCK_TICKS, ticks);
    }

    /** Release the pin early, if {@code player} holds it. */
    private void endLock(ServerPlayer player) {
        // Only the holder can release the pin; a call for any other player is ignored.
        if (this.f_19804_.m_135370_(DATA_LOCK_USER).filter(player.m_20148_()::equals).isPresent()) {
            this.f_19804_.m_135381_(DATA_LOCK_TICKS, 0);
            this.f_19804_.m_135381_(DATA_LOCK_USER, Optional.empty());
        }
    }

    /** Count the lock down; clears it when a timed lock expires, or, for an until-closed lock, when the
     * locker is gone, dead or more than 10 blocks away. */
    private void tickLock() {
        int ticks = this.f_19804_.m_135370_(DATA_LOCK_TICKS);
        // A count of 0 means no lock is held.
        if (ticks == 0) return;

        // A negative count is the LOCK_UNTIL_CLOSED sentinel. It is never decremented and ends
        // only through endLock or the checks below. The 100.0 threshold pairs with the 10-block
        // limit in the doc above (10 × 10).
        if (ticks < 0) {
            Player user = this.f_19804_.m_135370_(DATA_LOCK_USER)
                    .map(uuid -> this.m_9236_().m_46003_(uuid)).orElse(null);

            if (user == null || !user.m_6084_() || user.m_20280_(this) > 100.0) {
                this.f_19804_.m_135381_(DATA_LOCK_TICKS, 0);
                this.f_19804_.m_135381_(DATA_LOCK_USER, Optional.empty());
            }

            return;
        }

        // A timed lock of INTERACT_LOCK_TICKS = 80 counts 80, 79, … 1. The user is cleared on the
        // tick it reaches 0, so the pin holds for 80 server ticks.
        this.f_19804_.m_135381_(DATA_LOCK_TICKS, ticks - 1);

        if (ticks - 1 <= 0)
            this.f_19804_.m_135381_(DATA_LOCK_USER, Optional.empty());
    }

    /** Whether {@code player} currently holds an active lock on this stele. */
    public boolean isLockingPlayer(Player player) {
        // Both conditions are needed: a user left over with a count of 0 does not hold the lock.
        return this.f_19804_.m_135370_(DATA_LOCK_TICKS) != 0
                && this.f_19804_.m_135370_(DATA_LOCK_USER).filter(player.m_20148_()::equals).isPresent();
    }

    // ─── Static landmark ─────────────────────────────────────────────────────────────

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false; // indestructible landmark
    }

    @Override public boolean m_6097_() { return false; }
    @Override public boolean m_6087_() { return !this.m_213877_() && this.isRisen(); }
    @Override public boolean m_6094_() { return false; }
    @Override @NotNull public PushReaction m_7752_() { return PushReaction.IGNORE; }
}
