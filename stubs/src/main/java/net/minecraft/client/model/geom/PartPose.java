// Stand-in for Minecraft's PartPose: only what the essence mod calls, written from those calls.
package net.minecraft.client.model.geom;

/** Where a part's pivot sits in its parent (model pixels) and its rotation about it (radians). */
public record PartPose(float x, float y, float z, float xRot, float yRot, float zRot) {
    /** offset */
    public static PartPose m_171419_(float x, float y, float z) {
        return new PartPose(x, y, z, 0.0F, 0.0F, 0.0F);
    }

    /** offsetAndRotation */
    public static PartPose m_171423_(float x, float y, float z, float xRot, float yRot, float zRot) {
        return new PartPose(x, y, z, xRot, yRot, zRot);
    }
}
