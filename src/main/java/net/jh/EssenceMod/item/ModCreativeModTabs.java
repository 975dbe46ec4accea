/*
 * Declares one creative-mode tab in the "essence" namespace through a Forge DeferredRegister and
 * lists which mod items and blocks it shows. The tab is built inside a supplier, so nothing from
 * ModItem or ModBlocks is resolved when this class loads. register must be called with the mod
 * event bus, and the display lambda later calls get() on each RegistryObject, which only works
 * once those items and blocks have been registered.
 */
package net.jh.EssenceMod.item;

import net.jh.EssenceMod.block.ModBlocks;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeModTabs {

    /**
     * The namespace string matches the one ModItem uses, so the tab and the items share one mod
     * id.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "essence");

    /**
     * "essence_tab" becomes the tab's id, and the builder chain runs only when Forge fires
     * registration. The first lambda returns a new ItemStack of the essence item each time it is
     * called.
     */
    public static final RegistryObject<CreativeModeTab> ESSENCE_TAB = CREATIVE_MODE_TABS.register("essence_tab",
            () -> CreativeModeTab.builder().m_257737_(() -> new ItemStack(ModItem.essence.get()))
                    .m_257941_(Component.m_237115_("creativetab.essence_tab"))
                    .m_257501_((itemDisplayParameters, output) -> {
                        // Entries reach output one call at a time, in the order written, with
                        // ModItem and ModBlocks entries mixed together. A registered entry that is
                        // not listed here, such as ModItem.essenced or RUBY_SWORD, still exists
                        // but is not passed to output.
                        output.m_246326_(ModItem.essence.get());
                        output.m_246326_(ModItem.RAW_ESSENCE.get());
                        output.m_246326_(ModItem.METAL_DETECTOR.get());
                        output.m_246326_(ModItem.STRUCTURE_FINDER.get());
                        output.m_246326_(ModItem.CE6_EGG.get());
                        output.m_246326_(ModBlocks.ESSENCE_BLOCK.get());
                        output.m_246326_(ModBlocks.ENLIGHTENED_BLOCK_ITEM.get());
                        output.m_246326_(ModBlocks.ESSENCE_ORE.get());
                        output.m_246326_(ModItem.ENLIGHTENED_HELMET.get());
                        output.m_246326_(ModItem.ENLIGHTENED_CHESTPLATE.get());
                        output.m_246326_(ModItem.ENLIGHTENED_LEGGINGS.get());
                        // ModBlocks.SLAVE_HEAD is referenced here, while ModItem.SLAVE_HEAD wraps
                        // that same block in a SlaveHeadItem.
                        output.m_246326_(ModBlocks.SLAVE_HEAD.get());
                        output.m_246326_(ModItem.WITHER_SLAVE_SPAWN_EGG.get());
                        output.m_246326_(ModItem.WITHER_HELMET.get());
                        output.m_246326_(ModItem.WITHER_CHESTPLATE.get());
                        output.m_246326_(ModItem.WITHER_LEGGINGS.get());
                        output.m_246326_(ModItem.WITHER_BOOTS.get());
                        output.m_246326_(ModItem.SMOKE_BREATH_ITEM.get());
                        output.m_246326_(ModItem.WITHERED_ESSENCE_ITEM.get());
                        output.m_246326_(ModItem.WITHERED_SOUL.get());
                        output.m_246326_(ModItem.KNIGHT_ESSENCE_ITEM.get());
                        output.m_246326_(ModItem.WITHERED_KNIGHT_SOUL.get());
                        output.m_246326_(ModItem.WITHER_KNIGHT_HEAD.get());
                        output.m_246326_(ModItem.W_STRUCTURE_FINDER.get());
                        output.m_246326_(ModItem.CE5_SPAWN_EGG.get());
                        output.m_246326_(ModItem.WITHERED_GREATAXE.get());
                        output.m_246326_(ModBlocks.SUMMON_BLOCK.get());
                        output.m_246326_(ModBlocks.ESSENCEE_BLOCK.get());
                        output.m_246326_(ModBlocks.BLUE.get());
                        output.m_246326_(ModBlocks.PAIN_BLOCK.get());
                        output.m_246326_(ModBlocks.RESIGN_BLOCK.get());
                        output.m_246326_(ModBlocks.KNIGHT_HEAD.get());

                    })
                    .m_257652_());

    /**
     * Call this once with the mod event bus before registration events fire; otherwise ESSENCE_TAB
     * is never filled and its get() fails.
     */
    public static void register(IEventBus eventBus){
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
