// Stand-in for Epic Fight's Armature: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.model;

import java.util.ArrayList;
import java.util.List;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.utils.math.OpenMatrix4f;

public class Armature {
    /** Its joints, each at the index of its id. */
    protected final List<Joint> joints = new ArrayList<>();

    public List<Joint> getJoints() {
        return this.joints;
    }

    /** The joint's transform in model space for the pose; poses carry no data here, so the rest transform. */
    public OpenMatrix4f getBindedTransformFor(Pose pose, Joint joint) {
        return OpenMatrix4f.createTranslation(joint.restPosition().x, joint.restPosition().y, joint.restPosition().z);
    }
}
