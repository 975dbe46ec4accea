// Stand-in for the EFN pack's EFNSkillAnimations: only the accessors the essence mod names, with ids.
package com.hm.efn.gameasset.animations;

import static yesman.epicfight.api.animation.AnimationManager.motion;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class EFNSkillAnimations {
    public static final AnimationAccessor<StaticAnimation> EFN_GUARD_ACTIVE_HIT3 = motion("efn:efn_guard_active_hit3");
}
