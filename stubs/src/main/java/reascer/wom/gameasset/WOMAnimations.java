// Stand-in for the Weapons of Minecraft pack's WOMAnimations: only the accessors the essence mod names, with ids.
package reascer.wom.gameasset;

import static yesman.epicfight.api.animation.AnimationManager.attack;
import static yesman.epicfight.api.animation.AnimationManager.motion;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;

/**
 * Each accessor gets the generic one-second attack or bare motion from AnimationManager, not the
 * pack's own timing.
 */
public class WOMAnimations {
    public static final AnimationAccessor<StaticAnimation> DODGEMASTER_BACKWARD = motion("wom:dodgemaster_backward");
    public static final AnimationAccessor<AttackAnimation> TORMENT_AIRSLAM = attack("wom:torment_airslam");
    public static final AnimationAccessor<AttackAnimation> TORMENT_BERSERK_AIRSLAM = attack("wom:torment_berserk_airslam");
    public static final AnimationAccessor<AttackAnimation> TORMENT_BERSERK_CONVERT = attack("wom:torment_berserk_convert");
    public static final AnimationAccessor<AttackAnimation> TORMENT_BERSERK_DASH = attack("wom:torment_berserk_dash");
    public static final AnimationAccessor<AttackAnimation> TORMENT_CHARGED_ATTACK_3 = attack("wom:torment_charged_attack_3");
}
