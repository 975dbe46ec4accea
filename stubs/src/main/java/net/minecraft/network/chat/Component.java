// Stand-in for Minecraft's Component: text is never translated here, it prints as its key with its arguments.
package net.minecraft.network.chat;

public interface Component extends com.mojang.brigadier.Message {
    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, true, new Object[0]);
    }

    /** translatable, with arguments */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, true, args);
    }

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, false, new Object[0]);
    }

    /** empty */
    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    /** getString: the key (or literal text), its arguments in brackets, then what was appended */
    String getString();
}
