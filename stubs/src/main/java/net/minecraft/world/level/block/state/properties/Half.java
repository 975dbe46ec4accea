// Stand-in for Minecraft's Half: which half of its block a trapdoor sits in.
package net.minecraft.world.level.block.state.properties;

public enum Half {
    BOTTOM, TOP
}
