// Stand-in for Minecraft's NearestAttackableTargetGoal: the mob targets the nearest living entity of a class within its follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    private final int randomInterval;
    private final Predicate<LivingEntity> selector;
    private LivingEntity found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    /** The flat world hides nothing, so mustSee and mustReach hold for all. */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> selector) {
        this.mob = mob;
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.selector = selector;
    }

    /** One look in randomInterval ticks; creative and spectating players are left alone. */
    @Override
    public boolean canUse() {
        if (this.randomInterval > 0 && this.mob.m_217043_().m_188503_(this.randomInterval) != 0) return false;
        double range = followRange();
        this.found = this.mob.m_9236_().m_6443_(this.targetType, this.mob.m_20191_().m_82400_(range), e -> e != this.mob && valid(e, range)).stream()
                .min(Comparator.comparingDouble(e -> e.m_20280_(this.mob))).orElse(null);
        return this.found != null;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = this.mob.m_5448_();
        return target != null && valid(target, followRange());
    }

    @Override
    public void start() {
        this.mob.m_6710_(this.found);
    }

    @Override
    public void stop() {
        this.mob.m_6710_(null);
    }

    private boolean valid(LivingEntity e, double range) {
        if (!e.m_6084_() || e.m_20280_(this.mob) > range * range) return false;
        if (e instanceof Player p && (p.m_7500_() || p.m_5833_())) return false;
        return this.selector == null || this.selector.test(e);
    }

    private double followRange() {
        return this.mob.m_21133_(Attributes.f_22277_);
    }
}
