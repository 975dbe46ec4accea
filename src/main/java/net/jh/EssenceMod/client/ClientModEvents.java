/*
 * Client-only registration on the mod event bus. At client setup it adds the ESSENCE wood type to
 * Sheets. During the entity-renderer events it binds model layer locations to their layer
 * builders, and entity and block entity types to renderer constructors. Forge calls every
 * subscriber of an event, so both RegisterLayerDefinitions handlers and both RegisterRenderers
 * handlers run, and splitting them only groups the entries.
 */
package net.jh.EssenceMod.client;

import net.jh.EssenceMod.block.ModBlockEntities;
import net.jh.EssenceMod.block.ModWoodTypes;
import net.jh.EssenceMod.block.SlaveHead.SlaveHeadRenderer;
import net.jh.EssenceMod.block.enlightened.EnlightenedBlockModel;
import net.jh.EssenceMod.block.enlightened.EnlightenedBlockRenderer;
import net.jh.EssenceMod.client.ENBoom.ENBoomModel;
import net.jh.EssenceMod.client.ENBoom.ENBoomRenderer;
import net.jh.EssenceMod.client.bloods.SmokeHomingProjectileRenderer;
import net.jh.EssenceMod.client.bloods.WitherCustomModel;
import net.jh.EssenceMod.client.bloods.WitherSlashProjectileRenderer;
import net.jh.EssenceMod.client.bloods.armor.WitherBoots;
import net.jh.EssenceMod.client.bloods.armor.WitherChestplate;
import net.jh.EssenceMod.client.bloods.armor.WitherHelmet;
import net.jh.EssenceMod.client.bloods.armor.WitherLeggings;
import net.jh.EssenceMod.client.stick.EnlightenedChestplate;
import net.jh.EssenceMod.client.stick.EnlightenedHelmet;
import net.jh.EssenceMod.client.stick.EnlightenedLeggings;
import net.jh.EssenceMod.client.stick.staff.EnlightenedStaffModel;
import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.abilities.BlockE.Spike.RisingSpikeModel;
import net.jh.EssenceMod.entity.tombstone.StoneModel;
import net.jh.EssenceMod.entity.tombstone.TombstoneRenderer;
import net.jh.EssenceMod.entity.withered_slave_knight.armor.KnightHelmetModel;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.SignRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Client setup handlers run in parallel across mods. enqueueWork defers the lambda to the
        // main thread, so the shared Sheets wood-type table is not changed from a worker thread.
        event.enqueueWork(() -> {
            // Registering the wood type lets the SignRenderer bound to MOD_SIGN below look up sign
            // materials for ESSENCE.
            Sheets.addWoodType(ModWoodTypes.ESSENCE);
        });
    }

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Each call pairs a layer location with a supplier of its layer definition. A renderer
        // later bakes the model by passing the same location to its context, so the constant
        // registered here has to be the one that model's renderer uses.
        event.registerLayerDefinition(RisingSpikeModel.LAYER_LOCATION, RisingSpikeModel::createBodyLayer);
        event.registerLayerDefinition(WitherCustomModel.LAYER_LOCATION, WitherCustomModel::createBodyLayer);
        event.registerLayerDefinition(StoneModel.LAYER_LOCATION, StoneModel::createBodyLayer);
        event.registerLayerDefinition(WitheredGreataxeModel.LAYER_LOCATION, WitheredGreataxeModel::createBodyLayer);
        event.registerLayerDefinition(EnlightenedStaffModel.LAYER_LOCATION, EnlightenedStaffModel::createBodyLayer);
        event.registerLayerDefinition(ENBoomModel.LAYER_LOCATION, ENBoomModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The raw casts drop the generic type of each registered type, so the renderer constructor
        // reference is accepted without matching type arguments. Each get() resolves the
        // registered type when this event fires.
        event.registerBlockEntityRenderer((BlockEntityType) ModBlockEntities.SLAVE_HEAD_BE.get(), SlaveHeadRenderer::new);
        event.registerBlockEntityRenderer((BlockEntityType) ModBlockEntities.ENLIGHTENED_BLOCK_BE.get(), EnlightenedBlockRenderer::new);
        event.registerEntityRenderer((EntityType) ECEntities.TOMBSTONE.get(), TombstoneRenderer::new);
        event.registerEntityRenderer((EntityType) ECEntities.ENBOOM.get(), ENBoomRenderer::new);
        event.registerEntityRenderer((EntityType) ECEntities.LIGHTNING_STRIKE.get(), LightningStrikeRenderer::new);
        event.registerEntityRenderer((EntityType) ECEntities.SUMMONED_SIZE_BLOCK.get(), SummonedSizeBlockRenderer::new);
        event.registerEntityRenderer((EntityType) ECEntities.RISING_BLOCK.get(), RisingBlockRenderer::new);
        // SignRenderer is reused for the mod's sign block entity and relies on the wood type added
        // in onClientSetup.
        event.registerBlockEntityRenderer((BlockEntityType) ModBlockEntities.MOD_SIGN.get(), SignRenderer::new);
    }

    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // This second subscriber to the same layer event adds the wither and enlightened armor
        // pieces, plus the enlightened block and knight helmet models.
        event.registerLayerDefinition(WitherHelmet.LAYER_LOCATION, WitherHelmet::createBodyLayer);
        event.registerLayerDefinition(WitherChestplate.LAYER_LOCATION, WitherChestplate::createBodyLayer);
        event.registerLayerDefinition(WitherLeggings.LAYER_LOCATION, WitherLeggings::createBodyLayer);
        event.registerLayerDefinition(WitherBoots.LAYER_LOCATION, WitherBoots::createBodyLayer);
        event.registerLayerDefinition(EnlightenedBlockModel.LAYER_LOCATION, EnlightenedBlockModel::createBodyLayer);
        event.registerLayerDefinition(KnightHelmetModel.LAYER_LOCATION, KnightHelmetModel::createBodyLayer);
        event.registerLayerDefinition(EnlightenedHelmet.LAYER_LOCATION, EnlightenedHelmet::createBodyLayer);
        event.registerLayerDefinition(EnlightenedChestplate.LAYER_LOCATION, EnlightenedChestplate::createBodyLayer);
        event.registerLayerDefinition(EnlightenedLeggings.LAYER_LOCATION, EnlightenedLeggings::createBodyLayer);

    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each entity type here is mapped to a renderer factory, which is called with the renderer
        // context when renderers are built.
        event.registerEntityRenderer((EntityType) ECEntities.RISING_SPIKE.get(), RisingSpikeRenderer::new);
        event.registerEntityRenderer((EntityType) ECEntities.WITHER_SLAVE.get(), WitherSlaveRenderer::new);
        event.registerEntityRenderer((EntityType) ECEntities.WITHER_SLAVE_KNIGHT.get(), WitherSlaveKnightRenderer::new);
        event.registerEntityRenderer((EntityType) ECEntities.SMOKE_HOMING_PROJECTILE.get(), SmokeHomingProjectileRenderer::new);
        event.registerEntityRenderer((EntityType) ECEntities.WITHER_SLASH_PROJECTILE.get(), WitherSlashProjectileRenderer::new);
    }
}
