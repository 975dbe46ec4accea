// Stand-in for Epic Fight's Pose: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.animation;

/** A sampled pose. Animation files are never loaded, so every pose is the rest pose. */
public class Pose {
}
