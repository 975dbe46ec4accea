// Stand-in for Minecraft's LevelChunkSection: 16x16x16 blocks, the flat world's own plus those set since.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
    private final int baseY;
    private final Map<Integer, BlockState> changed = new HashMap<>();

    public LevelChunkSection(int baseY) {
        this.baseY = baseY;
    }

    /** The flat world: stone from the bottom of the world up to y=63, air above. */
    public static BlockState generated(int y) {
        return y <= 63 ? Blocks.f_50069_.m_49966_() : Blocks.f_50016_.m_49966_();
    }

    private static int index(int x, int y, int z) {
        return (y << 8) | (z << 4) | x;
    }

    /** getBlockState, in section-local coordinates */
    public BlockState m_62982_(int x, int y, int z) {
        BlockState s = this.changed.get(index(x, y, z));
        return s != null ? s : generated(this.baseY + y);
    }

    public void setBlockState(int x, int y, int z, BlockState state) {
        if (state.equals(generated(this.baseY + y))) this.changed.remove(index(x, y, z));
        else this.changed.put(index(x, y, z), state);
    }

    /** hasOnlyAir */
    public boolean m_188008_() {
        return this.baseY > 63 && this.changed.values().stream().allMatch(BlockState::m_60795_);
    }

    /** maybeHas: whether any block of the section might match */
    public boolean m_63002_(Predicate<BlockState> test) {
        if (test.test(generated(this.baseY)) || test.test(generated(this.baseY + 15))) return true;
        return this.changed.values().stream().anyMatch(test);
    }

    public Map<Integer, BlockState> changed() {
        return this.changed;
    }
}
