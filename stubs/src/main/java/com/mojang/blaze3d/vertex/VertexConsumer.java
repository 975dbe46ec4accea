// Stand-in for Mojang's VertexConsumer: only what the essence mod calls, written from those calls; a vertex is its elements then endVertex, and what is drawn is recorded by vertex count, so the elements are taken and not kept.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface VertexConsumer {
    /** vertex: the position moved by the pose matrix */
    default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        Vector3f p = pose.transformPosition(x, y, z, new Vector3f());
        return m_5483_(p.x, p.y, p.z);
    }

    /** vertex: the position */
    default VertexConsumer m_5483_(double x, double y, double z) {
        return this;
    }

    /** uv: the texture coordinates */
    default VertexConsumer m_7421_(float u, float v) {
        return this;
    }

    /** color */
    default VertexConsumer m_85950_(float r, float g, float b, float a) {
        return this;
    }

    /** uv2: the packed light */
    default VertexConsumer m_85969_(int light) {
        return this;
    }

    /** overlayCoords */
    default VertexConsumer m_86008_(int overlay) {
        return this;
    }

    /** normal */
    default VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
        return this;
    }

    /** endVertex */
    void m_5752_();
}
