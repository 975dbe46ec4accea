// Stand-in for Combat Evolution's StaminaStatus: only what the essence mod calls, written from those calls.
package net.shelmarow.combat_evolution.ai;

/** COMMON while stamina holds; BREAK from the moment it runs out until it has refilled. */
public enum StaminaStatus {
    COMMON, BREAK
}
