// Stand-in for the Dawn Day pack's DawnDayAnimations: only the accessors the essence mod names, with ids.
package net.epicfight_dd.gameasset.animation;

import static yesman.epicfight.api.animation.AnimationManager.attack;
import static yesman.epicfight.api.animation.AnimationManager.motion;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;

/**
 * Holds thirty-four static accessors for "epicfight_dd:" animations, each created once during
 * class initialization by an AnimationManager helper. The two poleblade guard entries use motion
 * and give StaticAnimation accessors. The other thirty-two use attack and give AttackAnimation
 * accessors. Each field's id is its own name in lower case.
 */
public class DawnDayAnimations {
    public static final AnimationAccessor<AttackAnimation> BATTLESTAFF_AUTO3_REFINED = attack("epicfight_dd:battlestaff_auto3_refined");
    public static final AnimationAccessor<AttackAnimation> BATTLESTAFF_AUTO4_REFINED = attack("epicfight_dd:battlestaff_auto4_refined");
    public static final AnimationAccessor<AttackAnimation> BLOOD_DANCE = attack("epicfight_dd:blood_dance");
    public static final AnimationAccessor<AttackAnimation> BLOOD_DANCE_1 = attack("epicfight_dd:blood_dance_1");
    public static final AnimationAccessor<AttackAnimation> BLOOD_DANCE_2 = attack("epicfight_dd:blood_dance_2");
    public static final AnimationAccessor<AttackAnimation> BLOOD_DANCE_3 = attack("epicfight_dd:blood_dance_3");
    public static final AnimationAccessor<AttackAnimation> BLOOD_DANCE_3B = attack("epicfight_dd:blood_dance_3b");
    public static final AnimationAccessor<AttackAnimation> BLOOD_DANCE_AIRSLASH = attack("epicfight_dd:blood_dance_airslash");
    public static final AnimationAccessor<AttackAnimation> GLORIA_DASH = attack("epicfight_dd:gloria_dash");
    public static final AnimationAccessor<AttackAnimation> GLORIA_DASH_SKILL = attack("epicfight_dd:gloria_dash_skill");
    public static final AnimationAccessor<AttackAnimation> GLORIA_SHOCKWAVE = attack("epicfight_dd:gloria_shockwave");
    public static final AnimationAccessor<AttackAnimation> GLORIA_SKILL3 = attack("epicfight_dd:gloria_skill3");
    public static final AnimationAccessor<AttackAnimation> GRIMM_AUTO1 = attack("epicfight_dd:grimm_auto1");
    public static final AnimationAccessor<AttackAnimation> GRIMM_AUTO3 = attack("epicfight_dd:grimm_auto3");
    public static final AnimationAccessor<AttackAnimation> GROUNDSLAM = attack("epicfight_dd:groundslam");
    public static final AnimationAccessor<AttackAnimation> HORUS_AUTO1 = attack("epicfight_dd:horus_auto1");
    public static final AnimationAccessor<AttackAnimation> HORUS_AUTO2 = attack("epicfight_dd:horus_auto2");
    public static final AnimationAccessor<AttackAnimation> INCISURA_VITREA = attack("epicfight_dd:incisura_vitrea");
    public static final AnimationAccessor<AttackAnimation> IRON_FIST_DASH = attack("epicfight_dd:iron_fist_dash");
    public static final AnimationAccessor<AttackAnimation> NIGHTINGALE_DASH = attack("epicfight_dd:nightingale_dash");
    public static final AnimationAccessor<AttackAnimation> NIGHT_RITUS_DAGGER_AUTO4 = attack("epicfight_dd:night_ritus_dagger_auto4");
    public static final AnimationAccessor<AttackAnimation> PIERCING_FANG = attack("epicfight_dd:piercing_fang");
    public static final AnimationAccessor<AttackAnimation> POLEBLADE_AIRSLASH = attack("epicfight_dd:poleblade_airslash");
    public static final AnimationAccessor<AttackAnimation> POLEBLADE_AUTO1 = attack("epicfight_dd:poleblade_auto1");
    public static final AnimationAccessor<StaticAnimation> POLEBLADE_GUARD = motion("epicfight_dd:poleblade_guard");
    public static final AnimationAccessor<StaticAnimation> POLEBLADE_GUARD_HIT = motion("epicfight_dd:poleblade_guard_hit");
    public static final AnimationAccessor<AttackAnimation> POWERFUL_KICK = attack("epicfight_dd:powerful_kick");
    public static final AnimationAccessor<AttackAnimation> QUICK_RUSH = attack("epicfight_dd:quick_rush");
    public static final AnimationAccessor<AttackAnimation> SAW_AUTO1 = attack("epicfight_dd:saw_auto1");
    public static final AnimationAccessor<AttackAnimation> SAW_AUTO2 = attack("epicfight_dd:saw_auto2");
    public static final AnimationAccessor<AttackAnimation> SAW_AUTO3 = attack("epicfight_dd:saw_auto3");
    public static final AnimationAccessor<AttackAnimation> SAW_AUTO4 = attack("epicfight_dd:saw_auto4");
    public static final AnimationAccessor<AttackAnimation> SCYTHE_AUTO2 = attack("epicfight_dd:scythe_auto2");
    public static final AnimationAccessor<AttackAnimation> SCYTHE_AUTO4 = attack("epicfight_dd:scythe_auto4");
}
