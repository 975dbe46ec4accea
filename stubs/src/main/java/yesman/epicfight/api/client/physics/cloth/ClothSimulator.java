// Stand-in for Epic Fight's ClothSimulator: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.client.physics.cloth;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.client.model.Mesh;
import yesman.epicfight.api.client.model.Meshes;
import yesman.epicfight.api.client.model.SkinnedMesh;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.physics.PhysicsSimulator;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec3f;

/** The cloth a wearer keeps running, by key; the cloth's mesh names it only. */
public class ClothSimulator extends PhysicsSimulator<ResourceLocation, ClothSimulator.ClothObjectBuilder, Meshes.MeshAccessor<SkinnedMesh>, ClothSimulator.ClothObject, ClothSimulatable> {
    public static final ResourceLocation PLAYER_CLOAK = new ResourceLocation("epicfight", "player_cloak");

    @Override
    protected ClothObject create(Meshes.MeshAccessor<SkinnedMesh> mesh, ClothObjectBuilder builder, ClothSimulatable subject) {
        return new ClothObject(builder, subject);
    }

    public static final class ClothObjectBuilder {
        private Joint parentJoint;
        private final Map<Joint, Float> colliders = new LinkedHashMap<>();

        public static ClothObjectBuilder create() {
            return new ClothObjectBuilder();
        }

        /** The joint the cloth hangs from. */
        public ClothObjectBuilder parentJoint(Joint joint) {
            this.parentJoint = joint;
            return this;
        }

        /** Spheres (joint, radius) the cloth stays out of. */
        public ClothObjectBuilder putAll(Map<Joint, Float> colliders) {
            this.colliders.putAll(colliders);
            return this;
        }
    }

    /**
     * Mesh files are never loaded, so the cloth is a sheet of particles in world space: its top row
     * hangs behind the parent joint at shoulder height and follows it; the rest falls, keeps its
     * spacing and stays out of the colliders.
     */
    public static final class ClothObject {
        private static final int COLUMNS = 5, ROWS = 6;
        private static final float WIDTH = 0.15F, DROP = 0.18F, DAMPING = 0.9F;
        private final Joint parent;
        private final Map<Joint, Float> colliders;
        private final Map<Integer, Particle> particles = new LinkedHashMap<>();

