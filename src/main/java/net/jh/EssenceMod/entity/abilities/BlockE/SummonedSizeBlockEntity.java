/*
 * Runs a summoned block projectile through its life. It is placed underground beside its owner,
 * rises to a set height, hovers in a fan behind the owner, then flies at a target and explodes
 * when it touches that target or a solid block. summonSizeBlock builds and registers each instance
 * on the server. Each server tick moves the block by its velocity and acts on the synced phase;
 * clients only ease toward the positions they are sent. A static per-owner list, shared by all
 * instances, gives each block a slot index, and that index sets its angle in the fan.
 */
package net.jh.EssenceMod.entity.abilities.BlockE;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.abilities.camshake.CameraShakeHelper;
import net.jh.EssenceMod.particle.Blockcube.BlockCubeParticleOptions;
import net.jh.EssenceMod.particle.dashring.ECDashRingSpawner;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.shelmarow.combat_evolution.effect.CEMobEffects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;

/**
 * The block texture, size, phase, owner and target ids and ground height are synced so that
 * clients can draw and size the block. The other fields, including the owner and target
 * references, are set only on the server by summonSizeBlock.
 */
public class SummonedSizeBlockEntity extends Entity {
    private static final EntityDataAccessor<BlockState> BLOCK_STATE =
            SynchedEntityData.m_135353_(SummonedSizeBlockEntity.class, EntityDataSerializers.f_135034_);

    private static final EntityDataAccessor<Float> SIZE =
            SynchedEntityData.m_135353_(SummonedSizeBlockEntity.class, EntityDataSerializers.f_135029_);

