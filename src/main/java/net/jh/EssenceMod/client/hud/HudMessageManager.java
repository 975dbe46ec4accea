package net.jh.EssenceMod.client.hud;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 底部字幕: a caption near the bottom of the screen over a shadow band. The band fades in, then the
 * text fades in, holds and fades out, then the band fades out, all in client ticks. A new message
 * replaces the one showing and starts from the beginning.
 */
@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class HudMessageManager {

    private static final ResourceLocation SHADOW =
            new ResourceLocation("essence", "textures/gui/hud_message_shadow.png");
    private static final int SHADOW_TEX_W = 1000;
    private static final int SHADOW_TEX_H = 500;
    /** The band is drawn this tall across the whole width, centred on the text line. */
    private static final int BAND_HEIGHT = 40;
    /** Distance of the text's centre above the bottom edge. */
    private static final int BOTTOM_OFFSET = 40;

    /** Band in, text in, hold, text out, band out, colour: the one-argument form's style. */
    private static final int[] DEFAULT_STYLE = {5, 10, 60, 10, 5, 0xFFFFFF};

    private static Component message;
    private static int shadowFadeIn, textFadeIn, hold, textFadeOut, shadowFadeOut, rgb;
    private static int age;

    private HudMessageManager() {
    }

    public static void showMessage(Component text) {
        showMessage(text, DEFAULT_STYLE[0], DEFAULT_STYLE[1], DEFAULT_STYLE[2],
                DEFAULT_STYLE[3], DEFAULT_STYLE[4], DEFAULT_STYLE[5]);
    }

    public static void showMessage(Component text, int shadowFadeInTicks, int textFadeInTicks, int holdTicks,
                                   int textFadeOutTicks, int shadowFadeOutTicks, int textColorRgb) {
        message = text;
        shadowFadeIn = Math.max(0, shadowFadeInTicks);
        textFadeIn = Math.max(0, textFadeInTicks);
        hold = Math.max(0, holdTicks);
        textFadeOut = Math.max(0, textFadeOutTicks);
        shadowFadeOut = Math.max(0, shadowFadeOutTicks);
        rgb = textColorRgb;
        age = 0;
    }

    /**
     * The text is in from the end of the band's fade-in until the start of the band's fade-out;
     * the band covers the whole timeline.
     */
    private static float shadowAlpha(float t) {
        float textEnd = shadowFadeIn + textFadeIn + hold + textFadeOut;
        if (t < shadowFadeIn) return ramp(t, 0, shadowFadeIn);
        return 1f - ramp(t, textEnd, textEnd + shadowFadeOut);
    }

    private static float textAlpha(float t) {
        float in = shadowFadeIn;
        float holdStart = in + textFadeIn;
        float outStart = holdStart + hold;
        if (t < holdStart) return ramp(t, in, holdStart);
        return 1f - ramp(t, outStart, outStart + textFadeOut);
    }

    /** 0 to 1 between a and b; a step at b when the span is empty. */
    private static float ramp(float t, float a, float b) {
        if (b <= a) return t >= b ? 1f : 0f;
        return Math.max(0f, Math.min(1f, (t - a) / (b - a)));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || message == null) return;
        age++;
        if (age >= shadowFadeIn + textFadeIn + hold + textFadeOut + shadowFadeOut) message = null;
    }

    public static void render(GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
        if (message == null) return;
        float t = age + partialTick;
        int centerY = screenHeight - BOTTOM_OFFSET;

        float bandAlpha = shadowAlpha(t);
        if (bandAlpha > 0f) {
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            guiGraphics.m_280246_(1f, 1f, 1f, bandAlpha);
            guiGraphics.m_280411_(SHADOW, 0, centerY - BAND_HEIGHT / 2, screenWidth, BAND_HEIGHT,
                    0, 0, SHADOW_TEX_W, SHADOW_TEX_H, SHADOW_TEX_W, SHADOW_TEX_H);
            guiGraphics.m_280246_(1f, 1f, 1f, 1f);
        }

        // Alphas of 3 or less are skipped: the font draws a colour with no alpha bits opaque.
        int alpha = (int) (textAlpha(t) * 255);
        if (alpha <= 3) return;
        Font font = Minecraft.m_91087_().f_91062_;
        guiGraphics.m_280653_(font, message, screenWidth / 2, centerY - font.f_92710_ / 2, (alpha << 24) | (rgb & 0x00FFFFFF));
    }

    /** Registers the caption as its own GUI overlay, on the client's mod bus. */
    @Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Overlay {
        @SubscribeEvent
        public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
            event.registerAboveAll("hud_message",
                    (gui, guiGraphics, partialTick, width, height) -> render(guiGraphics, partialTick, width, height));
        }
    }
}
