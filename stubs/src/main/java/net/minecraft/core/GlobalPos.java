// Stand-in for Minecraft's GlobalPos: only what the essence mod calls, written from those calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** A block position in one dimension, equal to another of the same dimension and position. */
public record GlobalPos(ResourceKey<Level> dimension, BlockPos pos) {
    /** of */
    public static GlobalPos m_122643_(ResourceKey<Level> dimension, BlockPos pos) {
        return new GlobalPos(dimension, pos);
    }
}