    private static final EntityDataAccessor<Integer> PHASE_ORDINAL =
            SynchedEntityData.m_135353_(SummonedSizeBlockEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Integer> OWNER_ID =
            SynchedEntityData.m_135353_(SummonedSizeBlockEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Integer> TARGET_ID =
            SynchedEntityData.m_135353_(SummonedSizeBlockEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Float> GROUND_SURFACE_Y =
            SynchedEntityData.m_135353_(SummonedSizeBlockEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Phases advance in declared order. Once the block explodes the phase becomes DONE, and the
     * tick switch does nothing for DONE.
     */
    public enum Phase {RISING, HOVERING, FLYING, PLUMMETING, DONE}

    private static final Phase[] PHASES = Phase.values();

    /**
     * Keyed by owner entity id and shared by every instance. A block's position in its owner's
     * list is its slot, so the list order decides the fan layout. Copy-on-write lists let callers
     * iterate a list while blocks are removed from it.
     */
    private static final Map<Integer, List<SummonedSizeBlockEntity>> ACTIVE_BLOCKS_BY_OWNER = new ConcurrentHashMap<>();

    private static List<SummonedSizeBlockEntity> ownerList(int ownerId, boolean create) {
        List<SummonedSizeBlockEntity> list = create
                ? ACTIVE_BLOCKS_BY_OWNER.computeIfAbsent(ownerId, id -> new CopyOnWriteArrayList<>())
                : ACTIVE_BLOCKS_BY_OWNER.get(ownerId);
        // Each lookup first drops null entries and entities for which m_213877_ reports true, so
        // slot indices only count blocks still present. With create false, an owner with no list
        // gets null.
        if (list != null) {
            list.removeIf(e -> e == null || e.m_213877_());
        }
        return list;
    }

    private static final double HOVER_DISTANCE = 10.5;
    private static final double SIDE_GAP_DEGREES = 6.0;

    /**
     * Added to half the block size so that neighbouring blocks in the fan keep a little clearance.
     */
    private static final double SIZE_OVERLAP_MARGIN = 0.4;

    private static final double SATURATION_RATIO = 0.95;
    /**
     * About 71.8 degrees. This is where the arcsine curve stops being used for very large blocks.
     */
    private static final double SATURATED_BASE_DEGREES = Math.toDegrees(Math.asin(SATURATION_RATIO));

    // Angle (seen from the owner at hover distance) covered by half of a block of the given size.
    private static double angularHalfWidthDegrees(double size) {
        double r = HOVER_DISTANCE;
        double blockHalfSize = Math.max(0.0, size) * 0.5;
        double sinHalf = (blockHalfSize + SIZE_OVERLAP_MARGIN) / r;
        // Saturation happens when half the size plus 0.4 reaches 9.975, which is sizes of about
        // 19.15 and up. Past that point the width grows linearly, 60 degrees per unit of ratio.
        // This keeps the result finite and continuous where the arcsine would soon be undefined
        // above 1.
        if (sinHalf >= SATURATION_RATIO) {
            return SATURATED_BASE_DEGREES + (sinHalf - SATURATION_RATIO) * 60.0;
        }
        // For size 1: (0.5 + 0.4) / 10.5 ≈ 0.0857, and its arcsine is about 4.92 degrees.
        return Math.toDegrees(Math.asin(sinHalf));
    }

    // Slot 0 sits straight behind the owner; odd slots fan out to one side, even slots to the other.
    private static double computeSlotAngleDegrees(int slot, List<SummonedSizeBlockEntity> blocks, double fallbackSize) {
        if (slot <= 0) {
            return 0.0;
        }
        // Slots 1 and 2 form pair 1, slots 3 and 4 form pair 2, and so on. The angle is built by
        // stepping outward through every earlier slot on the same side.
        int pair = (slot + 1) / 2;
        boolean positive = (slot % 2) == 1;

        double offset = 0.0;
        // A slot index past the end of the list uses fallbackSize. summonSizeBlock depends on
        // this, because it asks for the angle of the new block before adding it.
        double prevWidth = angularHalfWidthDegrees(slotSize(blocks, 0, fallbackSize));
        for (int k = 1; k <= pair; k++) {
            int idx = positive ? (2 * k - 1) : (2 * k);
            double w = angularHalfWidthDegrees(slotSize(blocks, idx, fallbackSize));
            // Each step adds the previous half-width, a 6 degree gap and this half-width. With all
            // sizes 1 (half-width 4.92), slot 1 gets 15.84 degrees, slot 2 gets -15.84 and slot 3
            // gets 31.68.
            offset += prevWidth + SIDE_GAP_DEGREES + w;
            prevWidth = w;
        }
        return positive ? offset : -offset;
    }

    private static double slotSize(List<SummonedSizeBlockEntity> blocks, int index, double fallbackSize) {
        return index < blocks.size() ? blocks.get(index).getSize() : fallbackSize;
    }

    @Nullable
    private static Vec3 horizontalBackDir(LivingEntity owner) {
        Vec3 look = owner.m_20154_();
        Vec3 back = new Vec3(-look.f_82479_, 0.0, -look.f_82481_);
        // Returns null when the owner looks almost straight up or down, because the flattened look
        // vector is then too short to normalise.
        return back.m_82556_() > 1.0E-5 ? back.m_82541_() : null;
    }

    /**
     * Plain 2D rotation in the XZ plane. The Y component is always zeroed.
     */
    private static Vec3 rotateXZ(Vec3 v, double degrees) {
        double rad = Math.toRadians(degrees);
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);
        return new Vec3(v.f_82479_ * cos - v.f_82481_ * sin, 0.0, v.f_82479_ * sin + v.f_82481_ * cos);
    }

    private float blockSize = 1.0f;
    private float damage = 10.0f;
    private double flySpeed = 1.2;

    /**
     * Defaults only; summonSizeBlock overwrites both from seconds multiplied by 20.
     */
    private int riseTimeTicks = 40;
    private int waitTimeTicks = 20;

    /**
     * Counts ticks since the current phase began. It is reset to 0 on entering hovering and
     * flying, and it also increases on clients.
     */
    private int phaseTicks = 0;

    private LivingEntity owner;
    private LivingEntity target;

    /**
     * Target and remaining step count from the most recent client position update. The client tick
     * consumes them.
     */
    private double lerpX;
    private double lerpY;
    private double lerpZ;
    private int lerpSteps = 0;

    private static final int RISING_WHOOSH_INTERVAL_TICKS = 20;

    private int dashTickCounter = 0;

    /**
     * Server-only heights taken at summon time: the starting depth, the height to rise to, and the
     * top of the ground block.
     */
    private double undergroundY;
    private double surfaceTopY;
    private double groundSurfaceY;

    private static final double HOMING_STRENGTH = 0.15;
    private static final int HOMING_DURATION_TICKS = 80;

    private static final double FLIGHT_DESCENT_PER_TICK = 0.01;

    private static final double HIT_INFLATE_BASE = 0.2;
    private static final double HIT_INFLATE_PER_SIZE = 0.25;

    private static final float EXPLOSION_RING_BASE = 10.0f;
    private static final float EXPLOSION_RING_PER_SIZE = 12.0f;
    private static final int CUBE_BASE = 16;
    private static final int CUBE_PER_SIZE = 6;
    private static final int CUBE_MAX = 120;

    /**
     * Set once by explode. The tick stops all phase logic when it is set, and explode will not run
     * a second time.
     */
    private boolean exploded = false;

    public SummonedSizeBlockEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    /**
     * Does nothing unless called on the server with an owner. A nonzero offset places the block at
     * owner position plus offset; a zero offset places it 1.2 blocks out along the owner's fan
     * slot direction.
     */
    public static void summonSizeBlock(LivingEntity owner, double offsetX, double offsetZ,
                                       double riseSeconds, double riseHeight, float size, double waitSeconds,
                                       LivingEntity target, float damage, double flySpeed) {
        if (owner == null || !(owner.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // The list is created if needed and pruned, so its size before the add below is the index
        // of the new block.
        List<SummonedSizeBlockEntity> blocks = ownerList(owner.m_19879_(), true);
        int slot = blocks.size();
        float thisSize = Math.max(0.1f, size);

        double spawnX = owner.m_20185_() + offsetX;
        double spawnZ = owner.m_20189_() + offsetZ;

        // Offsets smaller than 1.0E-5 on both axes count as none, so the automatic fan placement
        // is used.
        boolean manualOffset = Math.abs(offsetX) >= 1.0E-5 || Math.abs(offsetZ) >= 1.0E-5;
        if (!manualOffset) {
            Vec3 back = horizontalBackDir(owner);
            if (back != null) {
                Vec3 placementDir = rotateXZ(back, computeSlotAngleDegrees(slot, blocks, thisSize));
                spawnX = owner.m_20185_() + placementDir.f_82479_ * 1.2;
                spawnZ = owner.m_20189_() + placementDir.f_82481_ * 1.2;
            }
        }

        int bx = Mth.m_14107_(spawnX);
        int bz = Mth.m_14107_(spawnZ);
        // The ground is the top of the heightmap column under the spawn point. The block one below
        // that surface supplies the texture.
        int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, bx, bz);
        BlockPos groundPos = new BlockPos(bx, surfaceY - 1, bz);
        BlockState textureState = resolveTextureState(level, groundPos);

        SummonedSizeBlockEntity entity = new SummonedSizeBlockEntity(ECEntities.SUMMONED_SIZE_BLOCK.get(), level);
        entity.owner = owner;
        entity.target = target;
        entity.blockSize = thisSize;
        entity.damage = damage;
        entity.flySpeed = flySpeed;
        // For example, 1.5 seconds gives 30 ticks. The minimum of 1 guards the division by
        // riseTimeTicks when the rise velocity is set below.
        entity.riseTimeTicks = Math.max(1, (int) Math.round(riseSeconds * 20.0));
        entity.waitTimeTicks = Math.max(0, (int) Math.round(waitSeconds * 20.0));

        entity.groundSurfaceY = groundPos.m_123342_() + 1.0;
        entity.surfaceTopY = entity.groundSurfaceY + riseHeight;

        // The block starts at least 2 blocks deep, or twice its size if that is more; size 1.5
        // buries it 3 deep.
        double burial = Math.max(2.0, entity.blockSize * 2.0);
        entity.undergroundY = entity.groundSurfaceY - burial;

        entity.setBlockState(textureState);
        entity.f_19804_.m_135381_(SIZE, entity.blockSize);
        entity.f_19804_.m_135381_(OWNER_ID, owner.m_19879_());
        if (target != null) {
            entity.f_19804_.m_135381_(TARGET_ID, target.m_19879_());
        }
        entity.f_19804_.m_135381_(GROUND_SURFACE_Y, (float) entity.groundSurfaceY);
        entity.setPhase(Phase.RISING);

        entity.m_6210_();
        entity.m_6034_(spawnX, entity.undergroundY, spawnZ);
        // A constant upward speed that covers the whole rise in riseTimeTicks. With a burial of 3,
        // a height of 4 and 30 ticks this is 7 / 30 ≈ 0.233 per tick.
        entity.m_20334_(0.0, (entity.surfaceTopY - entity.undergroundY) / entity.riseTimeTicks, 0.0);

        level.m_6263_(null, spawnX, entity.surfaceTopY, spawnZ,
                SoundEvents.f_12442_, SoundSource.NEUTRAL, 1.0F, 0.8F);
        level.m_6263_(null, spawnX, entity.surfaceTopY, spawnZ,
                SoundEvents.f_11913_, SoundSource.NEUTRAL, 0.4F, 1.3F);

        level.m_7967_(entity);

        // Registered only after the entity is added to the level. Later blocks from the same owner
        // then take the next slot.
        blocks.add(entity);
    }

    private static BlockState resolveTextureState(ServerLevel level, BlockPos groundPos) {
        BlockState state = level.m_8055_(groundPos);
        boolean unusable = state.m_60795_()
                || !state.m_60819_().m_76178_()
                || state.m_60799_() != RenderShape.MODEL
                || state.m_60812_(level, groundPos).m_83281_();
        // Ground blocks that are air, hold fluid, are not drawn as a plain model, or have an empty
        // shape fall back to the default state of Blocks.f_50069_.
        return unusable ? Blocks.f_50069_.m_49966_() : state;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(BLOCK_STATE, Blocks.f_50016_.m_49966_());
        this.f_19804_.m_135372_(SIZE, 1.0f);
        this.f_19804_.m_135372_(PHASE_ORDINAL, Phase.RISING.ordinal());
        // -1 marks "no entity". The getters below skip the lookup when they see it.
        this.f_19804_.m_135372_(OWNER_ID, -1);
        this.f_19804_.m_135372_(TARGET_ID, -1);
        this.f_19804_.m_135372_(GROUND_SURFACE_Y, 0.0f);
    }

    public Phase getPhase() {
        int ord = this.f_19804_.m_135370_(PHASE_ORDINAL);
        // An ordinal outside the enum is read as RISING instead of throwing.
        return (ord < 0 || ord >= PHASES.length) ? Phase.RISING : PHASES[ord];
    }

    public void setPhase(Phase phase) {
        this.f_19804_.m_135381_(PHASE_ORDINAL, phase.ordinal());
    }

    @Nullable
    public LivingEntity getOwnerEntity() {
        if (owner != null && owner.m_6084_()) {
            return owner;
        }
        // Clients never receive the owner reference, so on first use they resolve it from the
        // synced id and cache it. The server re-resolves the same way once the cached owner is no
        // longer alive.
        int id = this.f_19804_.m_135370_(OWNER_ID);
        if (id != -1 && m_9236_().m_6815_(id) instanceof LivingEntity living) {
            owner = living;
            return living;
        }
        return null;
    }

    @Nullable
    public LivingEntity getTargetEntity() {
        if (target != null && target.m_6084_()) {
            return target;
        }
        int id = this.f_19804_.m_135370_(TARGET_ID);
        if (id != -1 && m_9236_().m_6815_(id) instanceof LivingEntity living) {
            target = living;
            return living;
        }
        return null;
    }

    @Override
    public @NotNull EntityDimensions m_6972_(@NotNull Pose pose) {
        // A cube as wide as it is tall, never smaller than 0.25, so very small sizes still get a
        // usable box.
        float s = Math.max(0.25f, getSize());
        return EntityDimensions.m_20395_(s, s);
    }

    @Override
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        // Teleports, or updates with no steps, are applied at once. Other updates are stored and
        // applied gradually by the client tick.
        if (teleport || steps <= 0) {
            this.m_6034_(x, y, z);
            this.lerpSteps = 0;
        } else {
            this.lerpX = x;
            this.lerpY = y;
            this.lerpZ = z;
            this.lerpSteps = steps;
        }
    }

    @Override
    public void m_7350_(@NotNull EntityDataAccessor<?> key) {
        // When the synced size arrives on a client, the dimensions are recomputed so the client's
        // box matches the server's.
        if (SIZE.equals(key)) {
            this.m_6210_();
        }
        super.m_7350_(key);
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.phaseTicks++;

        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            // Each client tick moves one step-share of the remaining distance. With 3 steps and 3
            // blocks left it moves 1 block per tick and arrives on the third tick.
            if (this.lerpSteps > 0) {
                this.m_6034_(
                        this.m_20185_() + (this.lerpX - this.m_20185_()) / this.lerpSteps,
                        this.m_20186_() + (this.lerpY - this.m_20186_()) / this.lerpSteps,
                        this.m_20189_() + (this.lerpZ - this.m_20189_()) / this.lerpSteps
                );
                this.lerpSteps--;
            }
            return;
        }

        Vec3 motion = this.m_20184_();
        // The server moves the block itself by its velocity each tick. No gravity or friction is
        // applied here; each phase sets the velocity directly.
        this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);

        if (exploded) {
            return;
        }

        spawnBlockParticles(serverLevel);

        switch (getPhase()) {
            case RISING -> tickRisingServer(serverLevel);
            case HOVERING -> tickHoveringServer(serverLevel);
            case FLYING -> tickFlyingServer(serverLevel);
            default -> {
            }
        }
    }

    private void tickRisingServer(ServerLevel serverLevel) {
        // Ground rings appear only during the planned rise time. The counter advances only on
        // those ticks, so a ring appears every sixth one.
        if (this.phaseTicks <= this.riseTimeTicks) {
            spawnFlatDashRingIfDue(serverLevel);
        }

        if (this.phaseTicks % RISING_WHOOSH_INTERVAL_TICKS == 0) {
            serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_11739_, SoundSource.NEUTRAL, 2.5F, 1.0F);
        }

        // The rise ends on time or on reaching height, whichever comes first. The velocity is then
        // cleared so the block does not keep climbing.
        if (this.phaseTicks >= this.riseTimeTicks || this.m_20186_() >= this.surfaceTopY) {
            this.m_20256_(Vec3.f_82478_);
            setPhase(Phase.HOVERING);
            this.phaseTicks = 0;
            // With no wait time the block launches on the same tick, skipping hovering.
            if (this.waitTimeTicks <= 0) {
                beginFlight(serverLevel);
            }
        }
    }

