// Stand-in for Minecraft's BlockPos: only what the essence mod calls, written from those calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    /** ZERO */
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(Vec3i v) {
        this(v.m_123341_(), v.m_123342_(), v.m_123343_());
    }

    /** containing */
    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
    }

    /** containing */
    public static BlockPos m_274446_(Vec3 pos) {
        return m_274561_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    /** betClosed: every position in the box between the two corners */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        // Each position is a new BlockPos in a list built up front, with y in the outer loop;
        // Minecraft's version yields one mutable position reused at every step, x fastest, then y,
        // then z.
        List<BlockPos> out = new ArrayList<>();
        for (int y = Math.min(a.y, b.y); y <= Math.max(a.y, b.y); y++)
            for (int z = Math.min(a.z, b.z); z <= Math.max(a.z, b.z); z++)
                for (int x = Math.min(a.x, b.x); x <= Math.max(a.x, b.x); x++) out.add(new BlockPos(x, y, z));
        return out;
    }

    /** offset */
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(this.x + dx, this.y + dy, this.z + dz);
    }

    /** above */
    public BlockPos m_7494_() {
        return m_6630_(1);
    }

    /** above */
    public BlockPos m_6630_(int n) {
        return m_7918_(0, n, 0);
    }

    /** below */
    public BlockPos m_7495_() {
        return m_6625_(1);
    }

    /** below */
    public BlockPos m_6625_(int n) {
        return m_7918_(0, -n, 0);
    }

    /** relative */
    public BlockPos relative(Direction d) {
        return m_7918_(d.getStepX(), d.getStepY(), d.getStepZ());
    }

    /** immutable */
    public BlockPos immutable() {
        return this;
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            super(0, 0, 0);
        }

        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        /** set */
        public MutableBlockPos m_122178_(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        /** move */
        public MutableBlockPos m_122184_(int dx, int dy, int dz) {
            return m_122178_(this.x + dx, this.y + dy, this.z + dz);
        }

        @Override
        public BlockPos immutable() {
            return new BlockPos(this.x, this.y, this.z);
        }
    }
}
