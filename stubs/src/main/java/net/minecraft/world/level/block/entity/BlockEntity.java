// Stand-in for Minecraft's BlockEntity: the data a block holds at its position, made by its type.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockEntityType<?> type;
    private final BlockPos worldPosition;
    private BlockState blockState;
    private Level level;
    private boolean removed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos.immutable();
        this.blockState = state;
    }

    /** getType */
    public BlockEntityType<?> getType() {
        return this.type;
    }

    /** getBlockPos */
    public BlockPos getBlockPos() {
        return this.worldPosition;
    }

    /** getBlockState */
    public BlockState getBlockState() {
        return this.blockState;
    }

    /** setBlockState: the block's state changed in place */
    public void setBlockState(BlockState state) {
        this.blockState = state;
    }

    /** setLevel */
    public void setLevel(Level level) {
        // The level is only stored here and nothing reads it back, unlike Minecraft's BlockEntity,
        // which also offers getLevel and hasLevel.
        this.level = level;
    }

    /** isRemoved */
    public boolean isRemoved() {
        return this.removed;
    }

    /** setRemoved */
    public void setRemoved() {
        this.removed = true;
    }

    @Override
    public String toString() {
        return BuiltInRegistries.BLOCK_ENTITY_TYPE.m_7981_(this.type) + " at " + this.worldPosition;
    }
}
