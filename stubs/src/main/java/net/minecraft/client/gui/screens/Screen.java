// Stand-in for Minecraft's Screen: a full-screen menu with its lifecycle (init, tick, render, click, close, removed).
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    /** title */
    protected final Component f_96539_;
    /** minecraft */
    protected Minecraft f_96541_;
    /** font */
    protected Font f_96547_;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** Sets the screen up for this client and size, then the screen's own init. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_7856_();
    }

    /** init */
    protected void m_7856_() {
    }

    /** tick */
    public void m_86600_() {
    }

    /** render */
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
    }

    /** mouseClicked: true when the screen took the click */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    /** onClose: by default the screen goes at once */
    public void m_7379_() {
        this.f_96541_.m_91152_(null);
    }

    /** removed */
    public void m_7861_() {
    }

    /** isPauseScreen */
    public boolean m_7043_() {
        return true;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " \"" + this.f_96539_.getString() + "\"";
    }
}
