/*
 * Drives a full-screen black fade out and back in, timed from one start timestamp shared by every
 * method. start() arms it. alpha() turns the elapsed milliseconds into an opacity and disarms
 * itself once the fade ends. render() paints that opacity, and the post-GUI render hook draws it
 * except while a SteleScreen is open.
 */
package net.jh.EssenceMod.entity.stele;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class SteleFade {
    public static final int FADE_OUT_MS = 400;
    public static final int HOLD_MS     = 500;
    public static final int FADE_IN_MS  = 700;

    /**
     * -1 means no fade is running; otherwise it holds the clock reading taken in start().
     */
    private static long start = -1L;

    private SteleFade() { }

    public static void start() {
        start = Util.m_137550_();
    }

    public static void reset() {
        start = -1L;
    }

    /**
     * Example: 1200 ms after start, 1200-400=800 is past the fade-out and 800-500=300 is past the
     * hold, so alpha is 1-300/700, about 0.57; the whole fade lasts 1600 ms.
     */
    public static float alpha() {
        if (start < 0L) return 0f;
        long t = Util.m_137550_() - start;
        if (t < FADE_OUT_MS) return (float) t / FADE_OUT_MS;
        t -= FADE_OUT_MS;
        if (t < HOLD_MS) return 1f;
        t -= HOLD_MS;
        if (t < FADE_IN_MS) return 1f - (float) t / FADE_IN_MS;
        start = -1L;
        return 0f;
    }

    public static void render(GuiGraphics g, int width, int height) {
        float a = alpha();
        if (a <= 0f) return;
        // Alpha goes in the top byte with the low 24 bits zero, so the fill is black; at full
        // opacity that is 255<<24.
        g.m_280509_(0, 0, width, height, ((int) (a * 255)) << 24);
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ instanceof SteleScreen) return;
        render(event.getGuiGraphics(), mc.m_91268_().m_85445_(), mc.m_91268_().m_85446_());
    }
}
