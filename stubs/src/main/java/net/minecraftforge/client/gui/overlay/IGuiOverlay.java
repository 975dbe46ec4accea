// Stand-in for Forge's IGuiOverlay: one layer of the HUD, drawn each frame.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;

@FunctionalInterface
public interface IGuiOverlay {
    void render(Gui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight);
}
