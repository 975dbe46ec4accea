// Stand-in for brigadier's StringReader: text read from a cursor.
package com.mojang.brigadier;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public boolean canRead() {
        return this.cursor < this.string.length();
    }

    public char peek() {
        return this.string.charAt(this.cursor);
    }

    public void skip() {
        this.cursor++;
    }

}
