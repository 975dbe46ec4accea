// Stand-in for the EFN pack's EFNExsiliumgladiusAnimations: only the accessors the essence mod names, with ids.
package com.hm.efn.gameasset.animations;

import static yesman.epicfight.api.animation.AnimationManager.attack;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.AttackAnimation;

public class EFNExsiliumgladiusAnimations {
    public static final AnimationAccessor<AttackAnimation> EXSILIUMGLADIUS_AAB = attack("efn:exsiliumgladius_aab");
    public static final AnimationAccessor<AttackAnimation> EXSILIUMGLADIUS_AABB = attack("efn:exsiliumgladius_aabb");
    public static final AnimationAccessor<AttackAnimation> EXSILIUMGLADIUS_ABBB = attack("efn:exsiliumgladius_abbb");
}
