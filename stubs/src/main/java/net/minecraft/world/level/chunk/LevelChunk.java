// Stand-in for Minecraft's LevelChunk: a 16-wide column of sections.
package net.minecraft.world.level.chunk;

public class LevelChunk {
    private final LevelChunkSection[] sections;

    public LevelChunk(int minSection, int sectionCount) {
        this.sections = new LevelChunkSection[sectionCount];
        for (int i = 0; i < sectionCount; i++) this.sections[i] = new LevelChunkSection((minSection + i) << 4);
    }

    /** getSections */
    public LevelChunkSection[] m_7103_() {
        return this.sections;
    }
}
