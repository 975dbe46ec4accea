/*
 * Registers, on the client mod bus only, the Stele's model layer definition and the factory that
 * builds its renderer.
 */
package net.jh.EssenceMod.entity.stele;

import net.jh.EssenceMod.entity.ECEntities;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only mod-bus registrations for the Stele entity: its model layer and
 * renderer.
 */
@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class SteleClientEvents {

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Ties `SteleModel.LAYER_LOCATION` to `createBodyLayer`, which supplies that layer's
        // geometry.
        event.registerLayerDefinition(SteleModel.LAYER_LOCATION, SteleModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // `ECEntities.STELE.get()` must resolve to the registered entity type at this point.
        event.registerEntityRenderer(ECEntities.STELE.get(), SteleRenderer::new);
    }
}
