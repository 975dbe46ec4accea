// Stand-in for Mojang's DefaultVertexFormat: the vertex layouts the essence mod names.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /** PARTICLE: position, uv, colour, light */
    public static final VertexFormat f_85813_ = new VertexFormat("particle");
}
