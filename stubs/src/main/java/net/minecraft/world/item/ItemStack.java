// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return this.item == null || this.item == Items.f_41852_ || this.count <= 0;
    }

    /** getItem: AIR for an empty stack */
    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : this.item;
    }

    /** is */
    public boolean m_150930_(Item item) {
        return m_41720_() == item;
    }

    /** shrink */
    public void m_41774_(int n) {
        this.count -= n;
    }

    /** copy */
    public ItemStack m_41777_() {
        return m_41619_() ? EMPTY : new ItemStack(this.item, this.count);
    }

    @Override
    public String toString() {
        return m_41619_() ? "empty" : this.count + " " + BuiltInRegistries.ITEM.m_7981_(this.item);
    }
}
