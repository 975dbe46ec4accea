/*
 * Turns a point given relative to an Epic Fight armature joint into a Minecraft world position. It
 * takes the entity's patch, armature and current pose, then gets the joint's transform for that
 * pose. It combines that transform with a matrix built from the entity position, a 180-degree Y
 * rotation and the patch's model matrix, then transforms the local point. A missing piece or a
 * runtime exception yields null.
 */
package net.jh.EssenceMod.util;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * JointPosUtil —— 把 Epic Fight 的关节局部坐标（比如 torso / toolL / toolR）转成 Minecraft 世界坐标
 *
 *   1) 从 entitypatch 拿 Armature（骨骼结构）；
 *   2) 确保有 pose：EpicFightCapabilities.getEntityPatch(...).getAnimator().getPose(partialTicks)；
 *   3) 用 Armature#getBindedTransformFor(pose, joint) 取得“当前姿态下”的关节矩阵；
 *   4) 再乘实体世界位置、水平朝向，最后 transform 到世界坐标。
 */
public final class JointPosUtil {
    private JointPosUtil() {}

    /**
     * Zero offset, so the two-argument overload returns the joint origin itself.
     */
    private static final Vec3f ZERO_OFFSET = new Vec3f(0.0F, 0.0F, 0.0F);

    /** 求“关节在世界里的当前位置”（不带额外偏移，等于直接问你“torso/toolL/toolR 现在在哪”） */
    @Nullable
    public static Vec3 getJointWorldPos(LivingEntity entity, Joint joint) {
        return getJointWorldPos(entity, joint, ZERO_OFFSET);
    }

    /**
     * 求关节局部点在世界里的当前位置
     * @param entity 实体
     * @param joint  骨骼关节
     * @param localPos 关节局部坐标（相对于关节原点的偏移）
     */
    @Nullable
    public static Vec3 getJointWorldPos(LivingEntity entity, Joint joint, Vec3f localPos) {
        if (entity == null || joint == null) return null;
        try {
            LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(entity, LivingEntityPatch.class);
            if (patch == null) return null;
            Armature armature = patch.getArmature();
            // Pose and model matrix are both taken at partial tick 1.0, not an interpolated render
            // frame.
            Pose pose = patch.getAnimator().getPose(1.0F);
            if (armature == null || pose == null) return null;

            // 相对于骨骼根部，沿关节链走到目标关节
            OpenMatrix4f root = armature.getBindedTransformFor(pose, joint);

            // 实体世界位置 × 水平朝向（仅绕Y轴），方向与 EntityPatch#getModelMatrix 一致
            Vec3 wp = entity.m_20182_();
            // Keep the order translation, Y rotation, model matrix: matrix products don't commute,
            // so reordering changes the result.
            OpenMatrix4f world = OpenMatrix4f.createTranslation((float) wp.f_82479_, (float) wp.f_82480_, (float) wp.f_82481_)
                    .mulBack(OpenMatrix4f.createRotatorDeg(180.0F, Vec3f.Y_AXIS)
                    .mulBack(patch.getModelMatrix(1.0F)));
            // Combines the joint transform with the world matrix, carrying points from armature
            // space into world space.
            root = root.mulFront(world);

            // 最后把局部点也变成世界点
            return OpenMatrix4f.transform(root, localPos.toDoubleVector());
        } catch (RuntimeException ignored) {
            // Runtime failures return the same null as missing data, so callers can't tell them
            // apart.
            return null;
        }
    }
}
