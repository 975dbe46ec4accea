// Stand-in for Minecraft's MeshDefinition: only what the essence mod calls, written from those calls.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.PartPose;

/** A model's part tree, from an empty root. */
public class MeshDefinition {
    private final PartDefinition root = new PartDefinition(CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

    /** getRoot */
    public PartDefinition m_171576_() {
        return this.root;
    }
}
