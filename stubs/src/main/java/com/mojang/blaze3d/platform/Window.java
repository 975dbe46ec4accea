// Stand-in for Mojang's Window: the game window, 854 x 480 at GUI scale 2.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width = 854, height = 480, guiScale = 2;

    /** getGuiScaledWidth */
    public int m_85445_() {
        return this.width / this.guiScale;
    }

    /** getGuiScaledHeight */
    public int m_85446_() {
        return this.height / this.guiScale;
    }
}
