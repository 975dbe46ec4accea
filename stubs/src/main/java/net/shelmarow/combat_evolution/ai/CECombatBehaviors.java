// Stand-in for Combat Evolution's CECombatBehaviors: only what the essence mod calls, written from those calls.
package net.shelmarow.combat_evolution.ai;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

import org.apache.commons.lang3.function.TriFunction;

import host.Out;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.shelmarow.combat_evolution.ai.condition.HealthCheck;
import net.shelmarow.combat_evolution.ai.event.BeforeCounterEvent;
import net.shelmarow.combat_evolution.ai.event.BlockedEvent;
import net.shelmarow.combat_evolution.ai.event.GuardHitEvent;
import net.shelmarow.combat_evolution.ai.event.HitEvent;
import net.shelmarow.combat_evolution.ai.event.TimeEvent;
import net.shelmarow.combat_evolution.ai.params.AnimationParams;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;

/**
 * A mob's behaviour tree, built from a Builder for its patch and run on the server each tick.
 * With a target and nothing running (no action animation, stamina not broken), the roots off
 * cooldown whose first behaviours' conditions hold are taken, highest priority first, one by
 * weight; else the mob walks to its target. A behaviour plays its animation with its params,
 * runs its ex-behaviours, fires its time events as the animation's time passes and its hit and
 * blocked events as its attack lands or is guarded; when its animation ends (or its guard or
 * wander time runs out) the first next behaviour whose conditions hold follows, else the root
 * ends and its cooldown starts. A behaviour whose animation is replaced (a stun, another play)
 * ends the root there. Global roots may cut into a running behaviour.
 */
public class CECombatBehaviors<T extends MobPatch<?>> {
    private final T patch;
    private final Builder<T> tree;
    private final List<BehaviorRoot.Builder<T>> byPriority = new ArrayList<>();
    private final Map<BehaviorRoot.Builder<T>, Integer> cooldowns = new HashMap<>();
    private Running<T> running, resume;
    private int phase;

    private static final class Running<T extends MobPatch<?>> {
        final BehaviorRoot.Builder<T> root;
        final Behavior.Builder<T> behavior;
        int ticks, hits, guardHits, limit, plays = -1;

        Running(BehaviorRoot.Builder<T> root, Behavior.Builder<T> behavior) {
            this.root = root;
            this.behavior = behavior;
        }
    }

    private CECombatBehaviors(T patch, Builder<T> tree) {
        this.patch = patch;
        this.tree = tree;
        this.byPriority.addAll(tree.globals);
        this.byPriority.addAll(tree.roots);
        this.byPriority.sort(Comparator.comparingDouble(r -> -r.priority));
        this.byPriority.forEach(r -> this.cooldowns.put(r, r.cooldown));
    }

    public static <T extends MobPatch<?>> Builder<T> builder() {
        return new Builder<>();
    }

    private Mob mob() {
        return this.patch.getOriginal();
    }

    private RandomSource random() {
        return mob().m_217043_();
    }

    private AnimationPlayer player() {
        return this.patch.getAnimator().getPlayerFor(null);
    }

    public void tick(boolean free) {
        this.cooldowns.replaceAll((r, c) -> Math.max(0, c - 1));
        LivingEntity target = this.patch.getTarget();
        if (this.running == null) {
            if (!free || target == null || !target.m_6084_() || player().getRealAnimation() != null) return;
            if (!pick(false)) mob().m_21573_().moveTo(target, 1.0);
            return;
        }
        if (!this.tree.globals.contains(this.running.root)) {
            Running<T> interrupted = this.running;
            if (pick(true)) {
                if (this.running.root.backAfterFinished) this.resume = interrupted;
                else this.cooldowns.put(interrupted.root, interrupted.root.maxCooldown);
                return;
            }
        }
        step();
    }

