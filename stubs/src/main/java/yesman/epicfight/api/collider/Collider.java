// Stand-in for Epic Fight's Collider: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.collider;

public abstract class Collider {
    /** How far from its owner, across the ground, the collider reaches (blocks). */
    public abstract double reach();
}
