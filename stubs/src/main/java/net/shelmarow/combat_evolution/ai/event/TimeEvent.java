// Stand-in for Combat Evolution's TimeEvent: only what the essence mod calls, written from those calls.
package net.shelmarow.combat_evolution.ai.event;

import java.util.function.Consumer;

import yesman.epicfight.world.capabilities.entitypatch.MobPatch;

/** Runs when the behaviour's animation reaches the time (seconds). */
public record TimeEvent(float time, Consumer<MobPatch<?>> event) {
}
