// Stand-in for the Weapons of Minecraft pack's AnimsNapoleon: only the accessors the essence mod names, with ids.
package reascer.wom.gameasset.animations.weapons;

import static yesman.epicfight.api.animation.AnimationManager.attack;
import static yesman.epicfight.api.animation.AnimationManager.motion;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;

/**
 * The reload is a bare motion and each shot a generic attack, not the pack's timing.
 */
public class AnimsNapoleon {
    public static final AnimationAccessor<AttackAnimation> NAPOLEON_AUTO_3 = attack("wom:napoleon_auto_3");
    public static final AnimationAccessor<StaticAnimation> NAPOLEON_RELOAD_1 = motion("wom:napoleon_reload_1");
    public static final AnimationAccessor<AttackAnimation> NAPOLEON_SHOOT_1 = attack("wom:napoleon_shoot_1");
    public static final AnimationAccessor<AttackAnimation> NAPOLEON_SHOOT_3 = attack("wom:napoleon_shoot_3");
    public static final AnimationAccessor<AttackAnimation> NAPOLEON_WATERLOW_SHOOT = attack("wom:napoleon_waterlow_shoot");
}
