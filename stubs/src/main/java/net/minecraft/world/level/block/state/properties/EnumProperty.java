// Stand-in for Minecraft's EnumProperty: the given values of an enum, the first being the default.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    private EnumProperty(String name, List<T> values) {
        super(name, values);
    }

    /** create */
    @SafeVarargs
    public static <T extends Enum<T>> EnumProperty<T> create(String name, T... values) {
        return new EnumProperty<>(name, List.of(values));
    }
}