    private void tickHoveringServer(ServerLevel serverLevel) {
        LivingEntity currentOwner = getOwnerEntity();
        if (currentOwner != null && currentOwner.m_6084_()) {
            Vec3 desired = computeHoverTargetPosition(currentOwner);
            Vec3 toward = desired.m_82546_(this.m_20182_());
            // Covers 20% of the remaining gap each tick, so the block eases in and keeps following
            // the owner as they move.
            this.m_20256_(toward.m_82490_(0.2));
            this.f_19812_ = true;
        } else {
            this.m_20256_(Vec3.f_82478_);
        }
        // If the owner is gone the block stays still but still launches once the wait ends.
        if (this.phaseTicks >= this.waitTimeTicks) {
            beginFlight(serverLevel);
        }
    }

    private Vec3 computeHoverTargetPosition(LivingEntity currentOwner) {
        // Hovers 1.5 times its size above the top of the owner.
        double baseY = currentOwner.m_20186_() + currentOwner.m_20206_() + 1.5 * getSize();
        Vec3 back = horizontalBackDir(currentOwner);
        // An owner looking straight up or down has no horizontal back direction, so +Z is used
        // instead.
        if (back == null) {
            back = new Vec3(0.0, 0.0, 1.0);
        }
        // The angle is recomputed every tick from the current list index. When earlier blocks
        // leave the list, the remaining ones slide inward to close the gaps.
        Vec3 outward = rotateXZ(back, computeCurrentSlotAngleDegrees());
        return new Vec3(currentOwner.m_20185_() + outward.f_82479_ * HOVER_DISTANCE,
                baseY,
                currentOwner.m_20189_() + outward.f_82481_ * HOVER_DISTANCE);
    }

