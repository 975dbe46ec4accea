// Stand-in for Epic Fight's Animations: only what the essence mod calls, written from those calls.
package yesman.epicfight.gameasset;

import static yesman.epicfight.api.animation.AnimationManager.motion;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.types.StaticAnimation;

/** Epic Fight's own animations, as accessors with ids. */
public class Animations {
    public static final AnimationAccessor<StaticAnimation> BIPED_STEP_BACKWARD = motion("epicfight:biped_step_backward");
    public static final AnimationAccessor<StaticAnimation> SWORD_DUAL_GUARD = motion("epicfight:sword_dual_guard");
    public static final AnimationAccessor<StaticAnimation> SWORD_DUAL_GUARD_HIT = motion("epicfight:sword_dual_guard_hit");

    public static class ReusableSources {
        /** Cracks the ground under a joint (params: offset, joint, radius, power); a client effect, kept only. */
        public static final AnimationEvent.Source FRACTURE_GROUND_SIMPLE = (patch, params) -> {
        };
    }
}
