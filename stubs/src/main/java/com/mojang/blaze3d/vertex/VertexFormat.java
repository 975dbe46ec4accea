// Stand-in for Mojang's VertexFormat: a named vertex layout and the draw modes.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    private final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }

    public enum Mode {
        QUADS
    }
}
