// Stand-in for Minecraft's ServerChunkCache: a server level's chunks (all of the flat world is there) and its generator.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
    private final ServerLevel level;
    private final ChunkGenerator generator = new ChunkGenerator();

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    /** getChunkNow */
    public LevelChunk m_7131_(int chunkX, int chunkZ) {
        return this.level.chunkAt(chunkX, chunkZ);
    }

    /** getGenerator */
    public ChunkGenerator m_8481_() {
        return this.generator;
    }
}
