// Stand-in for Combat Evolution's BehaviorUtils: only what the essence mod calls, written from those calls.
package net.shelmarow.combat_evolution.ai.util;

import net.minecraft.world.entity.LivingEntity;
import net.shelmarow.combat_evolution.ai.CEHumanoidPatch;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;

public class BehaviorUtils {
    /** Switches the mob to the named behaviour of the named root; force ignores its conditions. Unknown names change nothing. */
    public static void changeCurrentBehavior(MobPatch<?> patch, String rootName, String behaviorName, boolean force) {
        if (patch instanceof CEHumanoidPatch<?> ce && ce.getBehaviors() != null) ce.getBehaviors().change(rootName, behaviorName, force);
    }

    /** Ends the running behaviour (its root's cooldown starts). */
    public static void stopCurrentBehavior(LivingEntity entity) {
        CEHumanoidPatch<?> ce = EpicFightCapabilities.getEntityPatch(entity, CEHumanoidPatch.class);
        if (ce != null && ce.getBehaviors() != null) ce.getBehaviors().stop();
    }
}
