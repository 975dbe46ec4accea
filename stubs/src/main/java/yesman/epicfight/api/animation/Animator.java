// Stand-in for Epic Fight's Animator: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.animation;

import yesman.epicfight.api.animation.types.DynamicAnimation;

/** A patch's animator: one player for the action animation. */
public class Animator {
    private final AnimationPlayer player = new AnimationPlayer();

    /** The player of the action layer (there is only the one). */
    public AnimationPlayer getPlayerFor(DynamicAnimation animation) {
        return this.player;
    }

    /** Animation files are never loaded, so the pose is always the rest pose. */
    public Pose getPose(float partialTicks) {
        return new Pose();
    }
}
