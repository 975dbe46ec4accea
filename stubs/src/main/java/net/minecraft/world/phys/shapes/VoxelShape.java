// Stand-in for Minecraft's VoxelShape: one box within a block, or nothing.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public final class VoxelShape {
    private final AABB box;

    VoxelShape(AABB box) {
        this.box = box;
    }

    /** move */
    public VoxelShape move(double dx, double dy, double dz) {
        return this.box == null ? this : new VoxelShape(this.box.m_82386_(dx, dy, dz));
    }

    /** The box of the shape, null when empty. */
    public AABB bounds() {
        return this.box;
    }

    /** isEmpty */
    public boolean m_83281_() {
        return this.box == null;
    }

    /** max: the top of the shape along an axis, in block coordinates */
    public double m_83297_(Direction.Axis axis) {
        if (this.box == null) return Double.NEGATIVE_INFINITY;
        return switch (axis) {
            case X -> this.box.f_82291_;
            case Y -> this.box.f_82292_;
            case Z -> this.box.f_82293_;
        };
    }
}
