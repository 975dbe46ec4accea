// Stand-in for Minecraft's GuiGraphics: records each fill, blit and text into the frame's draw record (host.Draw) with its colour and alpha.
package net.minecraft.client.gui;

import java.util.Locale;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import host.Draw;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    /** pose */
    public PoseStack m_280168_() {
        return this.pose;
    }

    /** setColor: the shader colour */
    public void m_280246_(float r, float g, float b, float a) {
        RenderSystem.setShaderColor(r, g, b, a);
    }

    /** fill: a rectangle of one ARGB colour */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        Draw.add("fill", String.format(Locale.ROOT, "#%08X", argb), 1);
    }

    /** blit: a part of a texture stretched over a rectangle, tinted by the shader colour */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int uWidth, int vHeight, int textureWidth, int textureHeight) {
        Draw.add("blit", texture + String.format(Locale.ROOT, " alpha %.2f", RenderSystem.getShaderColor()[3]), 1);
    }

    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        text(text.getString(), color);
    }

    /** drawString */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return text(text.getString(), color) + x;
    }

    /** drawString */
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return text(text.text(), color) + x;
    }

    /** A colour whose top six alpha bits are all zero draws opaque, as the game's font does. */
    private static int text(String s, int color) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        Draw.add("text", String.format(Locale.ROOT, "\"%s\" #%08X", s, color), 1);
        return s.length() * Font.CHAR_WIDTH;
    }
}
