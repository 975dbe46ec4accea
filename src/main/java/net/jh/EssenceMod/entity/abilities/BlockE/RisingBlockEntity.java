package net.jh.EssenceMod.entity.abilities.BlockE;

import java.util.HashSet;
import java.util.Set;

import net.jh.EssenceMod.entity.ECEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * A piece of ground thrown up by a block line. It pops up at the speed it is given, slows under
 * gravity and falls back, and is gone once it is back below the height of its first tick. Each
 * living entity it touches is hurt once, never its owner.
 */
public class RisingBlockEntity extends Entity {
    private static final EntityDataAccessor<BlockState> BLOCK_STATE =
            SynchedEntityData.m_135353_(RisingBlockEntity.class, EntityDataSerializers.f_135034_);

    private static final double GRAVITY = 0.04;
    private static final int MAX_LIFE_TICKS = 100;

    private LivingEntity owner;
    private float damage;
    private double startY;
    private final Set<Entity> alreadyHit = new HashSet<>();

    public RisingBlockEntity(EntityType<? extends RisingBlockEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    /** Made at the point, not yet added to the level. */
    public static RisingBlockEntity create(Level level, double x, double y, double z, BlockState state, LivingEntity owner) {
        RisingBlockEntity block = new RisingBlockEntity(ECEntities.RISING_BLOCK.get(), level);
        block.m_6034_(x, y, z);
        block.owner = owner;
        block.f_19804_.m_135381_(BLOCK_STATE, state);
        return block;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public BlockState getBlockState() {
        return this.f_19804_.m_135370_(BLOCK_STATE);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(BLOCK_STATE, Blocks.f_50069_.m_49966_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;
        if (this.f_19797_ == 1) startY = this.m_20186_();

        Vec3 v = this.m_20184_();
        this.m_6034_(this.m_20185_() + v.f_82479_, this.m_20186_() + v.f_82480_, this.m_20189_() + v.f_82481_);
        this.m_20334_(v.f_82479_, v.f_82480_ - GRAVITY, v.f_82481_);

        for (LivingEntity hit : this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_(),
                e -> e != owner && e.m_6084_() && !alreadyHit.contains(e))) {
            alreadyHit.add(hit);
            hit.m_6469_(owner != null ? this.m_269291_().m_269333_(owner) : this.m_269291_().m_269264_(), damage);
        }

        if (this.m_20186_() < startY || this.f_19797_ > MAX_LIFE_TICKS) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_7378_(@NotNull CompoundTag tag) {
    }

    @Override
    protected void m_7380_(@NotNull CompoundTag tag) {
    }
}
