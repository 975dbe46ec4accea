// Stand-in for Minecraft's Sheets: the sign texture of each wood type added to it.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.properties.WoodType;

public class Sheets {
    private static final Map<WoodType, ResourceLocation> SIGN_TEXTURES = new HashMap<>();

    /** Forge's hook: signs of this wood type get their texture, "ns:textures/entity/signs/path.png". */
    public static void addWoodType(WoodType type) {
        ResourceLocation id = new ResourceLocation(type.name());
        SIGN_TEXTURES.put(type, new ResourceLocation(id.getNamespace(), "textures/entity/signs/" + id.getPath() + ".png"));
    }

    /** Null for a wood type never added. */
    public static ResourceLocation signTexture(WoodType type) {
        return SIGN_TEXTURES.get(type);
    }
}
