// Stand-in for Minecraft's HurtByTargetGoal: the mob turns on whoever last hurt it.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class HurtByTargetGoal extends Goal {
    private final PathfinderMob mob;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        this.mob = mob;
    }

    /** A living attacker hurt the mob and is not its target yet. */
    @Override
    public boolean canUse() {
        LivingEntity attacker = this.mob.m_21188_();
        return attacker != null && attacker.m_6084_() && attacker != this.mob.m_5448_();
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = this.mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public void start() {
        this.mob.m_6710_(this.mob.m_21188_());
    }
}
