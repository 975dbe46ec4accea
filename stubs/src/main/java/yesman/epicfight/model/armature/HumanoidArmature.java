// Stand-in for Epic Fight's HumanoidArmature: only what the essence mod calls, written from those calls.
package yesman.epicfight.model.armature;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.Vec3f;

/** The biped's joints at a player model's pivots (model facing -z, its right hand at +x). */
public class HumanoidArmature extends Armature {
    public final Joint rootJoint = joint(0, "Root", 0.0F, 0.0F, 0.0F);
    public final Joint torso = joint(1, "Torso", 0.0F, 0.75F, 0.0F);
    public final Joint chest = joint(2, "Chest", 0.0F, 1.125F, 0.0F);
    public final Joint head = joint(3, "Head", 0.0F, 1.5F, 0.0F);
    public final Joint armR = joint(4, "Arm_R", 0.375F, 1.375F, 0.0F);
    public final Joint armL = joint(5, "Arm_L", -0.375F, 1.375F, 0.0F);
    public final Joint legR = joint(6, "Leg_R", 0.125F, 0.75F, 0.0F);
    public final Joint legL = joint(7, "Leg_L", -0.125F, 0.75F, 0.0F);
    public final Joint toolR = joint(8, "Tool_R", 0.375F, 0.75F, -0.125F);

    private Joint joint(int id, String name, float x, float y, float z) {
        Joint joint = new Joint(id, name, new Vec3f(x, y, z));
        this.joints.add(joint);
        return joint;
    }
}
