// Stand-in for Combat Evolution's HitEvent: only what the essence mod calls, written from those calls.
package net.shelmarow.combat_evolution.ai.event;

import java.util.function.BiConsumer;

import net.minecraft.world.entity.Entity;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;

/** Runs when the behaviour's attack hurts an entity. */
public record HitEvent(BiConsumer<MobPatch<?>, Entity> event) {
}
