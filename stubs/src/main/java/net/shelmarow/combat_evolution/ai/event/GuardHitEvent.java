// Stand-in for Combat Evolution's GuardHitEvent: only what the essence mod calls, written from those calls.
package net.shelmarow.combat_evolution.ai.event;

import java.util.function.BiConsumer;

import net.minecraft.world.damagesource.DamageSource;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;

/** Runs when a guarding behaviour's guard takes a hit. */
public record GuardHitEvent(BiConsumer<MobPatch<?>, DamageSource> event) {
}
