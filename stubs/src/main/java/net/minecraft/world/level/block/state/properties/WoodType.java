// Stand-in for Minecraft's WoodType: a named wood with its block set.
package net.minecraft.world.level.block.state.properties;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public record WoodType(String name, BlockSetType setType) {
    private static final Map<String, WoodType> VALUES = new LinkedHashMap<>();

    /** register */
    public static WoodType m_61844_(WoodType type) {
        VALUES.put(type.name, type);
        return type;
    }

    public static Stream<WoodType> values() {
        return VALUES.values().stream();
    }
}
