// Stand-in for Combat Evolution's BeforeCounterEvent: only what the essence mod calls, written from those calls.
package net.shelmarow.combat_evolution.ai.event;

import java.util.function.Function;

import yesman.epicfight.world.capabilities.entitypatch.MobPatch;

/** Asked before a counter starts; true cancels the counter. */
public record BeforeCounterEvent(Function<MobPatch<?>, Boolean> event) {
}
