// Stand-in for Mojang's PoseStack: a stack of model matrices, with real joml matrix maths.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        this.poses.push(new Pose(new Matrix4f(), new Matrix3f()));
    }

    /** pushPose */
    public void m_85836_() {
        Pose top = this.poses.peek();
        this.poses.push(new Pose(new Matrix4f(top.pose), new Matrix3f(top.normal)));
    }

    /** popPose */
    public void m_85849_() {
        if (this.poses.size() == 1) throw new IllegalStateException("Pose stack underflow");
        this.poses.pop();
    }

    /** translate */
    public void m_85837_(double x, double y, double z) {
        m_252880_((float) x, (float) y, (float) z);
    }

    /** translate */
    public void m_252880_(float x, float y, float z) {
        this.poses.peek().pose.translate(x, y, z);
    }

    /** scale */
    public void m_85841_(float x, float y, float z) {
        Pose p = this.poses.peek();
        p.pose.scale(x, y, z);
        // The normal matrix takes the plain reciprocals, unlike Minecraft's PoseStack, which skips
        // equal positive factors and rescales the reciprocals by an inverse cube root.
        if (x != 0 && y != 0 && z != 0) p.normal.scale(1 / x, 1 / y, 1 / z);
    }

    /** mulPose */
    public void m_252781_(Quaternionf rotation) {
        Pose p = this.poses.peek();
        p.pose.rotate(rotation);
        p.normal.rotate(rotation);
    }

    /** mulPoseMatrix */
    public void m_252931_(Matrix4f matrix) {
        this.poses.peek().pose.mul(matrix);
    }

    /** last */
    public Pose m_85850_() {
        return this.poses.peek();
    }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        /** pose */
        public Matrix4f m_252922_() {
            return this.pose;
        }

        /** normal */
        public Matrix3f m_252943_() {
            return this.normal;
        }
    }
}
