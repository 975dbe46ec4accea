// Stand-in for Epic Fight's SkinnedMesh: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.client.model;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.resources.ResourceLocation;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.OpenMatrix4f;

/** A mesh bound to an armature's joints. Mesh files are never loaded, so only the joints are drawn. */
public class SkinnedMesh implements Mesh {
    private final ResourceLocation id;

    public SkinnedMesh(ResourceLocation id) {
        this.id = id;
    }

    /** One vertex per joint, where the joint's pose puts it. */
    public void draw(PoseStack poseStack, VertexConsumer consumer, Mesh.DrawingFunction function, int packedLight, float r, float g, float b, float a,
                     int overlay, Armature armature, OpenMatrix4f[] poses) {
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Vector3f p = new Vector3f();
        for (Joint joint : armature.getJoints()) {
            OpenMatrix4f m = poses[joint.getId()];
            pose.transformPosition(m.m30, m.m31, m.m32, p);
            function.draw(consumer, p.x, p.y, p.z, r, g, b, a, 0.0F, 0.0F, overlay, packedLight);
        }
    }
}
