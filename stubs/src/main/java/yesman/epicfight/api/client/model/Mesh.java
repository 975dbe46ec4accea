// Stand-in for Epic Fight's Mesh: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.client.model;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface Mesh {
    /** How one vertex is written into the consumer. */
    @FunctionalInterface
    interface DrawingFunction {
        DrawingFunction NEW_ENTITY = (consumer, x, y, z, r, g, b, a, u, v, overlay, light) ->
                consumer.m_5483_(x, y, z).m_85950_(r, g, b, a).m_7421_(u, v).m_85969_(light).m_5752_();

        void draw(VertexConsumer consumer, float x, float y, float z, float r, float g, float b, float a, float u, float v, int overlay, int light);
    }
}
