/*
 * A plain item with no behaviour beyond the base Item.
 */
package net.jh.EssenceMod.item.custom;

import net.minecraft.world.item.Item;

public class MetalDetectorItem extends Item {
    public MetalDetectorItem(Properties properties) {
        super(properties);
    }
}
