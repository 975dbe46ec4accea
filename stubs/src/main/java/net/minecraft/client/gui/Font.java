// Stand-in for Minecraft's Font: a fixed-width font, 6 pixels a character and 9 a line; nothing is loaded.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;

    /** lineHeight */
    public final int f_92710_ = 9;
    /** lineHeight */
    public final int f_92715_ = 9;

    public int width(String text) {
        return text.length() * CHAR_WIDTH;
    }

    /** split: the text broken into lines at spaces, each at most maxWidth wide where a word allows */
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            if (line.length() > 0 && width(line + " " + word) > maxWidth) {
                String done = line.toString();
                lines.add(() -> done);
                line.setLength(0);
            }
            if (line.length() > 0) line.append(' ');
            line.append(word);
        }
        String last = line.toString();
        lines.add(() -> last);
        return lines;
    }
}
