// Stand-in for Minecraft's DifficultyInstance: a type only; nothing here reads the difficulty.
package net.minecraft.world;

public class DifficultyInstance {
}
