// Stand-in for Minecraft's EntityModelSet: the layer definitions by location, each baked into a fresh part tree on request.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>();

    /** The game's own layers the mod bakes: the player's body and its two armour shells. */
    public EntityModelSet() {
        this.roots.put(ModelLayers.f_171162_, LayerDefinition.m_171565_(HumanoidModel.createMesh(new CubeDeformation(0.0F)), 64, 64));
        this.roots.put(ModelLayers.f_171164_, LayerDefinition.m_171565_(HumanoidModel.createMesh(new CubeDeformation(0.5F)), 64, 32));
        this.roots.put(ModelLayers.f_171165_, LayerDefinition.m_171565_(HumanoidModel.createMesh(new CubeDeformation(1.0F)), 64, 32));
    }

    /** A layer registered twice is refused, as the game does. */
    public void register(ModelLayerLocation location, LayerDefinition definition) {
        if (this.roots.putIfAbsent(location, definition) != null) throw new IllegalStateException("Duplicate layer " + location);
    }

    public Set<ModelLayerLocation> locations() {
        return this.roots.keySet();
    }

    /** bakeLayer */
    public ModelPart m_171103_(ModelLayerLocation location) {
        LayerDefinition definition = this.roots.get(location);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + location);
        return definition.bakeRoot();
    }
}
