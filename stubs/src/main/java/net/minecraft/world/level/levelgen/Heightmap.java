// Stand-in for Minecraft's Heightmap: the kinds of column height a level answers.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        /** The first block above the highest non-air block of the column. */
        MOTION_BLOCKING_NO_LEAVES
    }
}
