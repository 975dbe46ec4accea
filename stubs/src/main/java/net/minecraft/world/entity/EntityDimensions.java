// Stand-in for Minecraft's EntityDimensions: width and height.
package net.minecraft.world.entity;

/** A width and height. */
public record EntityDimensions(float width, float height, boolean fixed) {
    /** scalable */
    public static EntityDimensions m_20395_(float width, float height) {
        return new EntityDimensions(width, height, false);
    }

    /** fixed */
    public static EntityDimensions fixed(float width, float height) {
        return new EntityDimensions(width, height, true);
    }
}
