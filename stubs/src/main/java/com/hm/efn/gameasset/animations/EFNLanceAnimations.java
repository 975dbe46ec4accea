// Stand-in for the EFN pack's EFNLanceAnimations: only the accessors the essence mod names, with ids.
package com.hm.efn.gameasset.animations;

import static yesman.epicfight.api.animation.AnimationManager.attack;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.AttackAnimation;

public class EFNLanceAnimations {
    public static final AnimationAccessor<AttackAnimation> NF_MEEN_CHARGE2 = attack("efn:nf_meen_charge2");
}
