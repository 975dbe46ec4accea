// Stand-in for Minecraft's ChatFormatting: the colours and styles the essence mod names.
package net.minecraft;

public enum ChatFormatting {
    GRAY(0xAAAAAA), DARK_GRAY(0x555555), RED(0xFF5555), WHITE(0xFFFFFF), ITALIC(-1);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    /** getColor: null for a style that is not a colour */
    public Integer getColor() {
        return this.color < 0 ? null : this.color;
    }
}
