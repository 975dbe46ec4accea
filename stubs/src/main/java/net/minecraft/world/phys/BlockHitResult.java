// Stand-in for Minecraft's BlockHitResult: where a block was clicked, and on which face.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult {
    private final Vec3 location;
    private final Direction direction;
    private final BlockPos blockPos;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos) {
        this.location = location;
        this.direction = direction;
        this.blockPos = blockPos;
    }

    /** getDirection */
    public Direction getDirection() {
        return this.direction;
    }

    /** getBlockPos */
    public BlockPos getBlockPos() {
        return this.blockPos;
    }
}
