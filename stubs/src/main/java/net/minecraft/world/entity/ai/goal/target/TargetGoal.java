// Stand-in for Minecraft's TargetGoal: sets the mob's target while it stays valid.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;
    protected LivingEntity targetMob;

    protected TargetGoal(Mob mob) {
        this.f_26135_ = mob;
    }

    @Override
    public void start() {
        this.f_26135_.m_6710_(this.targetMob);
    }

    /** The target stays while it lives, is in this level and within follow range. */
    @Override
    public boolean canContinueToUse() {
        LivingEntity t = this.f_26135_.m_5448_();
        if (t == null) t = this.targetMob;
        double range = this.f_26135_.m_21133_(Attributes.f_22277_);
        return t != null && t.m_6084_() && t.m_9236_() == this.f_26135_.m_9236_() && this.f_26135_.m_20280_(t) <= range * range;
    }

    @Override
    public void stop() {
        this.f_26135_.m_6710_(null);
        this.targetMob = null;
    }
}
