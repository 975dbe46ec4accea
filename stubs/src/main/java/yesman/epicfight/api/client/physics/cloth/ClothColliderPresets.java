// Stand-in for Epic Fight's ClothColliderPresets: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.client.physics.cloth;

import java.util.Map;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.model.armature.HumanoidArmature;

/** Spheres (joint, radius in blocks) the cloth is kept out of: the wide-armed and the slim-armed body. */
public class ClothColliderPresets {
    public static final Map<Joint, Float> BIPED = body(0.16F);
    public static final Map<Joint, Float> BIPED_SLIM = body(0.13F);

    private static Map<Joint, Float> body(float arm) {
        HumanoidArmature b = Armatures.BIPED.get();
        return Map.of(b.torso, 0.2F, b.chest, 0.2F, b.armR, arm, b.armL, arm, b.legR, 0.16F, b.legL, 0.16F);
    }
}
