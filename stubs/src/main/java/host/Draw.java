// The frame's draw record: what the stand-ins were asked to draw, summed per kind and key and printed as [draw] lines.
package host;

import java.util.Map;
import java.util.TreeMap;

public final class Draw {
    private static final Map<String, long[]> counts = new TreeMap<>();

    private Draw() {
    }

    /** Adds an amount (vertices, calls, characters) under a kind ("particle", "text", ...) and a key. */
    public static synchronized void add(String kind, String key, long amount) {
        counts.computeIfAbsent(kind + " " + key, k -> new long[1])[0] += amount;
    }

    /** Prints one [draw] line per kind and key and starts a new frame record. */
    public static synchronized void flush() {
        if (counts.isEmpty()) Out.line("draw", "nothing");
        counts.forEach((k, v) -> Out.line("draw", k + " x" + v[0]));
        counts.clear();
    }
}
