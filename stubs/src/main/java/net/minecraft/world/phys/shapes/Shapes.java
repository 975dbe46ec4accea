// Stand-in for Minecraft's Shapes: the full block and the empty shape.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape BLOCK = new VoxelShape(new AABB(0, 0, 0, 1, 1, 1));
    private static final VoxelShape EMPTY = new VoxelShape(null);

    private Shapes() {
    }

    /** block */
    public static VoxelShape block() {
        return BLOCK;
    }

    /** empty */
    public static VoxelShape empty() {
        return EMPTY;
    }
}
