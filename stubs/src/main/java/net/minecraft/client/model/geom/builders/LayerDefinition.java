// Stand-in for Minecraft's LayerDefinition: only what the essence mod calls, written from those calls.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

/** A mesh with the size of the texture its boxes are laid out on. */
public class LayerDefinition {
    private final MeshDefinition mesh;
    private final int texWidth, texHeight;

    private LayerDefinition(MeshDefinition mesh, int texWidth, int texHeight) {
        this.mesh = mesh;
        this.texWidth = texWidth;
        this.texHeight = texHeight;
    }

    /** create */
    public static LayerDefinition m_171565_(MeshDefinition mesh, int texWidth, int texHeight) {
        return new LayerDefinition(mesh, texWidth, texHeight);
    }

    /** A new part tree each time. */
    public ModelPart bakeRoot() {
        return this.mesh.m_171576_().bake(this.texWidth, this.texHeight);
    }
}
