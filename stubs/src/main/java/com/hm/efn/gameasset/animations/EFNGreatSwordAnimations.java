// Stand-in for the EFN pack's EFNGreatSwordAnimations: only the accessors the essence mod names, with ids.
package com.hm.efn.gameasset.animations;

import static yesman.epicfight.api.animation.AnimationManager.attack;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.AttackAnimation;

public class EFNGreatSwordAnimations {
    public static final AnimationAccessor<AttackAnimation> NG_GREATSWORD_AIRSLASH_NEW = attack("efn:ng_greatsword_airslash_new");
}
