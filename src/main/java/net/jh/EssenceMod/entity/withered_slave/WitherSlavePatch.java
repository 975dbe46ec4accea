package net.jh.EssenceMod.entity.withered_slave;

import net.shelmarow.combat_evolution.ai.CEHumanoidPatch;

import yesman.epicfight.world.capabilities.entitypatch.Factions;

/**
 * The withered slave's patch. It sets no weapon motions, so the slave gets no behaviour tree.
 */
public class WitherSlavePatch extends CEHumanoidPatch<WitherSlave> {
    public WitherSlavePatch() {
        super(Factions.NEUTRAL);
    }
}
