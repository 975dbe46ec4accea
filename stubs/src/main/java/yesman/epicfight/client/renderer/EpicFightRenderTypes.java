// Stand-in for Epic Fight's EpicFightRenderTypes: only what the essence mod calls, written from those calls.
package yesman.epicfight.client.renderer;

import net.minecraft.client.renderer.RenderType;

public class EpicFightRenderTypes {
    /** The same render type, drawn as triangles. */
    public static RenderType getTriangulated(RenderType type) {
        return new RenderType("triangulated " + type.name(), type.texture());
    }
}
