// Stand-in for Epic Fight's OpenMatrix4f: only what the essence mod calls, written from those calls (joml maths).
package yesman.epicfight.api.utils.math;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import net.minecraft.world.phys.Vec3;

/** A 4x4 matrix, fields named column then row (m30..m32 the translation); mulBack/mulFront/scale change it and return it. */
public class OpenMatrix4f {
    public float m00 = 1, m01, m02, m03, m10, m11 = 1, m12, m13, m20, m21, m22 = 1, m23, m30, m31, m32, m33 = 1;

    private OpenMatrix4f set(Matrix4f m) {
        this.m00 = m.m00(); this.m01 = m.m01(); this.m02 = m.m02(); this.m03 = m.m03();
        this.m10 = m.m10(); this.m11 = m.m11(); this.m12 = m.m12(); this.m13 = m.m13();
        this.m20 = m.m20(); this.m21 = m.m21(); this.m22 = m.m22(); this.m23 = m.m23();
        this.m30 = m.m30(); this.m31 = m.m31(); this.m32 = m.m32(); this.m33 = m.m33();
        return this;
    }

    public Matrix4f joml() {
        return new Matrix4f(this.m00, this.m01, this.m02, this.m03, this.m10, this.m11, this.m12, this.m13,
                this.m20, this.m21, this.m22, this.m23, this.m30, this.m31, this.m32, this.m33);
    }

    public static OpenMatrix4f createTranslation(float x, float y, float z) {
        return new OpenMatrix4f().set(new Matrix4f().translation(x, y, z));
    }

    public static OpenMatrix4f createRotatorDeg(float degrees, Vec3f axis) {
        return new OpenMatrix4f().set(new Matrix4f().rotation((float) Math.toRadians(degrees), axis.x, axis.y, axis.z));
    }

    /** this = this × a turn about the axis */
    public OpenMatrix4f rotateDeg(float degrees, Vec3f axis) {
        return mulBack(createRotatorDeg(degrees, axis));
    }

    /** this = this × other */
    public OpenMatrix4f mulBack(OpenMatrix4f other) {
        return set(joml().mul(other.joml()));
    }

    /** this = other × this */
    public OpenMatrix4f mulFront(OpenMatrix4f other) {
        return set(other.joml().mul(joml()));
    }

    public OpenMatrix4f scale(float x, float y, float z) {
        return set(joml().scale(x, y, z));
    }

    /** The point carried by the matrix. */
    public static Vec3 transform(OpenMatrix4f matrix, Vec3 v) {
        Vector3f p = matrix.joml().transformPosition(new Vector3f((float) v.f_82479_, (float) v.f_82480_, (float) v.f_82481_));
        return new Vec3(p.x, p.y, p.z);
    }
}
