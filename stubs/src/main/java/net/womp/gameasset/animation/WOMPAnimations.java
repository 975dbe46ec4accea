// Stand-in for the WOMP pack's WOMPAnimations: only the accessors the essence mod names, with ids.
package net.womp.gameasset.animation;

import static yesman.epicfight.api.animation.AnimationManager.attack;
import static yesman.epicfight.api.animation.AnimationManager.motion;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;

/**
 * Each accessor is built the moment the class loads and no animation file is read: every attack
 * gets the shared one-second phase that hurts from 0.3 s to its recovery, and every motion is a
 * bare animation, so none carries the pack's own timing or movement.
 */
public class WOMPAnimations {
    public static final AnimationAccessor<AttackAnimation> ANNIHILATE = attack("womp:annihilate");
    public static final AnimationAccessor<AttackAnimation> EVIL_ODACHI_AIRSLASH = attack("womp:evil_odachi_airslash");
    public static final AnimationAccessor<AttackAnimation> EVIL_ODACHI_BATTOJUTSO = attack("womp:evil_odachi_battojutso");
    public static final AnimationAccessor<AttackAnimation> EVIL_TACHI_NEW_AUTO3 = attack("womp:evil_tachi_new_auto3");
    public static final AnimationAccessor<AttackAnimation> GREATAXE_AIRSLASH = attack("womp:greataxe_airslash");
    public static final AnimationAccessor<AttackAnimation> GREATAXE_DUAL_AUTO1 = attack("womp:greataxe_dual_auto1");
    public static final AnimationAccessor<AttackAnimation> GREATAXE_DUAL_AUTO2 = attack("womp:greataxe_dual_auto2");
    public static final AnimationAccessor<AttackAnimation> GREATAXE_DUAL_AUTO3 = attack("womp:greataxe_dual_auto3");
    public static final AnimationAccessor<AttackAnimation> GREATAXE_DUAL_AUTO4 = attack("womp:greataxe_dual_auto4");
    public static final AnimationAccessor<AttackAnimation> GREATAXE_DUAL_DASH = attack("womp:greataxe_dual_dash");
    public static final AnimationAccessor<StaticAnimation> GREATAXE_DUAL_IDLE = motion("womp:greataxe_dual_idle");
    public static final AnimationAccessor<StaticAnimation> GREATAXE_DUAL_RUN = motion("womp:greataxe_dual_run");
    public static final AnimationAccessor<StaticAnimation> GREATAXE_DUAL_WALK = motion("womp:greataxe_dual_walk");
    public static final AnimationAccessor<AttackAnimation> GREATAXE_ONEHAND_AUTO2 = attack("womp:greataxe_onehand_auto2");
    public static final AnimationAccessor<AttackAnimation> GREATAXE_ONEHAND_DASH = attack("womp:greataxe_onehand_dash");
    public static final AnimationAccessor<AttackAnimation> HOLLOW_GUARD_STANCE_AUTO2 = attack("womp:hollow_guard_stance_auto2");
    public static final AnimationAccessor<AttackAnimation> HOLLOW_GUARD_STANCE_AUTO4 = attack("womp:hollow_guard_stance_auto4");
    public static final AnimationAccessor<AttackAnimation> HOLLOW_GUARD_STANCE_DASH = attack("womp:hollow_guard_stance_dash");
    public static final AnimationAccessor<StaticAnimation> RAAAHHHHH = motion("womp:raaahhhhh");
}
