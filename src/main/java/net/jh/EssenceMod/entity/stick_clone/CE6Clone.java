/*
 * Runs a humanoid clone mob tied to a CE6 owner. It starts with the f_19794_ flag set and a
 * navigation that treats every block as walkable, and while the flag is on it is held at a scanned
 * floor height. Once half its lifetime has elapsed, it is lifted into free space and the flag is
 * cleared. Each AI step copies the owner's attack target and counts the lifetime down, pausing
 * during an assassination execution. On expiry or death it reports to the owner, found by cached
 * reference or by saved UUID, and plays a teleport effect; death also starts a cartwheel burst on
 * the nearest CE6 in range.
 */
package net.jh.EssenceMod.entity.stick_clone;

import java.util.UUID;

import net.jh.EssenceMod.entity.abilities.AbilityTags;
import net.jh.EssenceMod.entity.stick.CE6;
import net.jh.EssenceMod.entity.stick.CE6Equipment;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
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
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.ForgeMod;
import net.shelmarow.combat_evolution.execution.ExecutionHandler;
import net.shelmarow.combat_evolution.gameassets.ExecutionSkillAnimations;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

public class CE6Clone extends PathfinderMob {

    /**
     * Cached owner reference that may be stale, or null after loading; it is only read through
     * resolveOwnerCE6.
     */
    private CE6 ownerCE6;
    /**
     * Owner identity that is written to the tag; after a reload it is the only way back to the
     * owner, since the reference itself is not stored.
     */
    private UUID ownerUUID;

    /**
     * Remaining ticks; the default -1 means no countdown, because the countdown and expiry only
     * run while this is positive.
     */
    private int lifetimeTicks = -1;
    /**
     * Lifetime as first set, used as the reference for the half-way point; -1 disables that check.
     */
    private int maxLifetimeTicks = -1;

    /**
     * Floor height the clone is held at while f_19794_ is set; NaN until set at spawn, by a floor
     * scan or from the saved tag.
     */
    private double spawnY = Double.NaN;

    /**
     * The floor scan reaches this far above the feet, so a surface up to one block higher still
     * counts as floor.
     */
    private static final double FLOOR_STEP_UP = 1.0;
    private static final double FLOOR_SCAN_DOWN = 2.0;
    /**
     * Highest upward offset tried when freeing the clone from blocks.
     */
    private static final double MAX_LIFT_OUT = 3.0;

    public void setOwnerCE6(CE6 ownerCE6) {
        this.ownerCE6 = ownerCE6;
        // The UUID is taken at the same time so the link can be rebuilt from the saved tag;
        // passing null clears both.
        this.ownerUUID = ownerCE6 != null ? ownerCE6.m_20148_() : null;
    }

    public void setLifetimeTicks(int lifetimeTicks) {
        this.lifetimeTicks = lifetimeTicks;
        // Resets the maximum too, so the half-way point is measured from this latest value.
        this.maxLifetimeTicks = lifetimeTicks;
    }

    private boolean isHalfLifetimePassed() {
        // True once at most half the lifetime remains, e.g. a max of 200 gives true from 100
        // remaining down to 0; false when no lifetime was set or the count is negative.
        return maxLifetimeTicks > 0 && lifetimeTicks >= 0 && lifetimeTicks <= maxLifetimeTicks / 2;
    }

    @Nullable
    private CE6 resolveOwnerCE6() {
        // Fast path: the cached reference, as long as its m_6084_ check passes.
        if (ownerCE6 != null && ownerCE6.m_6084_()) {
            return ownerCE6;
        }
        // UUID lookup is only possible on the server; a found CE6 is cached so later calls take
        // the fast path, and null comes back on the client or when no match passes m_6084_.
        if (ownerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            Entity found = serverLevel.m_8791_(ownerUUID);
            if (found instanceof CE6 ce6 && ce6.m_6084_()) {
                this.ownerCE6 = ce6;
                return ce6;
            }
        }
        return null;
    }

