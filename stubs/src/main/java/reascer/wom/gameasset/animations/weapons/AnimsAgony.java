// Stand-in for the Weapons of Minecraft pack's AnimsAgony: only the accessors the essence mod names, with ids.
package reascer.wom.gameasset.animations.weapons;

import static yesman.epicfight.api.animation.AnimationManager.attack;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.AttackAnimation;

/**
 * Every Agony attack here shares one generic one-second phase, hurting from 0.3 s to its recovery,
 * unlike the pack's own timings.
 */
public class AnimsAgony {
    public static final AnimationAccessor<AttackAnimation> AGONY_AIR_ATTACK_1 = attack("wom:agony_air_attack_1");
    public static final AnimationAccessor<AttackAnimation> AGONY_AIR_ATTACK_3 = attack("wom:agony_air_attack_3");
    public static final AnimationAccessor<AttackAnimation> AGONY_AIR_ATTACK_4 = attack("wom:agony_air_attack_4");
    public static final AnimationAccessor<AttackAnimation> AGONY_AUTO_3 = attack("wom:agony_auto_3");
    public static final AnimationAccessor<AttackAnimation> AGONY_CLAWSTRIKE = attack("wom:agony_clawstrike");
    public static final AnimationAccessor<AttackAnimation> AGONY_RIPPING_FANGS = attack("wom:agony_ripping_fangs");
    public static final AnimationAccessor<AttackAnimation> AGONY_RISING_EAGLE = attack("wom:agony_rising_eagle");
    public static final AnimationAccessor<AttackAnimation> AGONY_SKY_DIVE = attack("wom:agony_sky_dive");
}
