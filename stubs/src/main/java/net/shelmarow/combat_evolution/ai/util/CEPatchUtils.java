// Stand-in for Combat Evolution's CEPatchUtils: only what the essence mod calls, written from those calls.
package net.shelmarow.combat_evolution.ai.util;

import net.shelmarow.combat_evolution.ai.CEHumanoidPatch;
import net.shelmarow.combat_evolution.ai.StaminaStatus;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Stamina of a Combat Evolution patch (others have none: 0, COMMON) and the play speed of any patch. */
public class CEPatchUtils {
    public static float getStamina(LivingEntityPatch<?> patch) {
        return patch instanceof CEHumanoidPatch<?> ce ? ce.getStamina() : 0.0F;
    }

    public static float getMaxStamina(LivingEntityPatch<?> patch) {
        return patch instanceof CEHumanoidPatch<?> ce ? ce.getMaxStamina() : 0.0F;
    }

    public static StaminaStatus getStaminaStatus(LivingEntityPatch<?> patch) {
        return patch instanceof CEHumanoidPatch<?> ce ? ce.getStaminaStatus() : StaminaStatus.COMMON;
    }

    public static void setStamina(LivingEntityPatch<?> patch, float stamina) {
        if (patch instanceof CEHumanoidPatch<?> ce) ce.setStamina(stamina);
    }

    /** The current animation's play speed. */
    public static void setPlaySpeed(LivingEntityPatch<?> patch, float speed) {
        patch.getAnimator().getPlayerFor(null).setPlaySpeed(speed);
    }
}