    /** Starts a root of the highest priority level that has one ready, by weight; only global ones that can cut in when asked. */
    private boolean pick(boolean cutIn) {
        for (int i = 0; i < this.byPriority.size(); ) {
            double priority = this.byPriority.get(i).priority, total = 0;
            List<BehaviorRoot.Builder<T>> ready = new ArrayList<>();
            List<List<Behavior.Builder<T>>> passing = new ArrayList<>();
            for (; i < this.byPriority.size() && this.byPriority.get(i).priority == priority; i++) {
                BehaviorRoot.Builder<T> root = this.byPriority.get(i);
                if (this.cooldowns.get(root) > 0 || cutIn && !this.tree.globals.contains(root)) continue;
                List<Behavior.Builder<T>> ok = root.first.stream().filter(b -> (!cutIn || b.canInterruptParent) && b.test(this.patch, this.phase)).toList();
                if (ok.isEmpty()) continue;
                ready.add(root);
                passing.add(ok);
                total += root.weight;
            }
            if (ready.isEmpty()) continue;
            double x = random().m_188500_() * total;
            int k = 0;
            while (k < ready.size() - 1 && (x -= ready.get(k).weight) >= 0) k++;
            List<Behavior.Builder<T>> ok = passing.get(k);
            start(ready.get(k), ok.get(random().m_188503_(ok.size())));
            return true;
        }
        return false;
    }

    private void start(BehaviorRoot.Builder<T> root, Behavior.Builder<T> b) {
        leave();
        mob().m_21573_().m_26573_();
        Running<T> r = new Running<>(root, b);
        this.running = r;
        if (b.interruptMax > 0) r.limit = Math.round(20 * (b.interruptMin + random().m_188501_() * (b.interruptMax - b.interruptMin)));
        if (b.animation != null) {
            r.plays = play(b.animation, b.params);
            if (r.plays >= 0) for (TimeEvent e : b.timeEvents) player().addTimed(e.time(), () -> e.event().accept(this.patch));
        }
        if (b.guard > 0) Out.line("anim", mob() + " guards");
        b.exBehaviors.forEach(e -> e.accept(this.patch));
    }

    /** Plays with the params; the play's count, or -1 when the patch refused it. */
    private int play(AnimationManager.AnimationAccessor<? extends StaticAnimation> animation, AnimationParams params) {
        this.patch.playAnimationSynchronized(animation, params.transitionTime);
        AnimationPlayer p = player();
        if (p.getRealAnimation() != animation) return -1;
        p.setPlaySpeed(params.playSpeed);
        p.damageMultiplier = params.damageMultiplier;
        p.impactMultiplier = params.impactMultiplier;
        p.armorNegation = params.armorNegationMultiplier;
        p.stunType = params.stunType;
        p.tags = params.damageSource;
        return p.plays();
    }

    private void step() {
        Running<T> r = this.running;
        Behavior.Builder<T> b = r.behavior;
        r.ticks++;
        if (r.plays >= 0 && player().plays() != r.plays) {
            end();
            return;
        }
        for (Behavior.Builder<T> next : b.next) {
            if (next.canInterruptParent && next.test(this.patch, this.phase)) {
                start(r.root, next);
                return;
            }
        }
        boolean done;
        if (r.plays >= 0) done = player().getRealAnimation() == null;
        else if (b.guard > 0) {
            // The guard is held toward the target.
            LivingEntity target = this.patch.getTarget();
            if (target != null) mob().m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
            done = r.ticks >= b.guard || b.maxGuardHit > 0 && r.guardHits >= b.maxGuardHit;
        }
        else if (b.wander > 0) done = wander(b) || r.ticks >= b.wander;
        else done = true;
        if (done || r.limit > 0 && r.ticks >= r.limit) next();
    }

    /** Walks round the target (strafe 1 to its left) facing it; true when there is no target. */
    private boolean wander(Behavior.Builder<T> b) {
        Mob mob = mob();
        LivingEntity target = this.patch.getTarget();
        if (target == null) return true;
        double dx = target.m_20185_() - mob.m_20185_(), dz = target.m_20189_() - mob.m_20189_(), len = Math.sqrt(dx * dx + dz * dz);
        if (len < 1.0E-4) return false;
        double mx = (dx * b.forward + dz * b.strafe) / len, mz = (dz * b.forward - dx * b.strafe) / len, m = Math.sqrt(mx * mx + mz * mz);
        double speed = m < 1.0E-4 ? 0 : mob.m_21133_(Attributes.f_22279_) / m;
        mob.m_20334_(mx * speed, mob.m_20184_().f_82480_, mz * speed);
        mob.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
        return false;
    }

    private void next() {
        Running<T> r = this.running;
        for (Behavior.Builder<T> next : r.behavior.next) {
            if (next.test(this.patch, this.phase)) {
                start(r.root, next);
                return;
            }
        }
        end();
    }

