// Stand-in for Combat Evolution's AnimationParams: only what the essence mod calls, written from those calls.
package net.shelmarow.combat_evolution.ai.params;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import yesman.epicfight.world.damagesource.StunType;

/** How a behaviour plays its animation and what its attacks carry. */
public class AnimationParams {
    public float transitionTime, playSpeed = 1.0F, damageMultiplier = 1.0F, impactMultiplier = 1.0F, armorNegationMultiplier = 1.0F;
    /** null keeps the phases' own stun */
    public StunType stunType;
    public Set<TagKey<DamageType>> damageSource = Set.of();

    public AnimationParams transitionTime(float t) {
        this.transitionTime = t;
        return this;
    }

    public AnimationParams playSpeed(float s) {
        this.playSpeed = s;
        return this;
    }

    public AnimationParams stunType(StunType s) {
        this.stunType = s;
        return this;
    }

    public AnimationParams damageMultiplier(float m) {
        this.damageMultiplier = m;
        return this;
    }

    public AnimationParams impactMultiplier(float m) {
        this.impactMultiplier = m;
        return this;
    }

    public AnimationParams armorNegationMultiplier(float m) {
        this.armorNegationMultiplier = m;
        return this;
    }

    public AnimationParams damageSource(Set<TagKey<DamageType>> tags) {
        this.damageSource = tags;
        return this;
    }
}
