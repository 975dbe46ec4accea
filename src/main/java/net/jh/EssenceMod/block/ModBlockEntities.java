/*
 * Declares block-entity types in a DeferredRegister under the "essence" namespace, each tied to
 * blocks from ModBlocks. Every type is built inside a supplier, so the ModBlocks entries are read
 * with get() only when that supplier runs, not when this class loads. register must be called with
 * the event bus, or none of these types is created.
 */
package net.jh.EssenceMod.block;

import net.jh.EssenceMod.block.SlaveHead.SlaveHeadBlockEntity;
import net.jh.EssenceMod.block.blood.SummonBlockEntity;
import net.jh.EssenceMod.block.enlightened.EnlightenedBlockEntity;
import net.jh.EssenceMod.block.knighthead.KnightHeadBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "essence");

    /**
     * The registry name here is withered_slave_head, without the _be suffix the other entries use.
     * It is the id stored with saved block entities, so changing it breaks existing placements.
     */
    public static final RegistryObject<BlockEntityType<SlaveHeadBlockEntity>> SLAVE_HEAD_BE =
            BLOCK_ENTITIES.register("withered_slave_head", () -> BlockEntityType.Builder.m_155273_(SlaveHeadBlockEntity::new,
                    ModBlocks.SLAVE_HEAD.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<KnightHeadBlockEntity>> KNIGHT_HEAD_BE =
            BLOCK_ENTITIES.register("knight_head_be", () -> BlockEntityType.Builder.m_155273_(KnightHeadBlockEntity::new,
                    ModBlocks.KNIGHT_HEAD.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<SummonBlockEntity>> SUMMON_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("summon_block_be", () -> BlockEntityType.Builder.m_155273_(SummonBlockEntity::new,
                    ModBlocks.SUMMON_BLOCK.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<EnlightenedBlockEntity>> ENLIGHTENED_BLOCK_BE =
            BLOCK_ENTITIES.register("enlightened_block_be", () -> BlockEntityType.Builder.m_155273_(EnlightenedBlockEntity::new,
                    ModBlocks.ENLIGHTENED_BLOCK.get()).m_58966_(null));

    /**
     * The one type listed for two blocks: both the standing and the wall essence sign create
     * ModSignBlockEntity under MOD_SIGN.
     */
    public static final RegistryObject<BlockEntityType<ModSignBlockEntity>> MOD_SIGN =
            BLOCK_ENTITIES.register("mod_sign", () -> BlockEntityType.Builder.m_155273_(ModSignBlockEntity::new,
                    ModBlocks.ESSENCE_SIGN.get(), ModBlocks.ESSENCE_WALL_SIGN.get()).m_58966_(null));
    
    /**
     * Hands the register to the bus; the suppliers above run only after this call.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
