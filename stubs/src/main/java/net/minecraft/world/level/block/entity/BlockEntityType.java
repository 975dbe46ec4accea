// Stand-in for Minecraft's BlockEntityType: a type only until block entities come in.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T> {
}
