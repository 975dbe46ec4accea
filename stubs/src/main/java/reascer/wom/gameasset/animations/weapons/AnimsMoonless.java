// Stand-in for the Weapons of Minecraft pack's AnimsMoonless: only the accessors the essence mod names, with ids.
package reascer.wom.gameasset.animations.weapons;

import static yesman.epicfight.api.animation.AnimationManager.attack;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.AttackAnimation;

public class AnimsMoonless {
    public static final AnimationAccessor<AttackAnimation> MOONLESS_AUTO_2_VERSO = attack("wom:moonless_auto_2_verso");
}
