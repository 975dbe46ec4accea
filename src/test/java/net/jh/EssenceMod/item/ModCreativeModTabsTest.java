/*
 * Builds the contents of ModCreativeModTabs.ESSENCE_TAB and checks that its icon is the essence
 * item. It also checks that its display items, mapped to registry paths through
 * BuiltInRegistries.ITEM, match a fixed list in order.
 */
package net.jh.EssenceMod.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import host.Game;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class ModCreativeModTabsTest {
    @Test
    void theTabListsItsEntriesInTheirFixedOrder() {
        // The Game is built but not kept; the tab and the registries are read once it exists.
        new Game();
        CreativeModeTab tab = ModCreativeModTabs.ESSENCE_TAB.get();
        // Contents must be built before getDisplayItems is read. Only paths are compared, so a
        // namespace change passes, but any reordering, addition or removal fails.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
        assertEquals(ModItem.essence.get(), tab.getIconItem().m_41720_());
        assertEquals(List.of("essence", "raw_essence", "metal_detector", "call_of_the_enlightened", "enlightened_one_spawn_egg",
                "essence_block", "block_of_enlightenment", "essence_ore", "enlightened_helmet", "enlightened_chestplate",
                "enlightened_leggings", "withered_slave_head", "withered_slave_spawn_egg", "wither_helmet", "wither_chestplate",
                "wither_leggings", "wither_boots", "essence_of_executioner", "withered_essence", "withered_soul", "withered_brave",
                "withered_knight_soul", "withered_knight_head", "call_of_withering_agony", "blood_spawn_egg", "withered_greataxe",
                "stone_of_summon", "essencee_block", "blue", "stone_of_pain", "stone_of_resignation", "withered_knight_head_block"),
                tab.getDisplayItems().stream().map(ItemStack::m_41720_).map(i -> BuiltInRegistries.ITEM.m_7981_(i).getPath()).toList());
    }
}
