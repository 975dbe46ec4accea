// Stand-in for Minecraft's MultiBufferSource: a vertex consumer per render type; the frame's one counts the vertices into host.Draw.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import host.Draw;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    /** What is drawn through it is counted under a kind ("entity", ...) and a key (the type's id), per render type. */
    class BufferSource implements MultiBufferSource {
        private final String kind, key;

        public BufferSource(String kind, String key) {
            this.kind = kind;
            this.key = key;
        }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            String key = this.key + " " + type;
            return new VertexConsumer() {
                @Override
                public VertexConsumer m_5483_(double x, double y, double z) {
                    return this;
                }

                @Override
                public VertexConsumer m_7421_(float u, float v) {
                    return this;
                }

                @Override
                public VertexConsumer m_85950_(float r, float g, float b, float a) {
                    return this;
                }

                @Override
                public VertexConsumer m_85969_(int light) {
                    return this;
                }

                @Override
                public void m_5752_() {
                    Draw.add(kind, key, 1);
                }
            };
        }
    }
}
