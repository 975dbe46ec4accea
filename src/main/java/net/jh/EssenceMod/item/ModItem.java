/*
 * Registers each item of the mod under the "essence" namespace through one Forge DeferredRegister,
 * each as a RegistryObject whose supplier builds the item only when Forge runs item registration.
 * Plain materials are bare Item instances, while tools, armor, spawn eggs, finders and the sign
 * use mod or library subclasses configured by an Item.Properties chain. Several suppliers call
 * get() on ModBlocks entries or hand over ECEntities suppliers, so those registers must be
 * attached to the same mod event bus as ITEMS. ModCreativeModTabs reads these fields to fill its
 * tab.
 */
package net.jh.EssenceMod.item;

import net.jh.EssenceMod.block.ModBlocks;
import net.jh.EssenceMod.block.SlaveHead.SlaveHeadItem;
import net.jh.EssenceMod.client.bloods.armor.BootsArmor;
import net.jh.EssenceMod.client.bloods.armor.ChestplateArmor;
import net.jh.EssenceMod.client.bloods.armor.EssenceArmorMaterials;
import net.jh.EssenceMod.client.bloods.armor.HelmetArmor;
import net.jh.EssenceMod.client.bloods.armor.LeggingsArmor;
import net.jh.EssenceMod.client.stick.EnlightenedChestplateArmor;
import net.jh.EssenceMod.client.stick.EnlightenedHelmetArmor;
import net.jh.EssenceMod.client.stick.EnlightenedLeggingsArmor;
import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.withered_slave_knight.armor.KnightHelmetItem;
import net.jh.EssenceMod.item.custom.EnlightenedStaffItem;
import net.jh.EssenceMod.item.custom.KnightEssenceItem;
import net.jh.EssenceMod.item.custom.MetalDetectorItem;
import net.jh.EssenceMod.item.custom.RubySwordItem;
import net.jh.EssenceMod.item.custom.SmokeBreatheItem;
import net.jh.EssenceMod.item.custom.StructureFinderItem;
import net.jh.EssenceMod.item.custom.WFortressFinderItem;
import net.jh.EssenceMod.item.custom.WitheredEssenceItem;
import net.jh.EssenceMod.item.custom.WitheredGreataxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SignItem;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Declares every item of the mod. Field names and registry ids can differ; SMOKE_BREATH_ITEM, for
 * example, is "essence_of_executioner". The string is the id saved in worlds and used to look up model and
 * language files, so changing it orphans existing stacks.
 */
public class ModItem {
    /**
     * Every id below is prefixed with this namespace, which matches the one in ModCreativeModTabs.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "essence");

    /**
     * The lowercase field names essence and essenced are referenced as they stand elsewhere, for
     * example ModItem.essence for the tab icon. Renaming a field means updating those references,
     * while changing the string changes the saved id.
     */
    public static final RegistryObject<Item> essence = ITEMS.register("essence", () ->
            new Item(new Item.Properties()));

    public static final RegistryObject<Item> essenced = ITEMS.register("essenced", () ->
            new Item(new Item.Properties()));

    public static final RegistryObject<Item> RAW_ESSENCE = ITEMS.register("raw_essence", () ->
            new Item(new Item.Properties()));

    public static final RegistryObject<Item> METAL_DETECTOR = ITEMS.register("metal_detector",
            () -> new MetalDetectorItem(new Item.Properties().m_41503_(100)));

    /**
     * ForgeSpawnEggItem receives ECEntities.CE6 as a supplier rather than a resolved entity type,
     * so the egg can be built before the entity type is read. The two hex ints are the egg's base
     * and spot colours.
     */
    public static final RegistryObject<Item> CE6_EGG = ITEMS.register("enlightened_one_spawn_egg",
            () -> new ForgeSpawnEggItem(ECEntities.CE6, 0x4B3A2F, 0xFFD700,

                    new Item.Properties()));

    public static final RegistryObject<Item> WITHER_SLAVE_SPAWN_EGG = ITEMS.register("withered_slave_spawn_egg",
            () -> new ForgeSpawnEggItem(ECEntities.WITHER_SLAVE, 0x1A1A1A, 0x00FF88,

                    new Item.Properties()));

    public static final RegistryObject<Item> CE5_SPAWN_EGG = ITEMS.register("blood_spawn_egg",
            () -> new ForgeSpawnEggItem(ECEntities.CE5, 0x000000, 0xFF0000,

                    new Item.Properties()));


    /**
     * ModBlocks.SLAVE_HEAD.get() runs inside the supplier and relies on Forge registering blocks
     * before items. Calling it from a static initializer instead would fail, because the block
     * would not exist yet.
     */
    public static final RegistryObject<Item> SLAVE_HEAD = ITEMS.register("withered_slave_head",
            () -> new SlaveHeadItem(ModBlocks.SLAVE_HEAD.get(), new Item.Properties()));

    /**
     * The four wither pieces share EssenceArmorMaterials.WITHER and the same properties chain but
     * each uses a different armour class. A change to the material therefore reaches all four at
     * once.
     */
    public static final RegistryObject<Item> WITHER_HELMET = ITEMS.register("wither_helmet",
            () -> new HelmetArmor(EssenceArmorMaterials.WITHER, new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));

