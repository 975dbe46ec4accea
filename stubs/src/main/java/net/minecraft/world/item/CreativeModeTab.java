// Stand-in for Minecraft's CreativeModeTab: a type only until the creative tab comes in.
package net.minecraft.world.item;

public class CreativeModeTab {
}
