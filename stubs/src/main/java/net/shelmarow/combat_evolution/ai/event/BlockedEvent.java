// Stand-in for Combat Evolution's BlockedEvent: only what the essence mod calls, written from those calls.
package net.shelmarow.combat_evolution.ai.event;

import java.util.function.BiConsumer;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;

/** Runs when the behaviour's attack is guarded (with the blocker's patch); with stopBehavior the behaviour then ends. */
public record BlockedEvent(boolean stopBehavior, BiConsumer<MobPatch<?>, LivingEntityPatch<?>> event) {
}
