// Stand-in for Minecraft's ModelPart: a baked part with its cubes, its pose and its named children; drawing it emits four vertices per cube face through the PoseStack.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public final class ModelPart {
    /** Corners of a cube's faces (bit 1 = max x, bit 2 = max y, bit 4 = max z): -y, +y, -x, +x, -z, +z. */
    private static final int[][] FACES = {{0, 1, 5, 4}, {2, 3, 7, 6}, {0, 4, 6, 2}, {1, 3, 7, 5}, {0, 2, 3, 1}, {4, 5, 7, 6}};

    public float x, y, z, xRot, yRot, zRot;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public void setPose(PartPose pose) {
        this.x = pose.x();
        this.y = pose.y();
        this.z = pose.z();
        this.xRot = pose.xRot();
        this.yRot = pose.yRot();
        this.zRot = pose.zRot();
    }

    public void copyFrom(ModelPart other) {
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
        this.xRot = other.xRot;
        this.yRot = other.yRot;
        this.zRot = other.zRot;
    }

    /** getChild */
    public ModelPart m_171324_(String name) {
        ModelPart child = this.children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** Cubes in this part and all below it. */
    public int cubeCount() {
        return this.cubes.size() + this.children.values().stream().mapToInt(ModelPart::cubeCount).sum();
    }

    /** The part's pivot (pixels, 16 a block) and its rotation about z, then y, then x. */
    public void translateAndRotate(PoseStack poseStack) {
        poseStack.m_252880_(this.x / 16.0F, this.y / 16.0F, this.z / 16.0F);
        if (this.xRot != 0 || this.yRot != 0 || this.zRot != 0) {
            poseStack.m_85850_().m_252922_().rotateZYX(this.zRot, this.yRot, this.xRot);
            poseStack.m_85850_().m_252943_().rotateZYX(this.zRot, this.yRot, this.xRot);
        }
    }

    /** render: this part and its children, unless hidden */
    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        if (!this.visible || (this.cubes.isEmpty() && this.children.isEmpty())) return;
        poseStack.m_85836_();
        translateAndRotate(poseStack);
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Vector3f p = new Vector3f();
        for (Cube cube : this.cubes) {
            for (int f = 0; f < 6; f++) {
                float[] uv = cube.uv[f];
                for (int k = 0; k < 4; k++) {
                    int c = FACES[f][k];
                    pose.transformPosition((c & 1) != 0 ? cube.max.x : cube.min.x, (c & 2) != 0 ? cube.max.y : cube.min.y, (c & 4) != 0 ? cube.max.z : cube.min.z, p);
                    consumer.m_5483_(p.x, p.y, p.z).m_85950_(red, green, blue, alpha)
                            .m_7421_(k == 0 || k == 3 ? uv[0] : uv[2], k < 2 ? uv[1] : uv[3]).m_85969_(packedLight).m_5752_();
                }
            }
        }
        for (ModelPart child : this.children.values()) child.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        poseStack.m_85849_();
    }

    /**
     * A box in blocks (grown by its deformation) and the texture rectangle of each face (u0, v0,
     * u1, v1 as fractions of the texture), in the order of FACES.
     */
    public record Cube(Vector3f min, Vector3f max, float[][] uv) {
    }
}
