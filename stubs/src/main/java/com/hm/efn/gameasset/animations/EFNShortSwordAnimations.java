// Stand-in for the EFN pack's EFNShortSwordAnimations: only the accessors the essence mod names, with ids.
package com.hm.efn.gameasset.animations;

import static yesman.epicfight.api.animation.AnimationManager.attack;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.AttackAnimation;

public class EFNShortSwordAnimations {
    public static final AnimationAccessor<AttackAnimation> NF_SHORTSWORD_AUTO3 = attack("efn:nf_shortsword_auto3");
}
