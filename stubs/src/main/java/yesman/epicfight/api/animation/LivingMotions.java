// Stand-in for Epic Fight's LivingMotions: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.animation;

/** What a living entity is doing when no action animation plays. */
public enum LivingMotions {
    IDLE, WALK, RUN, CHASE, BLOCK, DEATH
}
