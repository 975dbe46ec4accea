// Stand-in for Epic Fight's ClothSimulatable: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.client.physics.cloth;

import java.util.Optional;

import net.minecraft.world.phys.Vec3;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.physics.PhysicsSimulator;
import yesman.epicfight.api.physics.SimulationTypes;

/** Something wearing cloth: where it is and faces, how it moves and falls. */
public interface ClothSimulatable {
    <SIM extends PhysicsSimulator<?, ?, ?, ?, ?>> Optional<SIM> getSimulator(SimulationTypes<?, ?, ?, ?, ?, SIM> type);

    ClothSimulator getClothSimulator();

    Armature getArmature();

    Animator getSimulatableAnimator();

    /** True once the wearer is gone. */
    boolean invalid();

    Vec3 getObjectVelocity();

    float getYRot();

    float getYRotO();

    Vec3 getAccurateCloakLocation(float partialTick);

    Vec3 getAccuratePartialLocation(float partialTick);

    float getAccurateYRot(float partialTick);

    float getYRotDelta(float partialTick);

    float getScale();

    /** Blocks per second squared. */
    float getGravity();
}
