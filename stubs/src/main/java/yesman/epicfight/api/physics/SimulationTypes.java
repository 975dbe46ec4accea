// Stand-in for Epic Fight's SimulationTypes: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.physics;

import net.minecraft.resources.ResourceLocation;
import yesman.epicfight.api.client.model.Meshes;
import yesman.epicfight.api.client.model.SkinnedMesh;
import yesman.epicfight.api.client.physics.cloth.ClothSimulatable;
import yesman.epicfight.api.client.physics.cloth.ClothSimulator;

/** A kind of simulation, naming its simulator's type. */
public final class SimulationTypes<K, B, P, O, S, SIM extends PhysicsSimulator<K, B, P, O, S>> {
    public static final SimulationTypes<ResourceLocation, ClothSimulator.ClothObjectBuilder, Meshes.MeshAccessor<SkinnedMesh>,
            ClothSimulator.ClothObject, ClothSimulatable, ClothSimulator> CLOTH = new SimulationTypes<>();
}
