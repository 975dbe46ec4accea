// Stand-in for Combat Evolution's ExecutionHandler: only what the essence mod calls, written from those calls.
package net.shelmarow.combat_evolution.execution;

import java.util.Map;
import java.util.WeakHashMap;

import host.Out;
import net.minecraft.world.entity.LivingEntity;
import net.shelmarow.combat_evolution.ai.iml.CustomExecuteEntity;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Executions under way: each target with its executor, for a fixed time. */
public class ExecutionHandler {
    private static final int EXECUTION_TICKS = 40;
    private static final Map<LivingEntity, Execution> BY_TARGET = new WeakHashMap<>();

    private record Execution(LivingEntity executor, long until) {
    }

    /**
     * The executor executes the target at once: both alive, the target patched, not already
     * executed, not guarding, allowed by its patch, and (with requireStun) staggered.
     */
    public static boolean entityForceExecute(LivingEntity executor, LivingEntity target, boolean requireStun) {
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
        if (patch == null || !executor.m_6084_() || !target.m_6084_() || isExecutingTarget(target, target) || patch.isGuarding()) return false;
        if (patch instanceof CustomExecuteEntity custom && !custom.canBeExecuted(EpicFightCapabilities.getEntityPatch(executor, LivingEntityPatch.class))) return false;
        if (requireStun && patch.getEntityState().hurtLevel() <= 0) return false;
        BY_TARGET.put(target, new Execution(executor, target.m_9236_().m_46467_() + EXECUTION_TICKS));
        Out.line("anim", executor + " executes " + target);
        return true;
    }

    /** Whether the target is being executed (by the entity, or by anyone when the entity is the target). */
    public static boolean isExecutingTarget(LivingEntity entity, LivingEntity target) {
        Execution e = BY_TARGET.get(target);
        if (e == null || target.m_9236_().m_46467_() >= e.until) return false;
        return entity == target || entity == e.executor;
    }
}
