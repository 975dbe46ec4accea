// Stand-in for Minecraft's HurtByTargetGoal: targets whoever last hurt the mob.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private LivingEntity handled;

    /**
     * The ignore classes go unused here, whereas Minecraft skips attackers of those classes.
     */
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... ignore) {
        super(mob);
    }

    @Override
    public boolean canUse() {
        LivingEntity attacker = this.f_26135_.m_21188_();
        if (attacker == null || attacker == this.handled || !attacker.m_6084_()) return false;
        this.targetMob = attacker;
        return true;
    }

    @Override
    public void start() {
        this.handled = this.targetMob;
        super.start();
    }
}
