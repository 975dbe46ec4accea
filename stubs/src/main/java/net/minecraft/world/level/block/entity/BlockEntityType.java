// Stand-in for Minecraft's BlockEntityType: makes the block entities of the blocks it lists.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    private final BlockEntitySupplier<? extends T> factory;
    /**
     * Nothing checks these, unlike Minecraft's isValid.
     */
    private final Set<Block> validBlocks;

    private BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
        this.factory = factory;
        this.validBlocks = validBlocks;
    }

    /** create */
    public T create(BlockPos pos, BlockState state) {
        return this.factory.create(pos, state);
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        /** create */
        T create(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
            this.factory = factory;
            this.validBlocks = validBlocks;
        }

        /** of */
        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... validBlocks) {
            // Set.of throws when a block is listed twice; Minecraft copies into an ImmutableSet,
            // which drops duplicates.
            return new Builder<>(factory, Set.of(validBlocks));
        }

        /** build: the data fixer type is never used here */
        public BlockEntityType<T> m_58966_(Object dataType) {
            return new BlockEntityType<>(this.factory, this.validBlocks);
        }
    }
}
