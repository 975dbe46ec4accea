// Stand-in for Minecraft's NodeEvaluator: tells a path finder what each block is to the mob.
package net.minecraft.world.level.pathfinder;

import net.minecraft.world.level.BlockGetter;

public abstract class NodeEvaluator {
    private boolean canPassDoors;

    /** getBlockPathType */
    public abstract BlockPathTypes m_8086_(BlockGetter level, int x, int y, int z);

    /** setCanPassDoors */
    public void m_77351_(boolean canPassDoors) {
        this.canPassDoors = canPassDoors;
    }
}
