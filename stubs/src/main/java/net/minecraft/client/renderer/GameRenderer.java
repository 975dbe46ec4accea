// Stand-in for Minecraft's GameRenderer: the shader getters the essence mod names; shaders are never loaded, so each is its own name.
package net.minecraft.client.renderer;

public class GameRenderer {
    /** shader: the one the block cube particle draws with */
    public static String m_172829_() {
        return "m_172829_";
    }
}
