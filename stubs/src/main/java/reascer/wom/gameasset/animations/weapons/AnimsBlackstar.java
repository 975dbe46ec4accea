// Stand-in for the Weapons of Minecraft pack's AnimsBlackstar: only the accessors the essence mod names, with ids.
package reascer.wom.gameasset.animations.weapons;

import static yesman.epicfight.api.animation.AnimationManager.attack;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.AttackAnimation;

/**
 * These attacks all share the stub's one-second phase instead of the pack's own timings.
 */
public class AnimsBlackstar {
    public static final AnimationAccessor<AttackAnimation> BLACKSTAR_ATTACK_2 = attack("wom:blackstar_attack_2");
    public static final AnimationAccessor<AttackAnimation> BLACKSTAR_ATTACK_3 = attack("wom:blackstar_attack_3");
    public static final AnimationAccessor<AttackAnimation> BLACKSTAR_ATTACK_4 = attack("wom:blackstar_attack_4");
    public static final AnimationAccessor<AttackAnimation> BLACKSTAR_CHOCKNWAVE = attack("wom:blackstar_chocknwave");
    public static final AnimationAccessor<AttackAnimation> BLACKSTAR_GRAVITY = attack("wom:blackstar_gravity");
}
