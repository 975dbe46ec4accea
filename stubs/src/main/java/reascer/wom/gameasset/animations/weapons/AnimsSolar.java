// Stand-in for the Weapons of Minecraft pack's AnimsSolar: only the accessors the essence mod names, with ids.
package reascer.wom.gameasset.animations.weapons;

import static yesman.epicfight.api.animation.AnimationManager.attack;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.AttackAnimation;

/**
 * All nine attacks, the polvora ones included, share one generic one-second phase hurting from 0.3
 * s, not the pack's own timings.
 */
public class AnimsSolar {
    public static final AnimationAccessor<AttackAnimation> SOLAR_AUTO_1 = attack("wom:solar_auto_1");
    public static final AnimationAccessor<AttackAnimation> SOLAR_AUTO_1_POLVORA = attack("wom:solar_auto_1_polvora");
    public static final AnimationAccessor<AttackAnimation> SOLAR_AUTO_2 = attack("wom:solar_auto_2");
    public static final AnimationAccessor<AttackAnimation> SOLAR_AUTO_2_POLVORA = attack("wom:solar_auto_2_polvora");
    public static final AnimationAccessor<AttackAnimation> SOLAR_AUTO_3_POLVORA = attack("wom:solar_auto_3_polvora");
    public static final AnimationAccessor<AttackAnimation> SOLAR_AUTO_4_POLVORA = attack("wom:solar_auto_4_polvora");
    public static final AnimationAccessor<AttackAnimation> SOLAR_BRASERO_INFIERNO = attack("wom:solar_brasero_infierno");
    public static final AnimationAccessor<AttackAnimation> SOLAR_OBSCURIDAD_AUTO_4 = attack("wom:solar_obscuridad_auto_4");
    public static final AnimationAccessor<AttackAnimation> SOLAR_OBSCURIDAD_IMPACTO = attack("wom:solar_obscuridad_impacto");
}
