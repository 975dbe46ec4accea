// Stand-in for the Weapons of Minecraft pack's AnimsRuine: only the accessors the essence mod names, with ids.
package reascer.wom.gameasset.animations.weapons;

import static yesman.epicfight.api.animation.AnimationManager.attack;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.AttackAnimation;

public class AnimsRuine {
    public static final AnimationAccessor<AttackAnimation> RUINE_AUTO_3 = attack("wom:ruine_auto_3");
}
