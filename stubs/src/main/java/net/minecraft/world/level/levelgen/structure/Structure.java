// Stand-in for Minecraft's Structure: a kind of structure, known by its registry id; its starts are recorded by the chunk generator.
package net.minecraft.world.level.levelgen.structure;

public final class Structure {
}
