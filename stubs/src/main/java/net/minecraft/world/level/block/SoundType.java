// Stand-in for Minecraft's SoundType: the named sound set of a block; sounds are never played from it.
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType f_154654_ = new SoundType("f_154654_");
    public static final SoundType f_56742_ = new SoundType("f_56742_");
}
