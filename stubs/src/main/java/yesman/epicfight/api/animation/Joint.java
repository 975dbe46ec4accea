// Stand-in for Epic Fight's Joint: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.animation;

import yesman.epicfight.api.utils.math.Vec3f;

/** A joint of an armature: its index, its name, and where it sits in model space in the rest pose (blocks, model facing -z). */
public record Joint(int id, String name, Vec3f restPosition) {
    public int getId() {
        return this.id;
    }
}
