// Stand-in for the Dawn Day pack's QoLMiscAnimations: only the accessors the essence mod names, with ids.
package net.epicfight_dd.gameasset.animation;

import static yesman.epicfight.api.animation.AnimationManager.hit;
import static yesman.epicfight.api.animation.AnimationManager.motion;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class QoLMiscAnimations {
    public static final AnimationAccessor<StaticAnimation> BATTLE$TAFF_PARRIED = hit("epicfight_dd:battlestaff_parried", 4);
    public static final AnimationAccessor<StaticAnimation> SHOT_DEAD = motion("epicfight_dd:shot_dead");
    public static final AnimationAccessor<StaticAnimation> WITHERING_DEMISE = motion("epicfight_dd:withering_demise");
}
