/*
 * Registers, on the client only, how the five custom entities are drawn. CE5, CE6 and the CE6
 * clone get plain renderers, and all five types get Epic Fight patched renderers. The patched
 * meshes match the armatures chosen in ModEvent: BIPED_OLD_TEX for the biped-based types and
 * SKELETON for the two wither slave types.
 */
package net.jh.EssenceMod.event;

import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.blood.CE5Renderer;
import net.jh.EssenceMod.entity.stick.CE6Renderer;
import net.jh.EssenceMod.entity.stick_clone.CE6CloneRenderer;
import net.jh.EssenceMod.entity.stick_clone.PCE6CloneRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.client.forgeevent.PatchedRenderersEvent;
import yesman.epicfight.api.client.model.Meshes;
import yesman.epicfight.client.renderer.patched.entity.PHumanoidRenderer;

@Mod.EventBusSubscriber(modid = "essence",bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModEventClient {

    @SubscribeEvent
    public static void rendererRegister(EntityRenderersEvent.RegisterRenderers event) {

        // The two wither slave types get no renderer in this method, only the patched ones below.
        event.registerEntityRenderer(ECEntities.CE5.get(), CE5Renderer::new);

        event.registerEntityRenderer(ECEntities.CE6.get(), CE6Renderer::new);
        event.registerEntityRenderer(ECEntities.CE6_CLONE.get(), CE6CloneRenderer::new);
    }

    @SubscribeEvent
    public static void onPatchedRenderer(PatchedRenderersEvent.Add event) {
        // Each factory builds the patched renderer from the event's context and the given type,
        // then calls initLayerLast on it with the same context and type before returning it. CE5
        // and CE6 use the stock PHumanoidRenderer, and the clone uses its own subclass.
        event.addPatchedEntityRenderer(ECEntities.CE5.get(), (entityType) -> new PHumanoidRenderer(Meshes.BIPED_OLD_TEX, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));

        event.addPatchedEntityRenderer(ECEntities.CE6.get(), (entityType) -> new PHumanoidRenderer(Meshes.BIPED_OLD_TEX, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        //ce6分身渲染器
        event.addPatchedEntityRenderer(ECEntities.CE6_CLONE.get(), (entityType) -> new PCE6CloneRenderer(Meshes.BIPED_OLD_TEX, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        event.addPatchedEntityRenderer(ECEntities.WITHER_SLAVE.get(), (entityType) -> new PHumanoidRenderer(Meshes.SKELETON, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        event.addPatchedEntityRenderer(ECEntities.WITHER_SLAVE_KNIGHT.get(), (entityType) -> new PHumanoidRenderer(Meshes.SKELETON, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
    }

}
