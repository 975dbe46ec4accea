// Stand-in for Minecraft's Property: a named block state property with its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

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

    /** getName of a value: its lower-case form */
    public String getName(T value) {
        return String.valueOf(value).toLowerCase(Locale.ROOT);
    }

    /** getValue: the possible value written as the text, if any */
    public Optional<T> getValue(String text) {
        return this.values.stream().filter(v -> getName(v).equals(text)).findFirst();
    }

    @Override
    public String toString() {
        return this.name;
    }
}
