package net.jh.EssenceMod.entity.stick;

import java.util.Arrays;

import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.abilities.AbilityTags;
import net.jh.EssenceMod.entity.stick_clone.CE6Clone;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;

/**
 * Manages clone count, slot-based health, and double-death triggers for CE6.
 *
 * Rules:
 *   - Max 2 active clones at a time.
 *   - Each clone occupies a health slot (0 or 1).
 *   - When a clone expires, its remaining health is banked by slot; a death clears the slot.
 *   - New clones respawn with the banked health for their slot.
 *   - Health banks are reset on full heal or outside phase 2.
 *   - 2 total clone deaths triggers the double-death callback.
 */
class CE6CloneCoordinator {

    /**
     * Both the count and a free slot are required. With 2 and 2, either limit blocks a third
     * clone.
     */
    private static final int MAX_ACTIVE_CLONES = 2;
    private static final int CLONE_HEALTH_SLOTS = 2;
    private static final int CLONE_DEATHS_TO_NEUTRALIZE = 2;

    private final CE6 owner;
    private final CE6Clone[] cloneBySlot = new CE6Clone[CLONE_HEALTH_SLOTS];
    private final Float[] bankedSlotHealth = new Float[CLONE_HEALTH_SLOTS];
    private int activeCloneCount = 0;
    private int cloneDeathCount = 0;

    CE6CloneCoordinator(CE6 owner) {
        this.owner = owner;
    }

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    void summonClone(LivingEntity baseEntity, double distance,
                     float angleOffsetDeg, int pattern, int durationSeconds) {
        // Spawning happens on the server only.
        if (!(owner.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        if (baseEntity == null) return;
        if (activeCloneCount >= MAX_ACTIVE_CLONES) return;

        int slot = findFreeSlot();
        if (slot == -1) return;

        float spawnYaw = baseEntity.m_146908_();
        // Example: yaw 0 with offset 90 gives dirX = -1 and dirZ ≈ 0.
        double spawnRad = Math.toRadians(spawnYaw + angleOffsetDeg);
        double dirX = -Math.sin(spawnRad);
        double dirZ = Math.cos(spawnRad);

        double spawnX = baseEntity.m_20185_() + dirX * distance;
        double spawnY = baseEntity.m_20186_();
        double spawnZ = baseEntity.m_20189_() + dirZ * distance;

        EntityType<CE6Clone> type = ECEntities.CE6_CLONE.get();
        CE6Clone clone = type.m_20615_(level);
        if (clone == null) return;

        clone.m_7678_(spawnX, spawnY, spawnZ, baseEntity.m_146908_(), 0F);
        clone.m_6518_(level, level.m_6436_(clone.m_20183_()),
                MobSpawnType.MOB_SUMMONED, null, null);

        clone.setPattern(pattern);
        clone.setOwnerCE6(owner);
        // Seconds to ticks at 20 per second, so 5 s becomes 100.
        clone.setLifetimeTicks(durationSeconds * 20);
        clone.setHealthSlot(slot);
        // Set after spawn setup so the banked value applies. It is capped at max health.
        clone.m_21153_(initialHealthForSlot(slot, clone.m_21233_()));

        cloneBySlot[slot] = clone;
        level.m_7967_(clone);
        activeCloneCount++;
        AbilityTags.spawnCloneTeleportEffect(clone);
    }

    void onCloneExpired(CE6Clone clone, float remainingHealth) {
        if (activeCloneCount > 0) activeCloneCount--;
        int slot = clone.getHealthSlot();
        if (isValidSlot(slot)) {
            // Negative remaining health is banked as 0.
            bankedSlotHealth[slot] = Math.max(remainingHealth, 0F);
            cloneBySlot[slot] = null;
        }
    }

    void onCloneDied(CE6Clone clone, Runnable onDoubleDeath) {
        if (activeCloneCount > 0) activeCloneCount--;
        int slot = clone.getHealthSlot();
        if (isValidSlot(slot)) {
            bankedSlotHealth[slot] = null; // dead slot — no banked health
            cloneBySlot[slot] = null;
        }
        // Deaths count across both slots. The counter is reset after firing, so the callback runs
        // on every second death.
        cloneDeathCount++;
        if (cloneDeathCount >= CLONE_DEATHS_TO_NEUTRALIZE) {
            cloneDeathCount = 0;
            onDoubleDeath.run();
        }
    }

    /** Call when CE6 reaches full health to reset all slots and the death counter. */
    void resetOnFullHeal() {
        // Live clones and their slot assignments are left untouched.
        cloneDeathCount = 0;
        Arrays.fill(bankedSlotHealth, null);
    }

    /**
     * Clears banked slot health so future clones start at full health,
     * and restores active clones to full health.
     */
    void resetSlotsToFullWhileNotPhase2() {
        // Clears every bank and heals live, damaged clones to max.
        for (int i = 0; i < CLONE_HEALTH_SLOTS; i++) {
            bankedSlotHealth[i] = null;
            CE6Clone active = cloneBySlot[i];
            if (active != null && active.m_6084_()
                    && active.m_21223_() < active.m_21233_()) {
                active.m_21153_(active.m_21233_());
            }
        }
    }

    // -------------------------------------------------------------------------
    // Private helpers
    // -------------------------------------------------------------------------

    private int findFreeSlot() {
        for (int i = 0; i < CLONE_HEALTH_SLOTS; i++) {
            if (cloneBySlot[i] == null) return i;
        }
        return -1;
    }

    private float initialHealthForSlot(int slot, float maxHealth) {
        Float banked = bankedSlotHealth[slot];
        // An empty bank means full health.
        return banked != null ? Math.min(banked, maxHealth) : maxHealth;
    }

    private boolean isValidSlot(int slot) {
        return slot >= 0 && slot < CLONE_HEALTH_SLOTS;
    }
}
