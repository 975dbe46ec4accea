// Stand-in for Minecraft's MutableComponent: text or translation key, arguments, styles and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final Object[] args;
    private final Set<ChatFormatting> styles = new LinkedHashSet<>();
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, boolean translatable, Object[] args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    /** withStyle */
    public MutableComponent m_130940_(ChatFormatting style) {
        // Every style is kept in insertion order, so with two colours the first one counts in
        // color(); Minecraft's withStyle lets a later colour replace the earlier one.
        this.styles.add(style);
        return this;
    }

    /** withStyle */
    public MutableComponent m_130944_(ChatFormatting... styles) {
        this.styles.addAll(Arrays.asList(styles));
        return this;
    }

    /** append */
    public MutableComponent m_130946_(String text) {
        return m_7220_(Component.m_237113_(text));
    }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        this.siblings.add(sibling);
        return this;
    }

    public boolean translatable() {
        return this.translatable;
    }

    public String text() {
        return this.text;
    }

    public Object[] args() {
        return this.args.clone();
    }

    public Set<ChatFormatting> styles() {
        return this.styles;
    }

    public List<Component> siblings() {
        return this.siblings;
    }

    /** The RGB of the first colour style, or white. */
    public int color() {
        return this.styles.stream().map(ChatFormatting::getColor).filter(c -> c != null).findFirst().orElse(0xFFFFFF);
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(this.text);
        if (this.args.length > 0) {
            sb.append(" [").append(Arrays.stream(this.args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a))
                    .collect(Collectors.joining(", "))).append(']');
        }
        this.siblings.forEach(s -> sb.append(s.getString()));
        return sb.toString();
    }

    /** The text with its styles named, as the host's effect lines print it. */
    @Override
    public String toString() {
        String s = getString();
        return this.styles.isEmpty() ? s : s + " (" + this.styles.stream().map(f -> f.name().toLowerCase(Locale.ROOT)).collect(Collectors.joining(", ")) + ")";
    }
}
