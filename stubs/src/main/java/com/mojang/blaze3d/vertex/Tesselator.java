// Stand-in for Mojang's Tesselator: the one buffer builder; ending a batch draws nothing (what was drawn is already in host.Draw).
package com.mojang.blaze3d.vertex;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();

    private final BufferBuilder builder = new BufferBuilder();

    public static Tesselator getInstance() {
        return INSTANCE;
    }

    public BufferBuilder getBuilder() {
        return this.builder;
    }

    /** end */
    public void m_85914_() {
    }
}
