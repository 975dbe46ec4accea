// Stand-in for Minecraft's DirectionProperty.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

import net.minecraft.core.Direction;

public class DirectionProperty extends Property<Direction> {
    public DirectionProperty(String name, Collection<Direction> values) {
        super(name, values);
    }

    /** create */
    public static DirectionProperty create(String name, Direction... values) {
        // Repeated directions stay listed, unlike Minecraft, which keeps these values as a set.
        return new DirectionProperty(name, List.of(values));
    }
}
