// Stand-in for the EFN pack's EFNSwordAnimations: only the accessors the essence mod names, with ids.
package com.hm.efn.gameasset.animations;

import static yesman.epicfight.api.animation.AnimationManager.attack;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.AttackAnimation;

/**
 * Holds five accessors, each built by AnimationManager.attack from an "efn:" id.
 */
public class EFNSwordAnimations {
    public static final AnimationAccessor<AttackAnimation> NF_SWORD_AUTO1 = attack("efn:nf_sword_auto1");
    public static final AnimationAccessor<AttackAnimation> NF_SWORD_AUTO2 = attack("efn:nf_sword_auto2");
    public static final AnimationAccessor<AttackAnimation> NF_SWORD_AUTO3 = attack("efn:nf_sword_auto3");
    public static final AnimationAccessor<AttackAnimation> NF_SWORD_SKILL_FIRST = attack("efn:nf_sword_skill_first");
    public static final AnimationAccessor<AttackAnimation> NF_SWORD_SKILL_SECOND = attack("efn:nf_sword_skill_second");
}
