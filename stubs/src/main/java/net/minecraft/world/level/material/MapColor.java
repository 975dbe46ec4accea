// Stand-in for Minecraft's MapColor: a named colour a block shows on maps.
package net.minecraft.world.level.material;

public record MapColor(String name) {
    public static final MapColor f_283947_ = new MapColor("f_283947_");
}