    private double computeCurrentSlotAngleDegrees() {
        List<SummonedSizeBlockEntity> blocks = ownerList(this.f_19804_.m_135370_(OWNER_ID), false);
        if (blocks == null) {
            return 0.0;
        }
        // A block not in its owner's list, for example after discardAllOwnedBy removed the list,
        // hovers straight behind the owner.
        int idx = blocks.indexOf(this);
        if (idx < 0) {
            return 0.0;
        }
        return computeSlotAngleDegrees(idx, blocks, getSize());
    }

    public static void discardAllOwnedBy(LivingEntity owner) {
        if (owner == null || owner.m_9236_().f_46443_) {
            return;
        }
        // The list is taken out of the map before the blocks are removed. Each block's own
        // unregister step then finds nothing left to change.
        List<SummonedSizeBlockEntity> blocks = ACTIVE_BLOCKS_BY_OWNER.remove(owner.m_19879_());
        if (blocks == null) {
            return;
        }
        for (SummonedSizeBlockEntity block : blocks) {
            if (block != null && !block.m_213877_()) {
                block.m_146870_();
            }
        }
    }

    private void unregisterFromOwner() {
        int oid = this.f_19804_.m_135370_(OWNER_ID);
        List<SummonedSizeBlockEntity> blocks = ACTIVE_BLOCKS_BY_OWNER.get(oid);
        if (blocks == null) {
            return;
        }
        blocks.remove(this);
        if (blocks.isEmpty()) {
            // This two-argument remove drops the entry only if it still maps to this same list, so
            // a newer list for the same owner is left alone.
            ACTIVE_BLOCKS_BY_OWNER.remove(oid, blocks);
        }
    }

