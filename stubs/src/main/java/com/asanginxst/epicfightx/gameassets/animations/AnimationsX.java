// Stand-in for the Epic Fight X pack's AnimationsX: only the accessors the essence mod names, with ids.
package com.asanginxst.epicfightx.gameassets.animations;

import static yesman.epicfight.api.animation.AnimationManager.attack;
import static yesman.epicfight.api.animation.AnimationManager.hit;
import static yesman.epicfight.api.animation.AnimationManager.motion;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;

/**
 * Holds fourteen static animation accessors, each created once during class initialization by
 * AnimationManager's hit, motion or attack helper from an "epicfightx:" id; the four hit entries
 * also pass a number (2, 1, 3 and 3).
 */
public class AnimationsX {
    public static final AnimationAccessor<StaticAnimation> BIPED_HIT_LONG = hit("epicfightx:biped_hit_long", 2);
    public static final AnimationAccessor<StaticAnimation> BIPED_HIT_SHORT = hit("epicfightx:biped_hit_short", 1);
    public static final AnimationAccessor<StaticAnimation> BIPED_KNOCKDOWN = hit("epicfightx:biped_knockdown", 3);
    public static final AnimationAccessor<StaticAnimation> BIPED_LANDING = hit("epicfightx:biped_landing", 3);
    public static final AnimationAccessor<StaticAnimation> BIPED_ROLL_BACKWARD = motion("epicfightx:biped_roll_backward");
    public static final AnimationAccessor<StaticAnimation> BIPED_STEP_BACKWARD = motion("epicfightx:biped_step_backward");
    public static final AnimationAccessor<StaticAnimation> BIPED_STEP_BACKWARD_PONDER = motion("epicfightx:biped_step_backward_ponder");
    public static final AnimationAccessor<StaticAnimation> BIPED_STEP_FORWARD = motion("epicfightx:biped_step_forward");
    public static final AnimationAccessor<StaticAnimation> BIPED_STEP_LEFT = motion("epicfightx:biped_step_left");
    public static final AnimationAccessor<StaticAnimation> BIPED_STEP_RIGHT = motion("epicfightx:biped_step_right");
    public static final AnimationAccessor<AttackAnimation> SWEEPING_EDGE = attack("epicfightx:sweeping_edge");
    public static final AnimationAccessor<StaticAnimation> SWORD_DUAL_GUARD_HIT = motion("epicfightx:sword_dual_guard_hit");
    public static final AnimationAccessor<AttackAnimation> TOOL_AUTO1 = attack("epicfightx:tool_auto1");
    public static final AnimationAccessor<AttackAnimation> WRATHFUL_LIGHTING = attack("epicfightx:wrathful_lighting");
}
