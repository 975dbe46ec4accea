// Stand-in for Minecraft's Mob: target goals, a target, a straight-walking navigation, spawn finishing.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    /** goalSelector */
    public final GoalSelector goalSelector = new GoalSelector();
    /** targetSelector */
    public final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation;
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = m_6037_(level);
        if (level != null && !level.f_46443_) m_8099_();
    }

    /** createMobAttributes */
    public static AttributeSupplier.Builder m_21552_() {
        // Adds attack damage but not armor toughness or attack knockback, unlike Minecraft's mob
        // attribute set.
        return new AttributeSupplier.Builder().add(Attributes.f_22276_).add(Attributes.f_22278_).add(Attributes.f_22279_)
                .add(Attributes.f_22284_).m_22268_(Attributes.f_22277_, 16.0).add(Attributes.f_22281_);
    }

    /** registerGoals */
    protected void m_8099_() {
    }

    /** createNavigation */
    protected PathNavigation m_6037_(Level level) {
        return new GroundPathNavigation(this, level);
    }

    /** getNavigation */
    public PathNavigation m_21573_() {
        return this.navigation;
    }

    /** getTarget */
    public LivingEntity m_5448_() {
        return this.target;
    }

    /** setTarget */
    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    /** finalizeSpawn */
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData data, CompoundTag tag) {
        // Returns the data untouched; Minecraft's Mob also adds a random follow-range bonus and
        // sets left-handedness at random.
        return data;
    }

    /** customServerAiStep */
    protected void m_8024_() {
    }

    /** Target goals, then the entity's own step, then the navigation; a dead target is dropped. */
    @Override
    protected void serverAiStep() {
        if (this.target != null && (!this.target.m_6084_() || this.target.m_9236_() != m_9236_())) this.target = null;
        this.f_21346_.tick();
        this.goalSelector.tick();
        m_8024_();
        this.navigation.tick();
    }

    @Override
    public boolean m_6087_() {
        return !m_213877_();
    }

    @Override
    public boolean m_6094_() {
        return true;
    }
}
