// Stand-in for Minecraft's IdMapper: numbers values in the order they are first asked for, so both sides of this one JVM agree.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdMapper<T> {
    private final Map<T, Integer> ids = new HashMap<>();
    private final List<T> values = new ArrayList<>();

    /** getId */
    public synchronized int m_7447_(T value) {
        return this.ids.computeIfAbsent(value, v -> {
            this.values.add(v);
            return this.values.size() - 1;
        });
    }

    /** byId: null for an unknown id */
    public synchronized T m_7942_(int id) {
        return id >= 0 && id < this.values.size() ? this.values.get(id) : null;
    }
}
