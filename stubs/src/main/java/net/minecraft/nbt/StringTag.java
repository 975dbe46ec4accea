// Stand-in for Minecraft's StringTag: a string element of a list.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    /** valueOf */
    public static StringTag valueOf(String value) {
        return new StringTag(value);
    }

    /** getAsString */
    public String getAsString() {
        return this.value;
    }

    @Override
    public Tag copy() {
        return this;
    }
}