    /** The root ends: its cooldown starts; an interrupted behaviour that waits comes back. */
    private void end() {
        if (this.running == null) return;
        this.cooldowns.put(this.running.root, this.running.root.maxCooldown);
        leave();
        Running<T> back = this.resume;
        this.resume = null;
        if (back != null) start(back.root, back.behavior);
    }

    /** The running behaviour is left: it writes its phase. */
    private void leave() {
        if (this.running != null && this.running.behavior.setPhase != null) this.phase = this.running.behavior.setPhase;
        this.running = null;
    }

    public boolean isRunning() {
        return this.running != null;
    }

    public boolean isGuarding() {
        return this.running != null && this.running.behavior.guard > 0 && this.running.plays < 0;
    }

    /** A hit that hurt the mob: counted by a running behaviour (stopByStun); with none running, setNoBehaviorHurt decides. */
    public AttackResult hurt(DamageSource source, AttackResult result) {
        Running<T> r = this.running;
        if (r != null && r.behavior.stopByStun > 0 && ++r.hits >= r.behavior.stopByStun) end();
        if (r == null && this.tree.noBehaviorHurt != null) return this.tree.noBehaviorHurt.apply(this.patch, source, result);
        return result;
    }

    public void onHit(Entity target) {
        if (this.running != null) this.running.behavior.hitEvents.forEach(e -> e.event().accept(this.patch, target));
    }

    public void onBlocked(LivingEntityPatch<?> blocker) {
        Running<T> r = this.running;
        if (r == null) return;
        r.behavior.blockedEvents.forEach(e -> e.event().accept(this.patch, blocker));
        if (r == this.running && r.behavior.blockedEvents.stream().anyMatch(BlockedEvent::stopBehavior)) end();
    }

    /** The guard took a hit: guard-hit events, the guard time may restart, and a counter may follow by chance. */
    public void onGuardHit(DamageSource source) {
        Running<T> r = this.running;
        if (r == null || !isGuarding()) return;
        Behavior.Builder<T> b = r.behavior;
        r.guardHits++;
        b.guardHitEvents.forEach(e -> e.event().accept(this.patch, source));
        if (b.resetGuardTime) r.ticks = 0;
        if (b.counterAnimation == null || random().m_188501_() >= b.counterChance) return;
        if (b.beforeCounter != null && Boolean.TRUE.equals(b.beforeCounter.event().apply(this.patch))) return;
        if (b.onCounterStart != null) b.onCounterStart.accept(this.patch);
        r.plays = play(b.counterAnimation, b.counterParams);
    }

    public void stop() {
        this.resume = null;
        end();
    }

    /** Switches to the named behaviour of the named root (the first whose conditions hold, or with force the first). */
    public void change(String rootName, String behaviorName, boolean force) {
        for (BehaviorRoot.Builder<T> root : this.byPriority) {
            if (!rootName.equals(root.rootName)) continue;
            List<Behavior.Builder<T>> named = new ArrayList<>();
            root.first.forEach(b -> b.collect(behaviorName, named));
            Behavior.Builder<T> chosen = named.stream().filter(b -> b.test(this.patch, this.phase)).findFirst().orElse(force && !named.isEmpty() ? named.get(0) : null);
            if (chosen == null) return;
            if (this.running != null) this.cooldowns.put(this.running.root, this.running.root.maxCooldown);
            this.resume = null;
            start(root, chosen);
            return;
        }
    }

    public static class Builder<T extends MobPatch<?>> {
        private final List<BehaviorRoot.Builder<T>> roots = new ArrayList<>(), globals = new ArrayList<>();
        private TriFunction<T, DamageSource, AttackResult, AttackResult> noBehaviorHurt;

        public Builder<T> newBehaviorRoot(BehaviorRoot.Builder<T> root) {
            this.roots.add(root);
            return this;
        }

        public Builder<T> newGlobalBehavior(BehaviorRoot.Builder<T> root) {
            this.globals.add(root);
            return this;
        }

        /** Consulted when the mob is hurt while no behaviour runs; its result replaces the hit's. */
        public Builder<T> setNoBehaviorHurt(TriFunction<T, DamageSource, AttackResult, AttackResult> handler) {
            this.noBehaviorHurt = handler;
            return this;
        }

