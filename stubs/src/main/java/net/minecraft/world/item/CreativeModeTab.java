// Stand-in for Minecraft's CreativeModeTab: a titled tab with an icon, filled in order by its display generator.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private List<ItemStack> displayItems = List.of();

    private CreativeModeTab(Builder builder) {
        this.displayName = builder.displayName;
        this.iconGenerator = builder.iconGenerator;
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    /** builder */
    public static Builder builder() {
        return new Builder();
    }

    /** getDisplayName */
    public Component getDisplayName() {
        return this.displayName;
    }

    /** getIconItem */
    public ItemStack getIconItem() {
        return this.iconGenerator.get();
    }

    /** buildContents: runs the generator; its entries in the order it gave them */
    public void buildContents(ItemDisplayParameters parameters) {
        List<ItemStack> items = new ArrayList<>();
        this.displayItemsGenerator.accept(parameters, item -> items.add(new ItemStack(item)));
        this.displayItems = List.copyOf(items);
    }

    /** getDisplayItems: as last built */
    public List<ItemStack> getDisplayItems() {
        return this.displayItems;
    }

    /** The context a tab is filled in; nothing here depends on it. */
    public static class ItemDisplayParameters {
    }

    @FunctionalInterface
    public interface Output {
        /** accept */
        void m_246326_(ItemLike item);
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public static class Builder {
        private Component displayName = Component.m_237119_();
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator displayItemsGenerator = (p, o) -> { };

        /** icon */
        public Builder m_257737_(Supplier<ItemStack> icon) {
            this.iconGenerator = icon;
            return this;
        }

        /** title */
        public Builder m_257941_(Component title) {
            this.displayName = title;
            return this;
        }

        /** displayItems */
        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.displayItemsGenerator = generator;
            return this;
        }

        /** build */
        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }
}
