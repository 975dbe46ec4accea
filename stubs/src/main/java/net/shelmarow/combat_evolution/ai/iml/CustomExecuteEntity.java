// Stand-in for Combat Evolution's CustomExecuteEntity: only what the essence mod calls, written from those calls.
package net.shelmarow.combat_evolution.ai.iml;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** A patch that decides whether it may be executed. */
public interface CustomExecuteEntity {
    boolean canBeExecuted(LivingEntityPatch<?> executorPatch);
}