        public CECombatBehaviors<T> build(T patch) {
            return new CECombatBehaviors<>(patch, this);
        }
    }

    public static class BehaviorRoot {
        public static <T extends MobPatch<?>> Builder<T> builder() {
            return new Builder<>();
        }

        public static class Builder<T extends MobPatch<?>> {
            private double priority, weight = 1.0;
            private int maxCooldown, cooldown;
            private boolean backAfterFinished;
            private String rootName;
            private final List<Behavior.Builder<T>> first = new ArrayList<>();

            public Builder<T> priority(double p) {
                this.priority = p;
                return this;
            }

            public Builder<T> weight(double w) {
                this.weight = w;
                return this;
            }

            /** Ticks the root rests after it ends. */
            public Builder<T> maxCooldown(int ticks) {
                this.maxCooldown = ticks;
                return this;
            }

            /** Ticks the root rests at first. */
            public Builder<T> cooldown(int ticks) {
                this.cooldown = ticks;
                return this;
            }

            /** A global root that cut in gives the interrupted behaviour back when it ends. */
            public Builder<T> backAfterFinished(boolean back) {
                this.backAfterFinished = back;
                return this;
            }

            public Builder<T> rootName(String name) {
                this.rootName = name;
                return this;
            }

            public Builder<T> addFirstBehavior(Behavior.Builder<T> behavior) {
                this.first.add(behavior);
                return this;
            }
        }
    }

    public enum CounterType {
        /** Counters a guarded hit with the behaviour's counter chance. */
        RANDOM
    }

    public static class Behavior {
        public static <T extends MobPatch<?>> Builder<T> builder() {
            return new Builder<>();
        }

        public static class Builder<T extends MobPatch<?>> {
            private String name;
            private Float healthRatio;
            private HealthCheck.Comparator healthComparator;
            private double minDistance = -1, maxDistance = -1;
            private Set<Integer> phases;
            private Function<T, Boolean> custom;
            private int minAttackLevel = -1, maxAttackLevel;
            private boolean canInterruptParent, resetGuardTime;
            private AnimationManager.AnimationAccessor<? extends StaticAnimation> animation, counterAnimation;
            private AnimationParams params, counterParams;
            private Integer setPhase;
            private int stopByStun, guard, wander, maxGuardHit;
            private float interruptMin, interruptMax, forward, strafe, counterChance;
            private CounterType counterType;
            private Consumer<T> onCounterStart;
            private BeforeCounterEvent beforeCounter;
            private final List<Consumer<T>> exBehaviors = new ArrayList<>();
            private final List<TimeEvent> timeEvents = new ArrayList<>();
            private final List<HitEvent> hitEvents = new ArrayList<>();
            private final List<BlockedEvent> blockedEvents = new ArrayList<>();
            private final List<GuardHitEvent> guardHitEvents = new ArrayList<>();
            private final List<Builder<T>> next = new ArrayList<>();

            boolean test(T patch, int phase) {
                LivingEntity self = patch.getOriginal(), target = patch.getTarget();
                if (this.healthRatio != null) {
                    float ratio = self.m_21223_() / self.m_21233_();
                    if (this.healthComparator == HealthCheck.Comparator.GREATER_RATIO_CONTAIN ? ratio < this.healthRatio : ratio > this.healthRatio) return false;
                }
                if (this.maxDistance >= 0) {
                    if (target == null) return false;
                    double d = self.distanceTo(target);
                    if (d < this.minDistance || d > this.maxDistance) return false;
                }
                if (this.phases != null && !this.phases.contains(phase)) return false;
                if (this.minAttackLevel >= 0) {
                    LivingEntityPatch<?> tp = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                    int level = tp == null ? 0 : tp.getEntityState().getLevel();
                    if (level < this.minAttackLevel || level > this.maxAttackLevel) return false;
                }
                return this.custom == null || Boolean.TRUE.equals(this.custom.apply(patch));
            }

            void collect(String name, List<Builder<T>> out) {
                if (name.equals(this.name)) out.add(this);
                this.next.forEach(b -> b.collect(name, out));
            }

            public Builder<T> name(String name) {
                this.name = name;
                return this;
            }

            public Builder<T> health(float ratio, HealthCheck.Comparator comparator) {
                this.healthRatio = ratio;
                this.healthComparator = comparator;
                return this;
            }

