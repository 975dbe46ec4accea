// Stand-in for the Weapons of Minecraft pack's AnimsOrbit: only the accessors the essence mod names, with ids.
package reascer.wom.gameasset.animations.weapons;

import static yesman.epicfight.api.animation.AnimationManager.attack;
import static yesman.epicfight.api.animation.AnimationManager.motion;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;

/**
 * Walk and run are bare motions and the rest generic one-second attacks, so none keeps the pack's
 * own timing.
 */
public class AnimsOrbit {
    public static final AnimationAccessor<AttackAnimation> ORBIT_ATTACK_1 = attack("wom:orbit_attack_1");
    public static final AnimationAccessor<AttackAnimation> ORBIT_ATTACK_2 = attack("wom:orbit_attack_2");
    public static final AnimationAccessor<AttackAnimation> ORBIT_ATTACK_3 = attack("wom:orbit_attack_3");
    public static final AnimationAccessor<AttackAnimation> ORBIT_ATTACK_4 = attack("wom:orbit_attack_4");
    public static final AnimationAccessor<AttackAnimation> ORBIT_MAD_REACH = attack("wom:orbit_mad_reach");
    public static final AnimationAccessor<StaticAnimation> ORBIT_RUN = motion("wom:orbit_run");
    public static final AnimationAccessor<AttackAnimation> ORBIT_SATELITE = attack("wom:orbit_satelite");
    public static final AnimationAccessor<StaticAnimation> ORBIT_WALK = motion("wom:orbit_walk");
}
