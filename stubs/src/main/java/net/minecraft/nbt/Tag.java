// Stand-in for Minecraft's Tag: a node of saved data.
package net.minecraft.nbt;

public interface Tag {
    /** TAG_COMPOUND, the list element type the essence mod reads */
    int TAG_COMPOUND = 10;

    Tag copy();
}
