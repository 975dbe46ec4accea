// Stand-in for Minecraft's BlockSetType: a named set (sounds, door behaviour) that wood types build on.
package net.minecraft.world.level.block.state.properties;

import java.util.LinkedHashMap;
import java.util.Map;

public record BlockSetType(String name) {
    private static final Map<String, BlockSetType> VALUES = new LinkedHashMap<>();

    /** register */
    public static BlockSetType m_272115_(BlockSetType type) {
        VALUES.put(type.name, type);
        return type;
    }
}