    public CE6Clone(EntityType<? extends CE6Clone> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // The clone starts with this flag set; m_8119_ clears it once the lift-out succeeds, and
        // nothing here sets it again.
        this.f_19794_ = true;
    }

    @Override
    protected @NotNull PathNavigation m_6037_(@NotNull Level pLevel) {
        // Navigation that plans through blocks; see NoClipPathNavigation.
        return new NoClipPathNavigation(this, pLevel);
    }

    /**
     * Epic Fight impact and stamina values are added on top of the base mob attribute set.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 35.0)
                .m_22268_(Attributes.f_22279_, 0.45)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22284_, 5.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(ForgeMod.STEP_HEIGHT_ADDITION.get(), 1)
                .m_22268_(EpicFightAttributes.IMPACT.get(), 1.0D)
                .m_22268_(EpicFightAttributes.MAX_STAMINA.get(), 30)
                .m_22268_(EpicFightAttributes.STAMINA_REGEN.get(), 1.0D);
    }

    @Override
    protected void m_8099_() {
        // Lower number wins: retaliation first, then players, then other mobs.
        this.f_21346_.m_25352_(0, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // Mob targets exclude any Enemy, CE6 or other clone; 10 is the random check interval,
        // visibility is required and reachability is not.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Mob.class, 10, true, false, targetEntity ->
                !(targetEntity instanceof Enemy) && !(targetEntity instanceof CE6) && !(targetEntity instanceof CE6Clone)));
    }

    @Override
    public float m_6134_() {
        return 1.4f;
    }

    @Override
    public boolean m_7301_(@NotNull MobEffectInstance effectInstance) {
        // Only the f_19615_ effect is refused; every other effect falls through to the superclass
        // rule.
        if (effectInstance.m_19544_() == MobEffects.f_19615_) {
            return false;
        }
        return super.m_7301_(effectInstance);
    }

    @Override
    public boolean m_142535_(float fallDistance, float damageMultiplier, @NotNull DamageSource damageSource) {
        // Always false without calling the superclass, so its handling is skipped for every fall.
        return false;
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Hits whose m_7639_ entity is a CE6 or a clone are refused; sources with any other
        // entity, or none, go to the superclass.
        Entity damageOwner = source.m_7639_();
        if (damageOwner instanceof CE6 || damageOwner instanceof CE6Clone) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_8119_() {
        // Server only: after the half-way point, each tick tries a lift and only success clears
        // the flag, so a failed try repeats next tick. This runs before the superclass step so
        // that step already sees the cleared flag.
        if (!this.m_9236_().f_46443_ && this.f_19794_ && isHalfLifetimePassed() && liftOutOfBlocks()) {
            this.f_19794_ = false;
        }
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;
        // The clamp runs after the superclass step so it corrects the position that step produced.
        if (this.f_19794_) holdAboveGround();
    }

    // 穿墙状态下防止分身沉到地面以下
    private void holdAboveGround() {
        // A found floor replaces spawnY; with none found, the last known floor is kept, and the
        // current height is used only if none was ever recorded.
        double floorY = findFloorY();
        if (!Double.isNaN(floorY)) {
            spawnY = floorY;
        } else if (Double.isNaN(spawnY)) {
            spawnY = this.m_20186_();
        }
        if (this.m_20186_() < spawnY) {
            this.m_6034_(this.m_20185_(), spawnY, this.m_20189_());
        }
        // Within 1e-3 of the floor, downward speed is zeroed so it cannot build up against the
        // clamp.
        if (this.m_20186_() <= spawnY + 1.0E-3) {
            Vec3 delta = this.m_20184_();
            if (delta.f_82480_ < 0) {
                this.m_20334_(delta.f_82479_, 0, delta.f_82481_);
            }
        }
    }

    /**
     * Returns the highest surface top under the footprint lying between 2 below and 1 above the
     * feet where the box fits, or NaN if none does.
     */
    private double findFloorY() {
        AABB box = this.m_20191_();
        double feetY = box.f_82289_;
        int minX = Mth.m_14107_(box.f_82288_);
        // The 1e-4 stops a box edge lying exactly on a block boundary from pulling in the next
        // column, e.g. maxX 5.0 gives floor(4.9999) = 4.
        int maxX = Mth.m_14107_(box.f_82291_ - 1.0E-4);
        int minZ = Mth.m_14107_(box.f_82290_);
        int maxZ = Mth.m_14107_(box.f_82293_ - 1.0E-4);
        // E.g. feet at 64.3 scans y from 65 down to 62.
        int yTop = Mth.m_14107_(feetY + FLOOR_STEP_UP);
        int yBottom = Mth.m_14107_(feetY - FLOOR_SCAN_DOWN);

        double best = Double.NaN;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        CollisionContext context = CollisionContext.m_82750_(this);

        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                for (int y = yTop; y >= yBottom; y--) {
                    pos.m_122178_(x, y, z);
                    BlockState state = this.m_9236_().m_8055_(pos);
                    VoxelShape shape = state.m_60742_(this.m_9236_(), pos, context);
                    if (shape.m_83281_()) continue;
                    // Block y plus the shape's highest point, e.g. a full block at y 64 gives
                    // 65.0.
                    double top = y + shape.m_83297_(Direction.Axis.Y);
                    // Too high to step onto; keep scanning down the column.
                    if (top > feetY + FLOOR_STEP_UP + 1.0E-7) continue;
                    // Below the scan range, so this column has no floor.
                    if (top < feetY - FLOOR_SCAN_DOWN) break;
                    if (Double.isNaN(best) || top > best) {
                        if (isFreeAt(box, top)) {
                            best = top;
                        }
                    }
                    // The first in-range shape ends the column even if the box didn't fit there,
                    // so lower surfaces in that column are never considered.
                    break;
                }
            }
        }
        return best;
    }

    private boolean isFreeAt(AABB box, double footY) {
        // Shifts the box vertically so its bottom sits on footY.
        return this.m_20131_(box.m_82386_(0, footY - box.f_82289_, 0));
    }

    private boolean m_20131_(AABB box) {
        // Shrinking by 1e-4 on every side lets a box that only touches a face still count as free.
        return !this.m_9236_().m_186434_(this, box.m_82400_(-1.0E-4)).iterator().hasNext();
    }

    /**
     * Returns true if the box is already free or a free spot exists up to MAX_LIFT_OUT above,
     * moving there and dropping downward motion; otherwise returns false without moving.
     */
    private boolean liftOutOfBlocks() {
        AABB box = this.m_20191_();
        if (m_20131_(box)) return true;
        // Offsets 0.1, 0.2 and upward are tried in turn, so the smallest one that fits is taken.
        for (double dy = 0.1; dy <= MAX_LIFT_OUT; dy += 0.1) {
            if (m_20131_(box.m_82386_(0, dy, 0))) {
                this.m_6034_(this.m_20185_(), this.m_20186_() + dy, this.m_20189_());
                Vec3 delta = this.m_20184_();
                if (delta.f_82480_ < 0) {
                    this.m_20334_(delta.f_82479_, 0, delta.f_82481_);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();

        if (!this.m_9236_().f_46443_) {
            // 跟随主人集火：每 tick 同步 owner 当前攻击目标。
            CE6 owner = this.resolveOwnerCE6();
            if (owner != null) {
                LivingEntity ce6Target = owner.m_5448_();
                if (ce6Target != null) {
                    // Only overwrites when the owner has a target, so the clone keeps its own
                    // target while the owner has none.
                    this.m_6710_(ce6Target);
                }
            }
        }

        // The countdown pauses while an assassination plays on this clone, so it cannot expire
        // mid-animation; reaching zero expires it.
        if (!this.m_9236_().f_46443_ && lifetimeTicks > 0 && !isBeingAssassinated()) {
            lifetimeTicks--;
            if (lifetimeTicks <= 0) {
                expireClone();
            }
        }
    }

    private boolean isBeingAssassinated() {
        // All three must hold: the handler reports this clone as executing target, its Epic Fight
        // patch exists, and the patch's current animation is the assassination one.
        if (!ExecutionHandler.isExecutingTarget(this, this)) return false;
        CE6ClonePatch patch = EpicFightCapabilities.getEntityPatch(this, CE6ClonePatch.class);
        if (patch == null) return false;
        AnimationPlayer animPlayer = patch.getAnimator().getPlayerFor(null);
        return animPlayer != null && animPlayer.getRealAnimation() == ExecutionSkillAnimations.ASSASSINATION;
    }

    private void expireClone() {
        if (this.m_9236_().f_46443_) return;
        // Health is read before removal and handed to the owner together with the clone.
        float remainingHealth = this.m_21223_();
        CE6 owner = resolveOwnerCE6();
        if (owner != null) {
            owner.onCloneExpired(this, remainingHealth);
        }
        AbilityTags.spawnCloneTeleportEffect(this);
        // Removal comes last, after the owner callback and the effect have used this entity.
        this.m_146870_();
    }

    /**
     * Defaults to -1; saved and restored under CloneHealthSlot.
     */
    private int healthSlot = -1;
    public int getHealthSlot() { return this.healthSlot; }
    public void setHealthSlot(int healthSlot) { this.healthSlot = healthSlot; }

    @Override
    public @Nullable SpawnGroupData m_6518_(@NotNull ServerLevelAccessor world,
                                            @NotNull DifficultyInstance difficulty,
                                            @NotNull MobSpawnType spawnType,
                                            @Nullable SpawnGroupData spawnGroupData,
                                            @Nullable CompoundTag tag) {
        SpawnGroupData data = super.m_6518_(world, difficulty, spawnType, spawnGroupData, tag);
        CE6Equipment.equipDefaults(this);
        // Spawn height is the initial floor, used until a floor scan replaces it.
        this.spawnY = this.m_20186_();
        return data;
    }

    /**
     * Saved and restored under ClonePattern; not read elsewhere in this class.
     */
    private int pattern = 0;
    public int getPattern() { return this.pattern; }
    public void setPattern(int pattern) { this.pattern = pattern; }

    private boolean canBypassStunImmunity = false;
    /**
     * The entity box is inflated by this radius, then candidates are limited to its square.
     */
    private static final double DEATH_CARTWHEEL_RANGE = 60.0D;
    public boolean isCanBypassStunImmunity() { return canBypassStunImmunity; }
    public void setCanBypassStunImmunity(boolean canBypassStunImmunity) { this.canBypassStunImmunity = canBypassStunImmunity; }

    /**
     * Empty bodies and a constant false replace the inherited behavior of these four methods.
     */
    public void m_6043_() {}
    protected void m_5907_() {}
    protected void m_7472_(@NotNull DamageSource source, int looting, boolean recentlyHit) {}
    public boolean m_6060_() { return false; }

    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        // spawnY and the owner UUID are written only when set, so loading leaves them NaN and null
        // when absent.
        tag.m_128405_("CloneLifetimeTicks", this.lifetimeTicks);
        tag.m_128405_("CloneMaxLifetimeTicks", this.maxLifetimeTicks);
        tag.m_128405_("ClonePattern", this.pattern);
        tag.m_128405_("CloneHealthSlot", this.healthSlot);
        if (this.ownerUUID != null) {
            tag.m_128362_("CloneOwnerUUID", this.ownerUUID);
        }
        if (!Double.isNaN(this.spawnY)) {
            tag.m_128347_("CloneSpawnY", this.spawnY);
        }
    }

    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("CloneLifetimeTicks")) {
            this.lifetimeTicks = tag.m_128451_("CloneLifetimeTicks");
            // A tag without the max key falls back to the current count, so the half-way point is
            // taken from the remaining ticks.
            this.maxLifetimeTicks = tag.m_128441_("CloneMaxLifetimeTicks") ? tag.m_128451_("CloneMaxLifetimeTicks") : this.lifetimeTicks;
        }
        if (tag.m_128441_("ClonePattern")) {
            this.pattern = tag.m_128451_("ClonePattern");
            // CloneHealthSlot is only read when ClonePattern is present; m_7380_ writes both every
            // time.
            this.healthSlot = tag.m_128451_("CloneHealthSlot");
        }
        if (tag.m_128403_("CloneOwnerUUID")) {
            // Only the UUID comes back; resolveOwnerCE6 finds the owner again on demand.
            this.ownerUUID = tag.m_128342_("CloneOwnerUUID");
        }
        if (tag.m_128441_("CloneSpawnY")) {
            this.spawnY = tag.m_128459_("CloneSpawnY");
        }
        // Defaults are re-equipped when the main hand is empty after loading.
        if (this.m_6844_(EquipmentSlot.MAINHAND).m_41619_()) {
            CE6Equipment.equipDefaults(this);
        }
    }

    @Override
    public void m_6667_(@NotNull DamageSource damageSource) {
        // Owner callback, effect and burst run before the superclass handling, only on the server
        // and only while f_20890_ is false and m_213877_ reports false.
        if (!this.m_9236_().f_46443_ && !this.f_20890_ && !this.m_213877_()) {
            // 通知本体分身已死
            CE6 owner = resolveOwnerCE6();
            if (owner != null) {
                owner.onCloneDied(this);
            }
            AbilityTags.spawnCloneTeleportEffect(this);
            sendCartwheelsToNearbyCE6();
        }
        super.m_6667_(damageSource);
    }

    private void sendCartwheelsToNearbyCE6() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;
        // 找最近的单个 CE6
        CE6 nearest = null;
        // Starting at 60 squared (3600) skips a CE6 inside the inflated box but farther than 60,
        // e.g. 50 out on both X and Z (5000); on equal distance the later one wins.
        double bestSqr = DEATH_CARTWHEEL_RANGE * DEATH_CARTWHEEL_RANGE;
        for (CE6 ce6 : serverLevel.m_6443_(CE6.class, this.m_20191_().m_82400_(DEATH_CARTWHEEL_RANGE), LivingEntity::m_6084_)) {
            double d = ce6.m_20280_(this);
            if (d <= bestSqr) { bestSqr = d; nearest = ce6; }
        }
        if (nearest == null) return;
        // The burst starts from the middle of the clone's height.
        Vec3 burstFrom = new Vec3(this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_());
        nearest.startCartwheelBurst(burstFrom);
    }

    @Override
    public @NotNull EntityDimensions m_6972_(@NotNull Pose pose) {
        // One fixed size, 0.6 wide and 1.95 tall, for every pose.
        return EntityDimensions.m_20395_(0.6f, 1.95f);
    }

    /**
     * Ground navigation whose evaluator reports every position as WALKABLE, so paths are planned
     * straight through blocks.
     */
    private static class NoClipPathNavigation extends GroundPathNavigation {
        public NoClipPathNavigation(Mob mob, Level level) {
            super(mob, level);
        }
        @Override
        protected @NotNull PathFinder m_5532_(int maxVisitedNodes) {
            // A fresh evaluator is stored in the field before the PathFinder is built, so the
            // navigation and the finder share it.
            this.f_26508_ = new WalkNodeEvaluator() {
                @Override
                public @NotNull BlockPathTypes m_8086_(@NotNull BlockGetter level, int x, int y, int z) {
                    return BlockPathTypes.WALKABLE;
                }
            };
            this.f_26508_.m_77351_(true);
            return new PathFinder(this.f_26508_, maxVisitedNodes);
        }
        /**
         * Each remaining check answers true for every input.
         */
        @Override protected boolean m_7632_() { return true; }
        @Override public boolean m_6342_(@NotNull BlockPos pos) { return true; }
        @Override public boolean m_264193_(@NotNull BlockPathTypes pathType) { return true; }
    }
}
