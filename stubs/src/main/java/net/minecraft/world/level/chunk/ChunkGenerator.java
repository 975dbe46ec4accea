// Stand-in for Minecraft's ChunkGenerator: the flat world's generator, which knows where structures start.
package net.minecraft.world.level.chunk;

import java.util.ArrayList;
import java.util.List;

import com.mojang.datafixers.util.Pair;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;

public class ChunkGenerator {
    private record Start(Structure structure, BlockPos pos) {
    }

    private final List<Start> starts = new ArrayList<>();

    /** Records that a structure starts at a position. */
    public void addStart(Structure structure, BlockPos pos) {
        this.starts.add(new Start(structure, pos.immutable()));
    }

    /**
     * findNearestMapStructure: the start of any of the structures nearest to the position, among
     * those within the radius in chunks along each horizontal axis; null when there is none.
     */
    public Pair<BlockPos, Holder<Structure>> m_223037_(ServerLevel level, HolderSet<Structure> structures, BlockPos pos, int radius, boolean skipKnown) {
        Pair<BlockPos, Holder<Structure>> best = null;
        double bestDist = Double.MAX_VALUE;
        for (Start s : this.starts) {
            if (Math.abs((s.pos.m_123341_() >> 4) - (pos.m_123341_() >> 4)) > radius || Math.abs((s.pos.m_123343_() >> 4) - (pos.m_123343_() >> 4)) > radius) continue;
            for (Holder<Structure> h : structures.holders()) {
                if (h.value() != s.structure) continue;
                double dx = s.pos.m_123341_() - pos.m_123341_(), dz = s.pos.m_123343_() - pos.m_123343_();
                if (dx * dx + dz * dz < bestDist) {
                    bestDist = dx * dx + dz * dz;
                    best = Pair.of(s.pos, h);
                }
            }
        }
        return best;
    }
}
