// Stand-in for Minecraft's BooleanProperty: false first, as a block starts.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class BooleanProperty extends Property<Boolean> {
    private BooleanProperty(String name) {
        super(name, List.of(false, true));
    }

    /** create */
    public static BooleanProperty create(String name) {
        return new BooleanProperty(name);
    }
}