    @Override
    public void m_142687_(@NotNull RemovalReason reason) {
        super.m_142687_(reason);
        // The registry is only kept on the server, so clients skip this.
        if (!this.m_9236_().f_46443_) {
            unregisterFromOwner();
        }
    }

    private void beginFlight(ServerLevel serverLevel) {
        setPhase(Phase.FLYING);
        this.phaseTicks = 0;

        LivingEntity currentTarget = getTargetEntity();
        LivingEntity currentOwner = getOwnerEntity();
        Vec3 aimPoint;
        // The block aims at the target's box centre if the target is alive. Otherwise it aims 20
        // blocks along the owner's look from its own position, and with no owner it drops straight
        // down.
        if (currentTarget != null && currentTarget.m_6084_()) {
            aimPoint = currentTarget.m_20191_().m_82399_();
        } else if (currentOwner != null) {
            aimPoint = this.m_20182_().m_82549_(currentOwner.m_20154_().m_82490_(20.0));
        } else {
            aimPoint = this.m_20182_().m_82520_(0.0, -1.0, 0.0);
        }
        Vec3 toward = aimPoint.m_82546_(this.m_20182_());
        // A near-zero aim vector cannot be normalised, so straight down is used.
        if (toward.m_82556_() < 1.0E-6) {
            toward = new Vec3(0.0, -1.0, 0.0);
        }
        // From here on the speed stays flySpeed; homing only changes the direction.
        this.m_20256_(toward.m_82541_().m_82490_(flySpeed));
        this.f_19812_ = true;

        serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                EpicFightSounds.BIG_ENTITY_MOVE.get(), SoundSource.NEUTRAL, 3.0F, 1.0F);
    }

    // Steers toward the target for a limited time and adds a slight downward drift.
    private void applyHoming(@Nullable LivingEntity currentTarget) {
        Vec3 velocity = this.m_20184_();
        if (velocity.m_82556_() < 1.0E-6) {
            return;
        }

        Vec3 direction = velocity.m_82541_();

        // Homing works only for the first 80 flight ticks. After that the path bends only through
        // the descent below.
        if (this.phaseTicks <= HOMING_DURATION_TICKS && currentTarget != null) {
            Vec3 toward = currentTarget.m_20191_().m_82399_().m_82546_(this.m_20182_());
            if (toward.m_82556_() > 1.0E-6) {
                // Blends 15% of the way toward the target direction. Heading +X with the target
                // along +Z gives (0.85, 0, 0.15), about a 10 degree turn per tick.
                Vec3 steered = direction.m_165921_(toward.m_82541_(), HOMING_STRENGTH);
                if (steered.m_82556_() > 1.0E-6) {
                    direction = steered.m_82541_();
                }
            }
        }

        // The direction is tilted down by 0.01 and renormalised, so the path slowly curves toward
        // the ground.
        Vec3 descended = direction.m_82520_(0.0, -FLIGHT_DESCENT_PER_TICK, 0.0);
        if (descended.m_82556_() > 1.0E-6) {
            direction = descended.m_82541_();
        }

        this.m_20256_(direction.m_82490_(flySpeed));
    }

    private double hitInflate() {
        return HIT_INFLATE_BASE + getSize() * HIT_INFLATE_PER_SIZE;
    }

    private void tickFlyingServer(ServerLevel serverLevel) {
        LivingEntity currentTarget = getTargetEntity();
        if (currentTarget != null && !currentTarget.m_6084_()) {
            currentTarget = null;
        }

        applyHoming(currentTarget);

        // The block's velocity now holds the homed direction, so the next position matches the
        // move the next tick applies.
        Vec3 nextPos = this.m_20182_().m_82549_(this.m_20184_());
        this.f_19812_ = true;

        if (this.phaseTicks % 5 == 0) {
            spawnDirectionalDashRing(serverLevel, this.m_20184_());
        }

        if (currentTarget != null) {
            // The target box is grown by 0.2 + 0.25 × size (0.45 for size 1). It is tested against
            // the whole segment the block covers this tick, so a fast block cannot skip past the
            // target.
            AABB targetBox = currentTarget.m_20191_().m_82400_(hitInflate());
            if (targetBox.m_82381_(new AABB(this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    nextPos.f_82479_, nextPos.f_82480_, nextPos.f_82481_))) {
                explode(currentTarget.m_20182_(), currentTarget);
                return;
            }
        }

        // Only the target is tested directly; other entities can be hurt only by the blast.
        checkBlockCollisionOrBounds(serverLevel, nextPos);
    }

    private void checkBlockCollisionOrBounds(Level level, Vec3 nextPos) {
        BlockState next = level.m_8055_(BlockPos.m_274446_(nextPos));
        // The block explodes when the next cell holds a non-air state with no fluid, so it keeps
        // flying through fluid cells.
        if (!next.m_60795_() && next.m_60819_().m_76178_()) {
            explode(getPreciseImpactPos(nextPos), null);
            return;
        }

        // A block that falls more than 4 blocks below the level's minimum height is removed
        // without exploding.
        if (this.m_20186_() < level.m_141937_() - 4) {
            this.m_146870_();
        }
    }

    // Looks for the nearest solid-to-air transition around the hit point to land on the surface.
    private Vec3 getPreciseImpactPos(Vec3 rawPos) {
        Level level = this.m_9236_();
        BlockPos pos = BlockPos.m_274446_(rawPos);
        // Scans from 5 below to 5 above the hit cell and returns the first air cell sitting on a
        // non-air cell. Y is set to that cell's bottom, which is the top of the solid block. If no
        // such cell is found, the raw point is used.
        boolean prevAir = level.m_8055_(pos.m_6630_(-6)).m_60795_();
        for (int dy = -5; dy <= 5; dy++) {
            BlockPos check = pos.m_6630_(dy);
            boolean air = level.m_8055_(check).m_60795_();
            if (air && !prevAir) {
                return new Vec3(rawPos.f_82479_, check.m_123342_(), rawPos.f_82481_);
            }
            prevAir = air;
        }
        return rawPos;
    }

    private void spawnBlockParticles(ServerLevel serverLevel) {
        BlockState particleState = getBlockState();
        if (particleState == null || particleState.m_60795_()) {
            return;
        }
        float size = getSize();
        // For size 2 this gives 6 particles with a horizontal spread of 0.7.
        double spread = 0.2 + size * 0.25;
        double upSpread = 0.1 + size * 0.12;
        int count = 4 + Mth.m_14143_(size * 1.4f);
        BlockParticleOption blockParticle = new BlockParticleOption(ParticleTypes.f_123794_, particleState);
        serverLevel.m_8767_(blockParticle,
                this.m_20185_(), this.m_20186_() + size * 0.5, this.m_20189_(),
                count,
                spread, upSpread, spread,
                0.08);
    }

    private void spawnFlatDashRingIfDue(ServerLevel serverLevel) {
        this.dashTickCounter++;
        if (this.dashTickCounter % 6 != 0) {
            return;
        }
        ECDashRingSpawner.dashringAt(serverLevel,
                this.m_20185_(), this.groundSurfaceY + 0.05, this.m_20189_(),
                new Vec3(0.0, 2.0, 0.0),
                1.0f + getSize() * 3.5f,
                1.0f, 1.0f, 1.0f, 0, 1, 1, 1);
    }

    private void spawnDirectionalDashRing(ServerLevel serverLevel, Vec3 velocity) {
        Vec3 dir = velocity.m_82556_() > 1.0E-6 ? velocity.m_82541_() : new Vec3(0.0, 0.0, 1.0);
        ECDashRingSpawner.dashringAt(serverLevel,
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                dir,
                1.0f + getSize() * 1.5f,
                1.0f, 1.0f, 1.0f, 0, 1, 0);
    }

    private void explode(Vec3 impactPos, @Nullable LivingEntity hitTarget) {
        // Both the target hit and the block hit can call this. The flag keeps damage and effects
        // to a single run.
        if (exploded) {
            return;
        }
        exploded = true;
        setPhase(Phase.DONE);
        // The block is moved to the impact point first so the effects and camera shake start
        // there.
        this.m_6034_(impactPos.f_82479_, impactPos.f_82480_, impactPos.f_82481_);

        LivingEntity currentOwner = getOwnerEntity();

        // The block is moved to the impact point first so the effects and camera shake start
        // there.
        if (hitTarget != null) {
            dealDamage(hitTarget);
        }

        // The blast box is sized from twice hitInflate (0.9 for size 1). The directly hit target
        // is excluded so it is not damaged twice, and the owner is never hit.
        double blast = hitInflate() * 2.0;
        AABB impactBody = AABB.m_165882_(impactPos, blast, blast, blast);
        for (LivingEntity nearby : m_9236_().m_6443_(LivingEntity.class, impactBody,
                e -> e != hitTarget && e != currentOwner)) {
            dealDamage(nearby);
        }

        spawnExplosionEffects(impactPos);
        this.m_146870_();
    }

    private void spawnExplosionEffects(Vec3 impactPos) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        float size = getSize();

        ECDashRingSpawner.dashringAt(serverLevel,
                impactPos.f_82479_, impactPos.f_82480_ + 0.1, impactPos.f_82481_,
                new Vec3(0.0, 1.0, 0.0),
                EXPLOSION_RING_BASE + size * EXPLOSION_RING_PER_SIZE,
                1.0f, 1.0f, 1.0f, 0, 1, 0, 1);

        serverLevel.m_6263_(null, impactPos.f_82479_, impactPos.f_82480_, impactPos.f_82481_,
                EpicFightSounds.SLAM_HEAVY.get(), SoundSource.HOSTILE, 1.5F, 1.0F);

        CameraShakeHelper.cameraShake(this, 60.0, 30.5F, 8);

        spawnExplosionParticles(serverLevel, impactPos);
    }

    private void spawnExplosionParticles(ServerLevel serverLevel, Vec3 center) {
        float size = getSize();
        double originY = center.f_82480_ + 0.2;
        RandomSource random = serverLevel.m_213780_();

        BlockState cubeState = getBlockState();
        if (cubeState == null || cubeState.m_60795_()) {
            cubeState = Blocks.f_50069_.m_49966_();
        }
        // Sixteen plus six per unit of size, capped at 120. Size 3 gives 34 cubes, and the cap is
        // reached at sizes of about 17.34 and up.
        int cubeCount = Math.min(CUBE_MAX, CUBE_BASE + Mth.m_14143_(size * CUBE_PER_SIZE));
        double cubeSpeedBase = 0.35 + size * 0.08;
        double spawnRadius = 0.2 + size * 0.3;

        for (int i = 0; i < cubeCount; i++) {
            Vec3 d = randomUnitVector(random);

            // Vertical launch speed is always at least 0.2 upward, whatever the random direction,
            // so the debris sprays up and out.
            double speedY = Math.abs(d.f_82480_) * 1.3 + 0.2;
            float cubeSize = (float) ((0.12 + size * 0.25) * (0.7 + random.m_188500_() * 0.6));
            int lifetime = 70 + random.m_188503_(21);
            double speed = cubeSpeedBase * (0.35 + random.m_188500_() * 0.8);

            double ox = d.f_82479_ * spawnRadius * random.m_188500_();
            double oz = d.f_82481_ * spawnRadius * random.m_188500_();

            // With a count of 0 the three offset values act as a motion direction scaled by the
            // speed argument, instead of a random spread.
            serverLevel.m_8767_(new BlockCubeParticleOptions(cubeState, cubeSize, lifetime),
                    center.f_82479_ + ox, originY, center.f_82481_ + oz,
                    0,
                    d.f_82479_, speedY, d.f_82481_,
                    speed);
        }

        int smokeCount = Math.min(80, 15 + Mth.m_14143_(size * 8.0f));
        double smokeSpeed = 0.15 + size * 0.2;
        for (int i = 0; i < smokeCount; i++) {
            Vec3 d = randomUnitVector(random);
            serverLevel.m_8767_(ParticleTypes.f_123777_,
                    center.f_82479_, originY + size * 0.3, center.f_82481_,
                    0,
                    d.f_82479_, Math.abs(d.f_82480_) * 0.5, d.f_82481_,
                    smokeSpeed * (0.5 + random.m_188500_()));
        }
    }

    private static Vec3 randomUnitVector(RandomSource random) {
        // A uniform Y in [-1, 1] with a uniform angle gives directions spread evenly over the
        // sphere.
        double theta = random.m_188500_() * Math.PI * 2.0;
        double y = random.m_188500_() * 2.0 - 1.0;
        double r = Math.sqrt(1.0 - y * y);
        return new Vec3(r * Math.cos(theta), y, r * Math.sin(theta));
    }

    private void dealDamage(LivingEntity hitTarget) {
        LivingEntity currentOwner = getOwnerEntity();
        // Damage is credited to the owner. If the owner cannot be resolved, nothing is damaged,
        // even though the explosion still happens.
        if (currentOwner == null) {
            return;
        }
        Level level = this.m_9236_();
        // If the owner has either bypass effect, the hit is wrapped in an Epic Fight damage source
        // with a short stun and a base impact of 2.
        boolean bypass = currentOwner.m_21023_(CEMobEffects.BYPASS_GUARD_EFFECT.get())
                || currentOwner.m_21023_(CEMobEffects.BYPASS_DODGE_EFFECT.get());
        DamageSource source = level.m_269111_().m_269333_(currentOwner);
        if (bypass) {
            source = new EpicFightDamageSource(source)
                    .setStunType(StunType.SHORT)
                    .setBaseImpact(2.0F);
        }
        hitTarget.m_6469_(source, damage);
    }

    public void setBlockState(BlockState state) {
        this.f_19804_.m_135381_(BLOCK_STATE, state);
    }

    public BlockState getBlockState() {
        return this.f_19804_.m_135370_(BLOCK_STATE);
    }

    public float getSize() {
        return this.f_19804_.m_135370_(SIZE);
    }

    @Override
    protected void m_7378_(@NotNull CompoundTag compound) {

    }

    @Override
    protected void m_7380_(@NotNull CompoundTag compound) {

    }

    @Override
    public @NotNull Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawn packet so the client can construct this custom entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
