// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.google.common.collect.Multimap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
    private static final DecimalFormat AMOUNT = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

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

    /** getCount */
    public int getCount() {
        return m_41619_() ? 0 : this.count;
    }

    /** grow */
    public void grow(int n) {
        this.count += n;
    }

    /** shrink */
    public void m_41774_(int n) {
        this.count -= n;
    }

    /** getMaxStackSize */
    public int getMaxStackSize() {
        return m_41720_().getMaxStackSize();
    }

    /** hasFoil: the glint of an enchanted stack; nothing is enchanted here */
    public boolean m_41790_() {
        return false;
    }

    /** copy */
    public ItemStack m_41777_() {
        return m_41619_() ? EMPTY : new ItemStack(this.item, this.count);
    }

    /** save: the item id and count */
    public CompoundTag save(CompoundTag tag) {
        // Saves the id under "Item" and the count as an int, and of reads back those same keys,
        // where Minecraft saves the id under "id" with a byte count.
        tag.m_128359_("Item", BuiltInRegistries.ITEM.getKey(m_41720_()).toString());
        tag.m_128405_("Count", getCount());
        return tag;
    }

    /** of: the stack a tag saved */
    public static ItemStack of(CompoundTag tag) {
        return new ItemStack(BuiltInRegistries.ITEM.byName(tag.m_128461_("Item")), tag.m_128451_("Count"));
    }

    /** getAttributeModifiers */
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot) {
        return m_41720_().m_7167_(slot);
    }

    /**
     * getTooltipLines: the item's name, the lines the item adds, then for each slot with
     * modifiers the slot and each modifier's amount and attribute.
     */
    public List<Component> getTooltipLines(Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.m_237115_(m_41720_().getDescriptionId()));
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            Multimap<Attribute, AttributeModifier> mods = getAttributeModifiers(slot);
            if (mods.isEmpty()) continue;
            lines.add(Component.m_237113_(slot.name().toLowerCase(Locale.ROOT) + ":"));
            // Prints each amount as stored, with its sign; Minecraft adds the player's base attack
            // damage and speed to a weapon's own modifiers before showing them.
            mods.forEach((a, m) -> lines.add(Component.m_237113_((m.getAmount() >= 0 ? "+" : "") + AMOUNT.format(m.getAmount()) + " " + a.getDescriptionId())));
        }
        return lines;
    }

    @Override
    public String toString() {
        return m_41619_() ? "empty" : this.count + " " + BuiltInRegistries.ITEM.m_7981_(this.item);
    }
}
