/*
 * Entry point of the essence mod. The constructor fetches the mod event bus and passes it to each
 * registration class in turn: blocks, block entities, items, creative tabs, sounds, particle types
 * and entities. It then subscribes three handlers. Epic Fight's animation registry event receives
 * the mod's animation builder. Common setup registers networking, and client setup applies the
 * entity-culling compatibility step. The class keeps no state of its own; all its work runs
 * through the bus.
 */
package net.jh.EssenceMod;

import net.jh.EssenceMod.anim.EssenceAnim;
import net.jh.EssenceMod.block.ModBlockEntities;
import net.jh.EssenceMod.block.ModBlocks;
import net.jh.EssenceMod.compat.EntityCullingCompat;
import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.item.ModCreativeModTabs;
import net.jh.EssenceMod.item.ModItem;
import net.jh.EssenceMod.network.ModNetworking;
import net.jh.EssenceMod.particle.ECParticles;
import net.jh.EssenceMod.sound.ModSounds;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import yesman.epicfight.api.animation.AnimationManager;

/**
 * The mod's start. Every registry is attached to the mod bus here, before the registry events
 * fire.
 */
@Mod("essence")
public class EssenceMod {

    public EssenceMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.register(bus);
        ModBlockEntities.register(bus);
        ModItem.register(bus);
        ModCreativeModTabs.register(bus);
        ModSounds.register(bus);
        ECParticles.PARTICLE_TYPES.register(bus);
        ECEntities.register(bus);
        // addListener takes the event type from each method reference's parameter, so each handler
        // must keep exactly one event parameter of the right type.
        bus.addListener(this::registerAnimations);
        bus.addListener(this::commonSetup);
        bus.addListener(this::clientSetup);
    }

    private void registerAnimations(AnimationManager.AnimationRegistryEvent event) {
        // Registers EssenceAnim's builder under the essence namespace whenever Epic Fight fires
        // its registry event.
        event.newBuilder("essence", EssenceAnim::build);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Common setup runs on both client and server, after the registry events have finished.
        ModNetworking.register();
    }

    private void clientSetup(FMLClientSetupEvent event) {
        // Client setup fires only on the physical client, so the culling compatibility step never
        // runs on a dedicated server.
        EntityCullingCompat.apply();
    }
}