    public static final RegistryObject<Item> WITHER_CHESTPLATE = ITEMS.register("wither_chestplate",
            () -> new ChestplateArmor(EssenceArmorMaterials.WITHER, new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));

    public static final RegistryObject<Item> WITHER_LEGGINGS = ITEMS.register("wither_leggings",
            () -> new LeggingsArmor(EssenceArmorMaterials.WITHER, new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));

    public static final RegistryObject<Item> WITHER_BOOTS = ITEMS.register("wither_boots",
            () -> new BootsArmor(EssenceArmorMaterials.WITHER, new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));


    /**
     * The enlightened set declares three pieces sharing EssenceArmorMaterials.ENLIGHTENED, built
     * on their own classes from the stick package rather than the wither armour classes.
     */
    public static final RegistryObject<Item> ENLIGHTENED_HELMET = ITEMS.register("enlightened_helmet",
            () -> new EnlightenedHelmetArmor(EssenceArmorMaterials.ENLIGHTENED, new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));

    public static final RegistryObject<Item> ENLIGHTENED_CHESTPLATE = ITEMS.register("enlightened_chestplate",
            () -> new EnlightenedChestplateArmor(EssenceArmorMaterials.ENLIGHTENED, new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));

    public static final RegistryObject<Item> ENLIGHTENED_LEGGINGS = ITEMS.register("enlightened_leggings",
            () -> new EnlightenedLeggingsArmor(EssenceArmorMaterials.ENLIGHTENED, new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));


    /**
     * Registered as an item on EssenceArmorMaterials.KNIGHT. It is separate from
     * ModBlocks.KNIGHT_HEAD, and the tab lists both.
     */
    public static final RegistryObject<Item> WITHER_KNIGHT_HEAD = ITEMS.register("withered_knight_head",
            () -> new KnightHelmetItem(EssenceArmorMaterials.KNIGHT, new Item.Properties().m_41486_()));


    /**
     * Both finders take the same properties chain, with m_41487_(1) where the soul items below use
     * 64. Their ids differ from the field names, so look up models and language entries by the
     * string.
     */
    public static final RegistryObject<Item> STRUCTURE_FINDER = ITEMS.register("call_of_the_enlightened", () ->
                    new StructureFinderItem(new Item.Properties().m_41487_(1).m_41486_().m_41497_(Rarity.EPIC))
    );

    public static final RegistryObject<Item> W_STRUCTURE_FINDER = ITEMS.register("call_of_withering_agony", () ->
            new WFortressFinderItem(new Item.Properties().m_41487_(1).m_41486_().m_41497_(Rarity.EPIC))
    );

    public static final RegistryObject<Item> WITHERED_ESSENCE_ITEM = ITEMS.register("withered_essence", () ->
            new WitheredEssenceItem(new Item.Properties().m_41487_(1).m_41486_())
    );

    public static final RegistryObject<Item> KNIGHT_ESSENCE_ITEM = ITEMS.register("withered_brave", () ->
            new KnightEssenceItem(new Item.Properties().m_41487_(1).m_41486_())
    );



    /**
     * The two soul items are plain Item instances with no custom class and the same properties
     * chain; they differ only by id.
     */
    public static final RegistryObject<Item> WITHERED_SOUL = ITEMS.register("withered_soul", () ->
            new Item(new Item.Properties().m_41487_(64).m_41486_()));

    public static final RegistryObject<Item> WITHERED_KNIGHT_SOUL = ITEMS.register("withered_knight_soul", () ->
            new Item(new Item.Properties().m_41487_(64).m_41486_()));

    public static final RegistryObject<Item> SMOKE_BREATH_ITEM = ITEMS.register("essence_of_executioner", () ->
            new SmokeBreatheItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_())
    );


    /**
     * The tier and the two numbers are passed unchanged to RubySwordItem. ruby_sword uses the
     * mod's ModItemTier.AAXE, while the greataxe and staff below use vanilla Tiers.NETHERITE.
     */
    public static final RegistryObject<Item> RUBY_SWORD = ITEMS.register("ruby_sword", () ->
            new RubySwordItem(ModItemTier.AAXE, 3, -2.4f, new Item.Properties()));

    public static final RegistryObject<Item> WITHERED_GREATAXE = ITEMS.register("withered_greataxe", () ->
            new WitheredGreataxeItem(Tiers.NETHERITE, 10.0f, -2.7f, new Item.Properties()));

    public static final RegistryObject<Item> ENLIGHTENED_STAFF = ITEMS.register("enlightened_staff", () ->
            new EnlightenedStaffItem(Tiers.NETHERITE, new Item.Properties()));


    /**
     * SignItem takes both the standing and the wall sign block, resolved inside the supplier so
     * the ModBlocks entries are registered first. Its properties pass 16 where the soul items pass
     * 64.
     */
    public static final RegistryObject<Item> ESSENCE_SIGN = ITEMS.register("essence_sign",
            () -> new SignItem(new Item.Properties().m_41487_(16),
                    ModBlocks.ESSENCE_SIGN.get(), ModBlocks.ESSENCE_WALL_SIGN.get()
            ));



    /**
     * Attaches ITEMS to the mod event bus and must be called once during mod construction. Without
     * it every RegistryObject here stays empty, and any get(), such as those in
     * ModCreativeModTabs, fails.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
