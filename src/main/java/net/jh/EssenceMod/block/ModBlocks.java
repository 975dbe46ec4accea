/*
 * Declares the mod's blocks in one DeferredRegister under "essence". Most go through
 * registerBlock, which also adds a plain BlockItem of the same name to ModItem.ITEMS. Blocks
 * needing a special item (enlightenment block, door) or no item from this class (slave head,
 * signs) go straight to BLOCKS, with any item added separately. Most properties start from an
 * existing block in Blocks passed to m_60926_ and are then adjusted. Every RegistryObject stays
 * unresolved until register has been called with the event bus and registration runs.
 */
package net.jh.EssenceMod.block;

import java.util.function.Supplier;

import net.jh.EssenceMod.block.SlaveHead.SlaveHeadBlock;
import net.jh.EssenceMod.block.blood.ResignationBlock;
import net.jh.EssenceMod.block.blood.SummonBlock;
import net.jh.EssenceMod.block.enlightened.EnlightenedBlock;
import net.jh.EssenceMod.block.enlightened.EnlightenedBlockItem;
import net.jh.EssenceMod.block.knighthead.KnightHeadBlock;
import net.jh.EssenceMod.item.ModItem;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "essence");

    public static final RegistryObject<Block> ESSENCE_BLOCK = registerBlock("essence_block", () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
            .m_60918_(SoundType.f_154654_)));

    /**
     * m_60918_ is called twice in this chain; the later value, f_56742_, is the one left in the
     * properties.
     */
    public static final RegistryObject<Block> ESSENCEE_BLOCK = registerBlock("essencee_block", () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
            .m_60918_(SoundType.f_154654_)
            .m_284180_(MapColor.f_283947_)
            .m_60913_(-1.0F, 3600000.0F)
            .m_60918_(SoundType.f_56742_)));
    
    /**
     * Uses DirectionalCustomBlock, so unlike the neighbouring stone blocks this state keeps a
     * horizontal facing.
     */
    public static final RegistryObject<Block> BLUE = registerBlock("blue", () -> new DirectionalCustomBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50526_)
            .m_60918_(SoundType.f_154654_)
            .m_284180_(MapColor.f_283947_)
            .m_60913_(-1.0F, 3600000.0F)
            .m_60918_(SoundType.f_56742_)));

    public static final RegistryObject<Block> PAIN_BLOCK = registerBlock("stone_of_pain", () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
            .m_60918_(SoundType.f_56742_)
            .m_284180_(MapColor.f_283947_)
            .m_60913_(-1.0F, 3600000.0F)));

    /**
     * Starts from m_284310_() rather than an existing block, so only the chained settings apply.
     * NonBlock's own overrides add the smoke.
     */
    public static final RegistryObject<Block> NON = registerBlock("non", () -> new NonBlock(BlockBehaviour.Properties.m_284310_()
            .m_60918_(SoundType.f_56742_)
            .m_284180_(MapColor.f_283947_)
            .m_60913_(-1.0F, 3600000.0F)
            .m_60955_()
            .m_60977_()));

    public static final RegistryObject<Block> SUMMON_BLOCK = registerBlock("stone_of_summon",
            () -> new SummonBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60918_(SoundType.f_56742_)
                    .m_60913_(-1.0F, 3600000.0F)));

    public static final RegistryObject<Block> RESIGN_BLOCK = registerBlock("stone_of_resignation", () -> new ResignationBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
            .m_60918_(SoundType.f_56742_)
            .m_284180_(MapColor.f_283947_)
            .m_60913_(-1.0F, 3600000.0F)));

    public static final RegistryObject<Block> KNIGHT_HEAD =
            registerBlock("withered_knight_head_block", () -> new KnightHeadBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(-1.0F, 3600000.0F)
                    .m_60918_(SoundType.f_56742_)));

    /**
     * Registered straight to BLOCKS so registerBlock does not add a plain item under the same
     * name; ENLIGHTENED_BLOCK_ITEM supplies the item instead. The m_60953_ lambda returns 12 for
     * every state.
     */
    public static final RegistryObject<Block> ENLIGHTENED_BLOCK =
            BLOCKS.register("block_of_enlightenment", () -> new EnlightenedBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(-1.0F, 3600000.0F)
                    .m_60953_(state -> 12)
                    .m_60918_(SoundType.f_56742_)));

    /**
     * Reuses the block's id in ModItem.ITEMS. Calling get() inside the supplier defers the block
     * lookup until item registration runs.
     */
    public static final RegistryObject<Item> ENLIGHTENED_BLOCK_ITEM = ModItem.ITEMS.register("block_of_enlightenment",
            () -> new EnlightenedBlockItem(ENLIGHTENED_BLOCK.get(), new Item.Properties()));

    /**
     * No item is registered for this block here, so it cannot be held as an item through this
     * class.
     */
    public static final RegistryObject<Block> SLAVE_HEAD =
            BLOCKS.register("withered_slave_head", () -> new SlaveHeadBlock(BlockBehaviour.Properties.m_284310_()
                .m_60978_(6.0F).m_60918_(SoundType.f_56742_).m_60955_()));

    /**
     * The UniformInt built from 3 and 6 is passed to DropExperienceBlock as its experience amount.
     */
    public static final RegistryObject<Block> ESSENCE_ORE = registerBlock("essence_ore", () -> new DropExperienceBlock(
            BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60978_(2f).m_60999_(),
            UniformInt.m_146622_(3, 6)));

    public static final RegistryObject<Block> ESSENCE_LOG = registerBlock("essence_log",
            () -> new RotatedPillarBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_49999_).m_60978_(2f)));

    public static final RegistryObject<Block> ESSENCE_PLANKS = registerBlock("essence_planks",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)));

    /**
     * The trapdoor and the door share ModWoodTypes.ESSENCE_SET.
     */
    public static final RegistryObject<Block> ESSENCE_TRAPDOOR = registerBlock("essence_trapdoor",
            () -> new TrapDoorBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50216_).m_60955_(), ModWoodTypes.ESSENCE_SET));

    /**
     * The door needs a DoubleHighBlockItem, so it skips registerBlock, and ESSENCE_DOOR_ITEM
     * registers that item under the same name.
     */
    public static final RegistryObject<Block> ESSENCE_DOOR = BLOCKS.register("essence_door",
            () -> new DoorBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50154_).m_60955_(), ModWoodTypes.ESSENCE_SET));
    public static final RegistryObject<Item> ESSENCE_DOOR_ITEM = ModItem.ITEMS.register("essence_door",
            () -> new DoubleHighBlockItem(ESSENCE_DOOR.get(), new Item.Properties()));

    public static final RegistryObject<Block> ESSENCE_SIGN =
            BLOCKS.register("essence_sign", () -> new ModStandingSignBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50095_), ModWoodTypes.ESSENCE));
    /**
     * The supplier reads ESSENCE_SIGN.get(), so the standing sign must be registered first. Keep
     * this declaration below ESSENCE_SIGN, because entries register in the order they are
     * declared.
     */
    public static final RegistryObject<Block> ESSENCE_WALL_SIGN =
            BLOCKS.register("essence_wall_sign", () -> new ModWallSignBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50158_)
                    .m_60916_(ESSENCE_SIGN.get()), ModWoodTypes.ESSENCE));

    /**
     * Registers the block, then an item of the same name for it. Only the block's RegistryObject
     * is returned, so callers never hold the item entry.
     */
    private static <T extends Block> RegistryObject<T> registerBlock(String name, Supplier<T> block) {
        RegistryObject<T> toReturn = BLOCKS.register(name, block);
        registerBlockItem(name, toReturn);
        return toReturn;
    }

    private static <T extends Block> RegistryObject<Item> registerBlockItem(String name, RegistryObject<T> block) {
        // block.get() runs only inside the supplier, after the block itself has been registered.
        return ModItem.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
    }

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }

}
