// Stand-in for Minecraft's Entity: only what the essence mod calls, written from those calls.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Holds position, motion, rotation, box, tags, removal and save data in plain fields; setPos
 * rebuilds the box from the stored dimensions, and the constructor sets the origin before it calls
 * defineSynchedData. Many of Minecraft's checks are cut down to fixed values.
 */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private EntityDimensions dimensions;
    private AABB bb;
    private boolean onGround;
    private boolean noGravity;
    private boolean invulnerable;
    private RemovalReason removalReason;
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    private Entity vehicle;

    /** random */
    protected final RandomSource f_19796_ = RandomSource.create();
    /** entityData */
    protected final SynchedEntityData f_19804_;
    /** tickCount */
    public int f_19797_;
    /** noPhysics */
    public boolean f_19794_;
    /** hasImpulse */
    public boolean f_19812_;
    /** blocksBuilding */
    public boolean f_19850_;
    /** xo, yo, zo */
    public double f_19790_, f_19791_, f_19792_;
    /** yRotO, xRotO */
    public float f_19859_, f_19860_;
    /** hurtMarked */
    public boolean f_19864_;
    /** fallDistance */
    public float f_19789_;
    /** invulnerableTime */
    public int f_19802_;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        this.f_19804_ = new SynchedEntityData(this);
        m_6034_(0, 0, 0);
        m_8097_();
    }

    /** defineSynchedData */
    protected abstract void m_8097_();

    /** readAdditionalSaveData */
    protected abstract void m_7378_(CompoundTag tag);

    /** addAdditionalSaveData */
    protected abstract void m_7380_(CompoundTag tag);

    /** onSyncedDataUpdated */
    public void m_7350_(EntityDataAccessor<?> key) {
    }

    /** getId */
    public int m_19879_() {
        return this.id;
    }

    /** setId */
    public void setId(int id) {
        this.id = id;
    }

    /** getUUID */
    public UUID m_20148_() {
        return this.uuid;
    }

    /** setUUID */
    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return this.type;
    }

    /** level */
    public Level m_9236_() {
        return this.level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /** getServer */
    public MinecraftServer m_20194_() {
        return this.level.m_7654_();
    }

    /** getEntityData */
    public SynchedEntityData getEntityData() {
        return this.f_19804_;
    }

    /** getRandom */
    public RandomSource m_217043_() {
        return this.f_19796_;
    }

    /** damageSources */
    public DamageSources m_269291_() {
        return this.level.m_269111_();
    }

    /** Forge's per-entity data, saved with the entity. */
    public CompoundTag getPersistentData() {
        if (this.persistentData == null) this.persistentData = new CompoundTag();
        return this.persistentData;
    }

    /** getTags */
    public Set<String> m_19880_() {
        return this.tags;
    }

    /** addTag: false when already present */
    public boolean m_20049_(String tag) {
        return this.tags.size() < 1024 && this.tags.add(tag);
    }

    /** removeTag */
    public boolean m_20137_(String tag) {
        return this.tags.remove(tag);
    }

    // ---- position and movement ----

    /** getX */
    public double m_20185_() {
        return this.x;
    }

    /** getY */
    public double m_20186_() {
        return this.y;
    }

    /** getZ */
    public double m_20189_() {
        return this.z;
    }

    /** position */
    public Vec3 m_20182_() {
        return new Vec3(this.x, this.y, this.z);
    }

    /** getPosition: interpolated between the last tick and this one */
    public Vec3 m_20318_(float partialTick) {
        return new Vec3(Mth.m_14139_(partialTick, this.f_19790_, this.x), Mth.m_14139_(partialTick, this.f_19791_, this.y),
                Mth.m_14139_(partialTick, this.f_19792_, this.z));
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return BlockPos.m_274561_(this.x, this.y, this.z);
    }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        float w = this.dimensions.width() / 2.0F;
        this.bb = new AABB(x - w, y, z - w, x + w, y + this.dimensions.height(), z + w);
    }

    /** moveTo: set position and the last-tick position */
    public void m_6027_(double x, double y, double z) {
        m_6034_(x, y, z);
        this.f_19790_ = x;
        this.f_19791_ = y;
        this.f_19792_ = z;
    }

    /** moveTo */
    public void m_20219_(Vec3 pos) {
        m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    /** moveTo, with rotation */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6027_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        this.f_19859_ = yRot;
        this.f_19860_ = xRot;
    }

    /** teleportTo */
    public void m_6021_(double x, double y, double z) {
        m_6027_(x, y, z);
    }

    /** lerpTo: the client copy jumps to the synced position */
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
    }

    /** getDeltaMovement */
    public Vec3 m_20184_() {
        return this.deltaMovement;
    }

    /** setDeltaMovement */
    public void m_20256_(Vec3 v) {
        this.deltaMovement = v;
    }

    /** setDeltaMovement */
    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    /** onGround */
    public boolean onGround() {
        return this.onGround;
    }

    /**
     * move: the plain physics of this flat world. The entity goes by the vector and stops on
     * the top of the first solid block under it.
     */
    public void m_6478_(MoverType type, Vec3 v) {
        if (this.f_19794_) {
            m_6034_(this.x + v.f_82479_, this.y + v.f_82480_, this.z + v.f_82481_);
            return;
        }
        // Walls, ceilings and other entities never stop the entity here; Minecraft's move collides
        // on every axis against blocks and entities, while this stub only clamps downward steps to
        // the ground below.
        double nx = this.x + v.f_82479_, ny = this.y + v.f_82480_, nz = this.z + v.f_82481_;
        this.onGround = false;
        if (v.f_82480_ <= 0) {
            double ground = this.level.groundBelow(nx, this.y + 0.001, nz);
            if (ny <= ground) {
                ny = ground;
                this.onGround = true;
                this.deltaMovement = new Vec3(this.deltaMovement.f_82479_, 0, this.deltaMovement.f_82481_);
                if (this.f_19789_ > 0 && !this.level.f_46443_) m_142535_(this.f_19789_, 1.0F, this.level.m_269111_().fall());
                this.f_19789_ = 0;
            } else this.f_19789_ -= (float) v.f_82480_;
        }
        m_6034_(nx, ny, nz);
    }

    /** causeFallDamage: landing after a fall of that many blocks; true when it hurt */
    public boolean m_142535_(float fallDistance, float damageMultiplier, DamageSource source) {
        return false;
    }

    /** isNoGravity */
    public boolean isNoGravity() {
        return this.noGravity;
    }

    /** setNoGravity */
    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    // ---- rotation ----

    /** getYRot */
    public float m_146908_() {
        return this.yRot;
    }

    /** setYRot */
    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    /** getXRot */
    public float m_146909_() {
        return this.xRot;
    }

    /** setXRot */
    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    /** getYHeadRot */
    public float getYHeadRot() {
        return this.yRot;
    }

    /** setYHeadRot */
    public void m_5616_(float rot) {
    }

    /** setYBodyRot */
    public void m_5618_(float rot) {
    }

    /** getLookAngle: yaw 0 faces +z, positive pitch looks down */
    public Vec3 m_20154_() {
        return viewVector(this.xRot, this.yRot);
    }

    protected static Vec3 viewVector(float xRot, float yRot) {
        float p = xRot * ((float) Math.PI / 180F), yw = -yRot * ((float) Math.PI / 180F);
        float c = Mth.m_14089_(yw), s = Mth.m_14031_(yw), cp = Mth.m_14089_(p), sp = Mth.m_14031_(p);
        return new Vec3(s * cp, -sp, c * cp);
    }

    /** lookAt: turn to face a point from the eyes or the feet */
    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        double fromY = anchor == EntityAnchorArgument.Anchor.EYES ? m_20188_() : this.y;
        double dx = target.f_82479_ - this.x, dy = target.f_82480_ - fromY, dz = target.f_82481_ - this.z;
        double h = Math.sqrt(dx * dx + dz * dz);
        m_146926_(Mth.wrapDegrees((float) (-(Mth.m_14136_(dy, h) * 180.0F / (float) Math.PI))));
        m_146922_(Mth.wrapDegrees((float) (Mth.m_14136_(dz, dx) * 180.0F / (float) Math.PI) - 90.0F));
        m_5616_(m_146908_());
        this.f_19859_ = m_146908_();
        this.f_19860_ = m_146909_();
    }

    // ---- size ----

    /** getDimensions */
    public EntityDimensions m_6972_(Pose pose) {
        return this.type.getDimensions();
    }

    /** refreshDimensions */
    public void m_6210_() {
        this.dimensions = m_6972_(Pose.STANDING);
        m_6034_(this.x, this.y, this.z);
    }

    /** getBoundingBox */
    public AABB m_20191_() {
        return this.bb;
    }

    /** getBbHeight */
    public float m_20206_() {
        return this.dimensions.height();
    }

    /** getEyeHeight */
    public float m_20192_() {
        return this.dimensions.height() * 0.85F;
    }

    /** getEyeY */
    public double m_20188_() {
        return this.y + m_20192_();
    }

    /** getEyePosition */
    public Vec3 m_146892_() {
        return new Vec3(this.x, m_20188_(), this.z);
    }

    /** distanceToSqr */
    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** distanceToSqr */
    public double m_20238_(Vec3 p) {
        return m_20275_(p.f_82479_, p.f_82480_, p.f_82481_);
    }

    /** distanceToSqr */
    public double m_20280_(Entity e) {
        return m_20238_(e.m_20182_());
    }

    /** distanceTo */
    public float distanceTo(Entity e) {
        return (float) Math.sqrt(m_20280_(e));
    }

    // ---- life ----

    /** tick */
    public void m_8119_() {
        baseTick();
    }

    /** baseTick: remembers last tick's position and rotation */
    public void baseTick() {
        // Here baseTick also copies the last-tick position, which Minecraft's level does before
        // tick; Minecraft's baseTick also tracks water, fire and portals, of which only the fall
        // below the world is kept.
        this.f_19790_ = this.x;
        this.f_19791_ = this.y;
        this.f_19792_ = this.z;
        this.f_19859_ = this.yRot;
        this.f_19860_ = this.xRot;
        if (this.y < this.level.m_141937_() - 64) m_146870_();
    }

    /** isAlive */
    public boolean m_6084_() {
        return !m_213877_();
    }

    /** isRemoved */
    public boolean m_213877_() {
        return this.removalReason != null;
    }

    public RemovalReason getRemovalReason() {
        return this.removalReason;
    }

    /** remove */
    public void m_142687_(RemovalReason reason) {
        // Only the first reason sticks, as in Minecraft, but nothing follows here: passengers are
        // not dismounted and the level is not told.
        if (this.removalReason == null) this.removalReason = reason;
    }

    /** discard */
    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    /** startSeenByPlayer: the player's client began to hold this entity */
    public void m_6457_(ServerPlayer player) {
    }

    /** stopSeenByPlayer: the player's client dropped this entity */
    public void m_6452_(ServerPlayer player) {
    }

    /** checkDespawn */
    public void m_6043_() {
    }

    /** hurt: plain entities take no damage */
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /** isInvulnerableTo */
    public boolean m_6673_(DamageSource source) {
        // The source is ignored here; Minecraft also counts removed entities as invulnerable, lets
        // sources in the bypasses_invulnerability tag past the flag, and shields fire-immune
        // entities from fire.
        return this.invulnerable;
    }

    /** setInvulnerable */
    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /** fireImmune */
    public boolean m_5825_() {
        return this.type.fireImmune();
    }

    /** displayFireAnimation */
    public boolean m_6060_() {
        // Always false because this stub keeps no fire state; Minecraft shows the flames while the
        // entity burns and is not a spectator.
        return false;
    }

    /** isPickable: right-click and attack can reach it */
    public boolean m_6087_() {
        return false;
    }

    /** isPushable */
    public boolean m_6094_() {
        return false;
    }

    /** canBeHitByProjectile */
    public boolean m_6097_() {
        return m_6084_() && m_6087_();
    }

    /** isAttackable */
    public boolean m_142391_() {
        return true;
    }

    /** getPistonPushReaction */
    public PushReaction m_7752_() {
        return PushReaction.NORMAL;
    }

    /** interact: right-click */
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** isInvisible */
    public boolean m_20145_() {
        // Always false here; Minecraft reads the invisible flag from the synced data.
        return false;
    }

    /** setGlowingTag */
    public void m_146915_(boolean glowing) {
    }

    /** clearFire */
    public void m_20095_() {
    }

    /** isSpectator */
    public boolean m_5833_() {
        return false;
    }

    /** isUnderWater */
    public boolean m_5842_() {
        return false;
    }

    /** getAddEntityPacket: the client copy is made directly here, so this is only kept */
    public Packet<ClientGamePacketListener> m_5654_() {
        return new Packet<>() {
        };
    }

    // ---- riding ----

    /** isPassenger */
    public boolean m_20159_() {
        return this.vehicle != null;
    }

    /** getRootVehicle */
    public Entity m_20201_() {
        Entity e = this;
        while (e.vehicle != null) e = e.vehicle;
        return e;
    }

    /** stopRiding */
    public void m_8127_() {
        // Only the link is cleared; Minecraft also removes the entity from its vehicle's passenger
        // list.
        this.vehicle = null;
    }

    // ---- saving ----

    /** saveWithoutId: position, motion, rotation, UUID, tags, Forge data, then the entity's own data */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Pos and Motion go in as raw double arrays and rotation as separate Yaw and Pitch floats,
        // where Minecraft writes lists of doubles and a Rotation list of two floats; fall
        // distance, fire and air are not saved here.
        tag.putRaw("Pos", new double[]{this.x, this.y, this.z});
        tag.putRaw("Motion", new double[]{this.deltaMovement.f_82479_, this.deltaMovement.f_82480_, this.deltaMovement.f_82481_});
        tag.m_128350_("Yaw", this.yRot);
        tag.m_128350_("Pitch", this.xRot);
        tag.m_128362_("UUID", this.uuid);
        tag.m_128379_("NoGravity", this.noGravity);
        tag.m_128379_("Invulnerable", this.invulnerable);
        ListTag tagList = new ListTag();
        this.tags.forEach(t -> tagList.add(StringTag.valueOf(t)));
        tag.m_128365_("Tags", tagList);
        if (this.persistentData != null) tag.m_128365_("ForgeData", this.persistentData.copy());
        m_7380_(tag);
        return tag;
    }

    /** load */
    public void load(CompoundTag tag) {
        double[] pos = (double[]) tag.raw("Pos");
        double[] motion = (double[]) tag.raw("Motion");
        if (motion != null) m_20334_(motion[0], motion[1], motion[2]);
        m_146922_(tag.m_128457_("Yaw"));
        m_146926_(tag.m_128457_("Pitch"));
        if (pos != null) m_6027_(pos[0], pos[1], pos[2]);
        if (tag.m_128403_("UUID")) this.uuid = tag.m_128342_("UUID");
        this.noGravity = tag.m_128471_("NoGravity");
        this.invulnerable = tag.m_128471_("Invulnerable");
        this.tags.clear();
        // No cap applies here, unlike Minecraft, which reads at most 1024 tags.
        for (var t : tag.m_128437_("Tags", 8)) this.tags.add(((StringTag) t).getAsString());
        if (tag.m_128441_("ForgeData")) this.persistentData = tag.getCompound("ForgeData").copy();
        m_7378_(tag);
    }

    @Override
    public String toString() {
        return "#" + this.id + " " + this.type.getDescriptionId();
    }

    /**
     * Lacks Minecraft's UNLOADED_WITH_PLAYER and the destroy and save flags each reason carries
     * there.
     */
    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, CHANGED_DIMENSION
    }
}