            /** The target within these distances (blocks). */
            public Builder<T> withinDistance(double min, double max) {
                this.minDistance = min;
                this.maxDistance = max;
                return this;
            }

            /** The patch's phase (set by setPhase) is one of these. */
            public Builder<T> phaseContain(Integer... phases) {
                this.phases = Set.of(phases);
                return this;
            }

            public Builder<T> custom(Function<T, Boolean> condition) {
                this.custom = condition;
                return this;
            }

            /** The target's attack level (its entity state) within these. */
            public Builder<T> attackLevel(int min, int max) {
                this.minAttackLevel = min;
                this.maxAttackLevel = max;
                return this;
            }

            /** As a next behaviour, it cuts its parent short once its conditions hold. */
            public Builder<T> canInterruptParent(boolean can) {
                this.canInterruptParent = can;
                return this;
            }

            public Builder<T> animationBehavior(AnimationManager.AnimationAccessor<? extends StaticAnimation> animation, AnimationParams params) {
                this.animation = animation;
                this.params = params;
                return this;
            }

            public Builder<T> animationBehavior(AnimationManager.AnimationAccessor<? extends StaticAnimation> animation, float transitionTime) {
                return animationBehavior(animation, new AnimationParams().transitionTime(transitionTime));
            }

            /** The patch's phase becomes this when the behaviour is left. */
            public Builder<T> setPhase(int phase) {
                this.setPhase = phase;
                return this;
            }

            public Builder<T> addExBehavior(Consumer<T> ex) {
                this.exBehaviors.add(ex);
                return this;
            }

            public Builder<T> addTimeEvent(TimeEvent... events) {
                this.timeEvents.addAll(List.of(events));
                return this;
            }

            public Builder<T> addHitEvent(HitEvent event) {
                this.hitEvents.add(event);
                return this;
            }

            public Builder<T> addBlockedEvent(BlockedEvent event) {
                this.blockedEvents.add(event);
                return this;
            }

            public Builder<T> addGuardHitEvent(GuardHitEvent event) {
                this.guardHitEvents.add(event);
                return this;
            }

            public Builder<T> addNextBehavior(Builder<T> next) {
                this.next.add(next);
                return this;
            }

            /** The behaviour ends after this many hits hurt the mob while it runs. */
            public Builder<T> stopByStun(int hits) {
                this.stopByStun = hits;
                return this;
            }

            /** The behaviour ends after a time picked between these (seconds). */
            public Builder<T> interruptedByTime(float min, float max) {
                this.interruptMin = min;
                this.interruptMax = max;
                return this;
            }

            /** Walks round the target for the ticks: forward toward it, strafe to its left (negative: right). */
            public Builder<T> wander(int ticks, float forward, float strafe) {
                this.wander = ticks;
                this.forward = forward;
                this.strafe = strafe;
                return this;
            }

            /** Guards for the ticks. */
            public Builder<T> guard(int ticks) {
                this.guard = ticks;
                return this;
            }

            public Builder<T> counterAnimation(AnimationManager.AnimationAccessor<? extends StaticAnimation> animation, float transitionTime) {
                return counterAnimation(animation, new AnimationParams().transitionTime(transitionTime));
            }

            public Builder<T> counterAnimation(AnimationManager.AnimationAccessor<? extends StaticAnimation> animation, AnimationParams params) {
                this.counterAnimation = animation;
                this.counterParams = params;
                return this;
            }

            public Builder<T> counterType(CounterType type) {
                this.counterType = type;
                return this;
            }

            public Builder<T> counterChance(float chance) {
                this.counterChance = chance;
                return this;
            }

            /** The guard ends after this many guarded hits. */
            public Builder<T> maxGuardHit(int hits) {
                this.maxGuardHit = hits;
                return this;
            }

            /** Each guarded hit starts the guard time again. */
            public Builder<T> resetGuardTime(boolean reset) {
                this.resetGuardTime = reset;
                return this;
            }

            public Builder<T> onCounterStart(Consumer<T> start) {
                this.onCounterStart = start;
                return this;
            }

            public Builder<T> setBeforeCounterEvent(BeforeCounterEvent event) {
                this.beforeCounter = event;
                return this;
            }
        }
    }
}
