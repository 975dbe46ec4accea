// Stand-in for Epic Fight's AnimationPlayer: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.animation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.damagesource.StunType;

/**
 * The current action animation of a patch: its elapsed time, play speed and the modifiers its
 * attacks carry. Each play counts, so a caller can tell whether its animation was replaced.
 */
public class AnimationPlayer {
    private AssetAccessor<? extends StaticAnimation> animation;
    private float elapsed, speed = 1.0F, end;
    private int plays;
    private final List<Timed> timed = new ArrayList<>();
    private final Map<AttackAnimation.Phase, Set<Entity>> hit = new HashMap<>();
    public float damageMultiplier, impactMultiplier, armorNegation;
    public StunType stunType;
    public Set<TagKey<DamageType>> tags;

    /** A task run when the animation's time passes it; it lengthens the animation to its time. */
    public record Timed(float time, Runnable task) {
    }

    public void play(AssetAccessor<? extends StaticAnimation> animation) {
        this.animation = animation;
        this.elapsed = 0.0F;
        this.speed = 1.0F;
        this.end = animation.get().getTotalTime();
        this.plays++;
        this.timed.clear();
        this.hit.clear();
        this.damageMultiplier = this.impactMultiplier = this.armorNegation = 1.0F;
        this.stunType = null;
        this.tags = Set.of();
    }

    public void stop() {
        this.animation = null;
    }

    /** null when nothing plays */
    public AssetAccessor<? extends StaticAnimation> getRealAnimation() {
        return this.animation;
    }

    /** null when nothing plays */
    public AssetAccessor<? extends DynamicAnimation> getAnimation() {
        return this.animation;
    }

    public float getElapsedTime() {
        return this.elapsed;
    }

    public void setElapsedTime(float elapsed) {
        this.elapsed = elapsed;
    }

    public float getPlaySpeed() {
        return this.speed;
    }

    public void setPlaySpeed(float speed) {
        this.speed = speed;
    }

    public float getEnd() {
        return this.end;
    }

    public int plays() {
        return this.plays;
    }

    public void addTimed(float time, Runnable task) {
        this.timed.add(new Timed(time, task));
        this.timed.sort((a, b) -> Float.compare(a.time, b.time));
        if (!this.animation.get().isLoop()) this.end = Math.max(this.end, time);
    }

    public List<Timed> timed() {
        return this.timed;
    }

    /** True the first time this entity is struck by the phase in this play. */
    public boolean firstHit(AttackAnimation.Phase phase, Entity target) {
        return this.hit.computeIfAbsent(phase, p -> new HashSet<>()).add(target);
    }
}
