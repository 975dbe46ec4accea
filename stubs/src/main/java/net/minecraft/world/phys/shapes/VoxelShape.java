// Stand-in for Minecraft's VoxelShape: one box in block coordinates, or none.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
    public static final VoxelShape EMPTY = new VoxelShape(null);
    public static final VoxelShape BLOCK = new VoxelShape(new AABB(0, 0, 0, 1, 1, 1));

    private final AABB box;

    public VoxelShape(AABB box) {
        this.box = box;
    }

    /** isEmpty */
    public boolean m_83281_() {
        return this.box == null;
    }

    /** max: the far side along an axis */
    public double m_83297_(Direction.Axis axis) {
        if (this.box == null) return Double.NEGATIVE_INFINITY;
        return switch (axis) {
            case X -> this.box.f_82291_;
            case Y -> this.box.f_82292_;
            case Z -> this.box.f_82293_;
        };
    }
}
