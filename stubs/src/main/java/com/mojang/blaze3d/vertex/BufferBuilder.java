// Stand-in for Mojang's BufferBuilder: keeps the mode and format it was begun with and counts the vertices ended since.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    private VertexFormat.Mode mode;
    private VertexFormat format;
    private int vertices;

    /** begin */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
        this.vertices = 0;
    }

    public int vertexCount() {
        return this.vertices;
    }

    @Override
    public void m_5752_() {
        this.vertices++;
    }
}
