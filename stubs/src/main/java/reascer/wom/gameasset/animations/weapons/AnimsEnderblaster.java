// Stand-in for the Weapons of Minecraft pack's AnimsEnderblaster: only the accessors the essence mod names, with ids.
package reascer.wom.gameasset.animations.weapons;

import static yesman.epicfight.api.animation.AnimationManager.attack;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.AttackAnimation;

/**
 * All four attacks use the stub's generic one-second phase, not the pack's own timing.
 */
public class AnimsEnderblaster {
    public static final AnimationAccessor<AttackAnimation> ENDERBLASTER_ONEHAND_DASH = attack("wom:enderblaster_onehand_dash");
    public static final AnimationAccessor<AttackAnimation> ENDERBLASTER_ONEHAND_JUMPKICK = attack("wom:enderblaster_onehand_jumpkick");
    public static final AnimationAccessor<AttackAnimation> ENDERBLASTER_TWOHAND_TISHNAW = attack("wom:enderblaster_twohand_tishnaw");
    public static final AnimationAccessor<AttackAnimation> ENDERBLASTER_TWOHAND_TOMAHAWK = attack("wom:enderblaster_twohand_tomahawk");
}
