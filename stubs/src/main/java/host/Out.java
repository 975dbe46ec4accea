// The launcher's output: each host effect prints as one line, "[kind] text".
package host;

import java.util.function.BiConsumer;

public final class Out {
    /** Where lines go; a test may listen as well. */
    public static volatile BiConsumer<String, String> listener = (kind, text) -> { };

    private Out() {
    }

    public static void line(String kind, String text) {
        System.out.println("[" + kind + "] " + text);
        listener.accept(kind, text);
    }
}
