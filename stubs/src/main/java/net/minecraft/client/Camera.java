// Stand-in for Minecraft's Camera: a position and a facing, set by the frame at the player's eyes.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class Camera {
    private final Vec3 position;
    private final Quaternionf rotation;

    /** yRot and xRot in degrees, as an entity's; a quad in the x-y plane turned by the rotation faces the camera. */
    public Camera(Vec3 position, float yRot, float xRot) {
        this.position = position;
        this.rotation = new Quaternionf().rotationYXZ((float) Math.toRadians(-yRot), (float) Math.toRadians(xRot), 0.0F);
    }

    /** getPosition */
    public Vec3 m_90583_() {
        return this.position;
    }

    /** rotation */
    public Quaternionf m_253121_() {
        return this.rotation;
    }
}
