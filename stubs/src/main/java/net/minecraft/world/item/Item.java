// Stand-in for Minecraft's Item: only what the essence mod calls, written from those calls.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Consumer;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final int maxDamage;
    private final Rarity rarity;
    private IClientItemExtensions clientExtensions;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.rarity = properties.rarity;
        initializeClient(ext -> this.clientExtensions = ext);
    }

    @Override
    public Item asItem() {
        return this;
    }

    /** use: a right-click in the air with this item; nothing by default */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    /** useOn: a right-click on a block with this item; nothing by default */
    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** appendHoverText: lines the item adds to its tooltip */
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    /** getDefaultAttributeModifiers: none by default */
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return ImmutableMultimap.of();
    }

    /** Forge's client hook, run once as the item is made: it hands over its renderer and armour model extensions. */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    /** What initializeClient handed over, or null. */
    public IClientItemExtensions clientExtensions() {
        return this.clientExtensions;
    }

    /** Forge's hook: the texture of the piece worn in the slot; null for the default one. */
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        return null;
    }

    /** getDescriptionId: "item.<namespace>.<path>" */
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.m_7981_(this);
        return "item." + (id == null ? "unregistered" : id.getNamespace() + "." + id.getPath());
    }

    /** getMaxStackSize */
    public int getMaxStackSize() {
        return this.maxStackSize;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.m_7981_(this));
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        boolean fireResistant;
        Rarity rarity = Rarity.COMMON;

        /** stacksTo */
        public Properties m_41487_(int size) {
            this.maxStackSize = size;
            return this;
        }

        /** durability */
        public Properties m_41503_(int damage) {
            this.maxDamage = damage;
            this.maxStackSize = 1;
            return this;
        }

        /** defaultDurability */
        public Properties m_41499_(int damage) {
            return this.maxDamage == 0 ? m_41503_(damage) : this;
        }

        /** fireResistant */
        public Properties m_41486_() {
            this.fireResistant = true;
            return this;
        }

        /** rarity */
        public Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }
    }
}
