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
            return () -> Draw.add(kind, key, 1);
        }
    }
}
