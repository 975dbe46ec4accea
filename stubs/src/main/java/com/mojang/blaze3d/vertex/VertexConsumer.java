// Stand-in for Mojang's VertexConsumer: only what the essence mod calls, written from those calls; a vertex is its elements then endVertex.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    /** vertex: the position */
    VertexConsumer m_5483_(double x, double y, double z);

    /** uv: the texture coordinates */
    VertexConsumer m_7421_(float u, float v);

    /** color */
    VertexConsumer m_85950_(float r, float g, float b, float a);

    /** uv2: the packed light */
    VertexConsumer m_85969_(int light);

    /** endVertex */
    void m_5752_();
}
