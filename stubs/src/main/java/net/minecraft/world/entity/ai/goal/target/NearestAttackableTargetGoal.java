// Stand-in for Minecraft's NearestAttackableTargetGoal: targets the nearest entity of a class within follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private final int randomInterval;
    private final Predicate<LivingEntity> selector;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    /**
     * The mustSee and mustReach flags are ignored here, whereas Minecraft rejects targets it
     * cannot see or reach.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> selector) {
        super(mob);
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.selector = selector;
    }

    /** Checked about once in randomInterval ticks, as the name says; spectators and creative players are skipped. */
    @Override
    public boolean canUse() {
        if (this.randomInterval > 0 && this.f_26135_.m_217043_().m_188503_(this.randomInterval) != 0) return false;
        double range = this.f_26135_.m_21133_(Attributes.f_22277_);
        // The search box grows by the follow range on every axis, whereas Minecraft grows it only
        // four blocks vertically.
        this.targetMob = this.f_26135_.m_9236_().m_6443_(this.targetType, this.f_26135_.m_20191_().m_82400_(range), e ->
                        e != this.f_26135_ && e.m_6084_() && !(e instanceof Player p && (p.m_7500_() || p.m_5833_()))
                                && (this.selector == null || this.selector.test(e)))
                .stream().min(Comparator.comparingDouble(e -> e.m_20280_(this.f_26135_))).orElse(null);
        return this.targetMob != null;
    }
}
