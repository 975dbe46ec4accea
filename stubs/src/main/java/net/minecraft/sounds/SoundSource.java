// Stand-in for Minecraft's SoundSource: the sound channels the essence mod names.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, HOSTILE, NEUTRAL, PLAYERS, RECORDS
}
