// Stand-in for Combat Evolution's ShieldCounterAnimations: only what the essence mod calls, written from those calls.
package net.shelmarow.combat_evolution.gameassets;

import static yesman.epicfight.api.animation.AnimationManager.motion;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class ShieldCounterAnimations {
    public static final AnimationAccessor<StaticAnimation> COUNTERED = motion("combat_evolution:countered");
}
