// Stand-in for the Dawn Day pack's WingStanceAnims: only the accessors the essence mod names, with ids.
package net.epicfight_dd.gameasset.animation;

import static yesman.epicfight.api.animation.AnimationManager.attack;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.AttackAnimation;

public class WingStanceAnims {
    public static final AnimationAccessor<AttackAnimation> WINGSTANCE_ATTACK_2 = attack("epicfight_dd:wingstance_attack_2");
    public static final AnimationAccessor<AttackAnimation> WINGSTANCE_ATTACK_3 = attack("epicfight_dd:wingstance_attack_3");
}
