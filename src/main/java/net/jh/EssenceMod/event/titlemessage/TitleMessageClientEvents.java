/*
 * Registers, on the client's mod event bus only, an overlay drawn above every other GUI layer that
 * hands each frame's graphics context, partial tick and screen size to TitleMessageOverlay.render
 * and ignores the gui argument.
 */
package net.jh.EssenceMod.event.titlemessage;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TitleMessageClientEvents {

    @SubscribeEvent
    public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll(
                "death_message",
                (gui, guiGraphics, partialTick, width, height) ->
                        TitleMessageOverlay.render(guiGraphics, partialTick, width, height)
        );
    }
}
