// Stand-in for Epic Fight's Factions: only what the essence mod calls, written from those calls.
package yesman.epicfight.world.capabilities.entitypatch;

public enum Factions {
    NEUTRAL
}
