// Stand-in for the EFN pack's EFNClawAnimations_N: only the accessors the essence mod names, with ids.
package com.hm.efn.gameasset.animations;

import static yesman.epicfight.api.animation.AnimationManager.attack;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.AttackAnimation;

public class EFNClawAnimations_N {
    public static final AnimationAccessor<AttackAnimation> NF_CLAW_AUTO1 = attack("efn:nf_claw_auto1");
    public static final AnimationAccessor<AttackAnimation> NF_CLAW_AUTO3 = attack("efn:nf_claw_auto3");
    public static final AnimationAccessor<AttackAnimation> NF_CLAW_DASH = attack("efn:nf_claw_dash");
}