        ClothObject(ClothObjectBuilder builder, ClothSimulatable subject) {
            this.parent = builder.parentJoint;
            this.colliders = Map.copyOf(builder.colliders);
            Vec3 pos = subject.getAccuratePartialLocation(1.0F);
            OpenMatrix4f world = OpenMatrix4f.createTranslation((float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_)
                    .rotateDeg(180.0F - subject.getAccurateYRot(1.0F), Vec3f.Y_AXIS);
            OpenMatrix4f anchor = joint(world, subject.getArmature(), subject.getSimulatableAnimator().getPose(1.0F), null, this.parent);
            for (int i = 0; i < COLUMNS * ROWS; i++) this.particles.put(i, new Particle(at(anchor, i % COLUMNS, i / COLUMNS)));
        }

        /** The joint's place in the world: from the given poses, else the armature's, else its rest position. */
        private static OpenMatrix4f joint(OpenMatrix4f world, Armature armature, Pose pose, OpenMatrix4f[] poses, Joint joint) {
            OpenMatrix4f m = poses != null && joint.getId() < poses.length ? poses[joint.getId()]
                    : armature != null ? armature.getBindedTransformFor(pose, joint)
                    : OpenMatrix4f.createTranslation(joint.restPosition().x, joint.restPosition().y, joint.restPosition().z);
            return OpenMatrix4f.createTranslation(0, 0, 0).mulBack(world).mulBack(m);
        }

        /** Column c, row r of the sheet, 0.65 above the joint, 0.15 behind it (the model faces -z). */
        private static Vec3f at(OpenMatrix4f anchor, int c, int r) {
            Vec3 p = OpenMatrix4f.transform(anchor, new Vec3((c - (COLUMNS - 1) / 2.0) * WIDTH, 0.65 - r * DROP, 0.15));
            return new Vec3f((float) p.f_82479_, (float) p.f_82480_, (float) p.f_82481_);
        }

        /** One step: the top row to the joint, the rest moved by its momentum and the gravity of a tick, then held in shape. */
        public void tick(ClothSimulatable subject, Function<Float, OpenMatrix4f> colliderProvider, float partialTick, Armature armature, OpenMatrix4f[] poses) {
            OpenMatrix4f world = colliderProvider.apply(partialTick);
            Pose pose = subject.getSimulatableAnimator().getPose(partialTick);
            OpenMatrix4f anchor = joint(world, armature, pose, poses, this.parent);
            float fall = subject.getGravity() / 400.0F;
            this.particles.forEach((i, p) -> {
                Vec3f now = p.position;
                p.position = i < COLUMNS ? at(anchor, i, 0) : new Vec3f(now.x + (now.x - p.previous.x) * DAMPING,
                        now.y + (now.y - p.previous.y) * DAMPING - fall, now.z + (now.z - p.previous.z) * DAMPING);
                p.previous = now;
            });
            Map<Vec3, Float> spheres = new LinkedHashMap<>();
            this.colliders.forEach((j, radius) -> spheres.put(OpenMatrix4f.transform(joint(world, armature, pose, poses, j), Vec3.f_82478_), radius * subject.getScale()));
            for (int k = 0; k < 4; k++) {
                for (int i = COLUMNS; i < COLUMNS * ROWS; i++) {
                    keep(i, i - COLUMNS, DROP);
                    if (i % COLUMNS > 0) keep(i, i - 1, WIDTH);
                }
                for (int i = COLUMNS; i < COLUMNS * ROWS; i++) {
                    Particle p = this.particles.get(i);
                    spheres.forEach((c, r) -> {
                        float dx = p.position.x - (float) c.f_82479_, dy = p.position.y - (float) c.f_82480_, dz = p.position.z - (float) c.f_82481_;
                        float d = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
                        if (d < r && d > 1.0E-6F) p.position = new Vec3f((float) c.f_82479_ + dx * r / d, (float) c.f_82480_ + dy * r / d, (float) c.f_82481_ + dz * r / d);
                    });
                }
            }
        }

        /** Moves the two particles the length apart; one in the top row stays. */
        private void keep(int a, int b, float length) {
            Particle pa = this.particles.get(a), pb = this.particles.get(b);
            float dx = pa.position.x - pb.position.x, dy = pa.position.y - pb.position.y, dz = pa.position.z - pb.position.z;
            float d = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (d < 1.0E-6F) return;
            float diff = (d - length) / d, wa = b < COLUMNS ? 1.0F : 0.5F, wb = 1.0F - wa;
            pa.position = new Vec3f(pa.position.x - dx * diff * wa, pa.position.y - dy * diff * wa, pa.position.z - dz * diff * wa);
            pb.position = new Vec3f(pb.position.x + dx * diff * wb, pb.position.y + dy * diff * wb, pb.position.z + dz * diff * wb);
        }

        /** Scales the stack by the parent joint's pose scale. */
        public void scaleFromPose(PoseStack poseStack, OpenMatrix4f[] poses) {
            if (poses == null || this.parent.getId() >= poses.length) return;
            Vector3f s = poses[this.parent.getId()].joml().getScale(new Vector3f());
            poseStack.m_85841_(s.x, s.y, s.z);
        }

        /** The sheet as triangles, two a cell, through the stack. */
        public void drawPosed(PoseStack poseStack, VertexConsumer consumer, Mesh.DrawingFunction function, int packedLight, float r, float g, float b, float a,
                              int overlay, Armature armature, OpenMatrix4f[] poses) {
            Matrix4f pose = poseStack.m_85850_().m_252922_();
            Vector3f v = new Vector3f();
            for (int i = 0; i < COLUMNS * (ROWS - 1); i++) {
                if (i % COLUMNS == COLUMNS - 1) continue;
                for (int corner : new int[]{i, i + 1, i + COLUMNS + 1, i, i + COLUMNS + 1, i + COLUMNS}) {
                    Vec3f p = this.particles.get(corner).position;
                    pose.transformPosition(p.x, p.y, p.z, v);
                    function.draw(consumer, v.x, v.y, v.z, r, g, b, a, (corner % COLUMNS) / (COLUMNS - 1.0F), (corner / COLUMNS) / (ROWS - 1.0F), overlay, packedLight);
                }
            }
        }
    }

    static final class Particle {
        Vec3f position, previous;

        Particle(Vec3f position) {
            this.position = this.previous = position;
        }
    }
}
