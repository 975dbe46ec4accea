// Stand-in for Minecraft's Property: a named block state property with its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

public class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, Collection<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    /** getName */
    public String getName() {
        return this.name;
    }

    /** getPossibleValues */
    public Collection<T> getPossibleValues() {
        return this.values;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
