// Stand-in for Mojang brigadier's StringReader: a cursor over a command's text, only what the essence mod and the particle command read.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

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

    public String getRemaining() {
        return this.string.substring(this.cursor);
    }

    /** Reads up to the next space, ',' or ']' (the ends of a number, id or block state value). */
    public String readUnquotedString() {
        int start = this.cursor;
        while (canRead() && " ,]=[".indexOf(peek()) < 0) skip();
        return this.string.substring(start, this.cursor);
    }

    public void expect(char c) throws CommandSyntaxException {
        if (!canRead() || peek() != c) throw error("Expected '" + c + "' at " + this.cursor + " in: " + this.string);
        skip();
    }

    public float readFloat() throws CommandSyntaxException {
        String s = readUnquotedString();
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            throw error("Invalid float '" + s + "'");
        }
    }

    public int readInt() throws CommandSyntaxException {
        String s = readUnquotedString();
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw error("Invalid integer '" + s + "'");
        }
    }

    public static CommandSyntaxException error(String text) {
        return new CommandSyntaxException(() -> text);
    }
}
