// Stand-in for Minecraft's Items: the items the essence mod names, as plain registered items.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    /** AIR */
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    /** ELYTRA */
    public static final Item f_42741_ = register("elytra", new Item(new Item.Properties().m_41503_(432)));

    private static Item register(String name, Item item) {
        return BuiltInRegistries.ITEM.register(new ResourceLocation(name), item);
    }
}
