// Stand-in for Minecraft's GameRenderer: the frame's camera, and the shader getters the essence mod names (shaders are never loaded, so each is its own name).
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;

public class GameRenderer {
    private Camera mainCamera;

    /** shader: the one the block cube particle draws with */
    public static String m_172829_() {
        return "m_172829_";
    }

    /** The camera at the entity's eyes, looking its way; the frame's until the next. */
    public Camera setupCamera(Entity entity) {
        this.mainCamera = new Camera(entity.m_146892_(), entity.m_146908_(), entity.m_146909_());
        return this.mainCamera;
    }

    /** getMainCamera: the last frame's */
    public Camera m_109153_() {
        return this.mainCamera;
    }
}
