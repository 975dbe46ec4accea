// Stand-in for Minecraft's Gui: the in-game HUD; here the overlay (action bar) message above the hotbar.
package net.minecraft.client.gui;

import host.Out;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class Gui {
    private static final int MESSAGE_TICKS = 60;

    private final Minecraft minecraft;
    private Component overlayMessage;
    private int overlayMessageTime;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** setOverlayMessage: shown for three seconds; a change of text prints */
    public void m_93063_(Component message, boolean animateColor) {
        if (this.overlayMessage == null || !this.overlayMessage.getString().equals(message.getString())) {
            String s = message.getString();
            Out.line("actionbar", s.isEmpty() ? "(empty, client)" : s + " (client)");
        }
        this.overlayMessage = message;
        this.overlayMessageTime = MESSAGE_TICKS;
    }

    public void tick() {
        if (this.overlayMessageTime > 0) this.overlayMessageTime--;
    }

    /** The HUD's own part of the frame: the overlay message while its time lasts. */
    public void render(GuiGraphics g, float partialTick) {
        if (this.overlayMessageTime <= 0 || this.overlayMessage.getString().isEmpty()) return;
        int w = this.minecraft.m_91268_().m_85445_(), h = this.minecraft.m_91268_().m_85446_();
        g.m_280653_(this.minecraft.f_91062_, this.overlayMessage, w / 2, h - 68, 0xFFFFFF);
    }
}
