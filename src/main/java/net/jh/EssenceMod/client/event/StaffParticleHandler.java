/*
 * Client-only Forge tick listener that adds particle effects around entities carrying the
 * Enlightened Staff. At the end of each unpaused client tick it walks every entity the client
 * level lists, skipping non-living or non-m_6084_ ones. A living entity holding ENLIGHTENED_STAFF
 * in its main hand gets soft light particles at two points on the biped toolR joint, at local z
 * +1.3 and −1.5. CE6 entities with an active spark also get lightning sparks at those two points
 * and random sparks around seven body joints, whether or not they hold the staff. World positions
 * come from JointPosUtil.getJointWorldPos, and a null result skips that spawn.
 */
package net.jh.EssenceMod.client.event;

import net.jh.EssenceMod.entity.stick.CE6;
import net.jh.EssenceMod.item.ModItem;
import net.jh.EssenceMod.particle.ECDirectionalParticleOptions;
import net.jh.EssenceMod.particle.ECParticles;
import net.jh.EssenceMod.util.JointPosUtil;
import net.minecraft.client.particle.Particle;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.gameasset.Armatures;

/**
 * Client-side particle effects for the Enlightened Staff.
 */
@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class StaffParticleHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger("StaffParticleHandler");
    private static final float STANDARD_BIPED_HEIGHT = 1.8F;

    /** On each client tick, spawn subtle particles at the staff tips for all entities holding the staff. */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Ignoring the START phase makes each client tick spawn particles only once.
        if (event.phase != TickEvent.Phase.END) return;

        var mc = net.minecraft.client.Minecraft.m_91087_();
        // With no level loaded or the game paused, nothing is spawned.
        if (mc.f_91073_ == null || mc.m_91104_()) return; // paused

        for (var renderedEntity : mc.f_91073_.m_104735_()) {
            if (!(renderedEntity instanceof LivingEntity living) || !living.m_6084_()) continue;
            ItemStack mainHandItem = living.m_21205_();
            if (isStaffItem(mainHandItem)) {
                // Both tips hang off the same right-hand tool joint; only the sign and length of
                // the local z offset differ.
                Joint toolJoint = Armatures.BIPED.get().toolR;
                float scale = getEntityScale(living);
                Vec3f topLocal = scaleOffset(new Vec3f(0, 0, 1.3f), scale);
                Vec3f botLocal = scaleOffset(new Vec3f(0, 0, -1.5f), scale);
                spawnStaffTipParticles(living, toolJoint, topLocal);
                spawnStaffTipParticles(living, toolJoint, botLocal);
                // The tip sparks are added on top of the light particles and only for staff
                // holders.
                if (living instanceof CE6 ce6 && ce6.isSparkActive()) {
                    spawnSparkTipParticles(living, toolJoint, topLocal);
                    spawnSparkTipParticles(living, toolJoint, botLocal);
                }
            }
            // This check is outside the staff branch, so a spark-active CE6 gets body sparks even
            // without the staff.
            if (living instanceof CE6 ce6 && ce6.isSparkActive()) {
                spawnBodySparkParticles(living, getEntityScale(living));
            }
        }
    }

    /**
     * Scale is height over the 1.8 standard, so 3.6 gives 2.0 and 0.9 gives 0.5. A height of zero
     * or less gives 1.0, which avoids a zero or negative scale.
     */
    private static float getEntityScale(LivingEntity entity) {
        float currentHeight = entity.m_20206_();
        if (currentHeight <= 0) return 1.0f;
        return currentHeight / STANDARD_BIPED_HEIGHT;
    }

    private static Vec3f scaleOffset(Vec3f offset, float scale) {
        return offset;
    }

    private static boolean isStaffItem(ItemStack stack) {
        return stack.m_150930_(ModItem.ENLIGHTENED_STAFF.get());
    }

    private static void spawnBodySparkParticles(LivingEntity entity, float scale) {
        // Seven joints are tried each tick, and each spawns a spark only when a draw falls below
        // 0.5. The offset on each axis is (draw − 0.5) × 0.8.
        Joint[] bodyJoints = {
                Armatures.BIPED.get().head,
                Armatures.BIPED.get().torso,
                Armatures.BIPED.get().armL,
                Armatures.BIPED.get().armR,
                Armatures.BIPED.get().legL,
                Armatures.BIPED.get().legR,
                Armatures.BIPED.get().toolR
        };
        RandomSource rand = entity.m_217043_();
        for (Joint joint : bodyJoints) {
            if (rand.m_188501_() < 0.5f) {
                Vec3f offset = scaleOffset(new Vec3f(
                        (rand.m_188501_() - 0.5f) * 0.8f,
                        (rand.m_188501_() - 0.5f) * 0.8f,
                        (rand.m_188501_() - 0.5f) * 0.8f), scale);
                Vec3 pos = JointPosUtil.getJointWorldPos(entity, joint, offset);
                if (pos != null) spawnSparkAtPos(entity, pos);
            }
        }
    }

    private static void spawnSparkAtPos(LivingEntity entity, Vec3 pos) {
        RandomSource r = entity.m_217043_();
        Vec3 vel = entity.m_20184_();
        // Sparks are jittered by 0.12-scaled draws and drift with 20% of the entity's motion plus
        // a small spread, so they trail a moving entity.
        double x = pos.f_82479_ + r.m_188583_() * 0.12;
        double y = pos.f_82480_ + r.m_188583_() * 0.12;
        double z = pos.f_82481_ + r.m_188583_() * 0.12;
        double dx = vel.f_82479_ * 0.2 + (r.m_188500_() - 0.5) * 0.1;
        double dy = vel.f_82480_ * 0.2 + (r.m_188500_() - 0.5) * 0.1;
        double dz = vel.f_82481_ * 0.2 + (r.m_188500_() - 0.5) * 0.1;
        ECDirectionalParticleOptions options = new ECDirectionalParticleOptions(ECParticles.LIGHTNING_SPARK.get(), (float) dx, (float) dy, (float) dz, 0.0f);
        // The particle engine may return null, so the value passed to m_107257_ is applied only to
        // a real particle.
        Particle particle = net.minecraft.client.Minecraft.m_91087_().f_91061_.m_107370_(options, x, y, z, dx, dy, dz);
        if (particle != null) particle.m_107257_(4 + r.m_188503_(6));
    }

    private static void spawnStaffTipParticles(LivingEntity entity, Joint tipJoint, Vec3f tipLocal) {
        Vec3 tip = JointPosUtil.getJointWorldPos(entity, tipJoint, tipLocal);
        if (tip == null) return;
        RandomSource r = entity.m_217043_();
        Vec3 vel = entity.m_20184_();
        double x = tip.f_82479_ + r.m_188583_() * 0.02;
        double y = tip.f_82480_ + r.m_188583_() * 0.02;
        double z = tip.f_82481_ + r.m_188583_() * 0.02;
        // Horizontal drift adds two pushes at random angles, with magnitudes 0.02 + draw × 0.05
        // and 0.02 + draw × 0.04. The vertical term adds only a draw × 0.03 lift to the carried
        // motion.
        double wa = 0.02 + r.m_188500_() * 0.05;
        double ang = r.m_188500_() * Math.PI * 2;
        double wx = Math.cos(ang) * wa, wz = Math.sin(ang) * wa;
        double ra = r.m_188500_() * Math.PI * 2;
        double rs = 0.02 + r.m_188500_() * 0.04;
        double rx = Math.cos(ra) * rs, rz = Math.sin(ra) * rs;
        double dx = vel.f_82479_ * 0.2 + wx + rx + r.m_188583_() * 0.01;
        double dy = vel.f_82480_ * 0.2 + r.m_188500_() * 0.03;
        double dz = vel.f_82481_ * 0.2 + wz + rz + r.m_188583_() * 0.01;
        ECDirectionalParticleOptions options = new ECDirectionalParticleOptions(ECParticles.SUBTLE_LIGHT.get(), (float) dx, (float) dy, (float) dz, 0.04f);
        Particle particle = net.minecraft.client.Minecraft.m_91087_().f_91061_.m_107370_(options, x, y, z, dx, dy, dz);
        if (particle != null) {
            particle.m_107257_(10 + r.m_188503_(10));
        }
        // When a draw falls below 0.3, a second, mostly upward particle is spawned through the
        // level's m_7106_ rather than the particle engine, so it gets no m_107257_ call.
        if (r.m_188501_() < 0.3f) {
            double rx2 = (r.m_188500_() - 0.5) * 0.02;
            double ry2 = 0.02 + r.m_188500_() * 0.02;
            double rz2 = (r.m_188500_() - 0.5) * 0.02;
            ECDirectionalParticleOptions riseOptions = new ECDirectionalParticleOptions(ECParticles.SUBTLE_LIGHT.get(), (float) rx2, (float) ry2, (float) rz2, 0.04f);
            entity.m_9236_().m_7106_(riseOptions, x, y, z, rx2, ry2, rz2);
        }
    }

    private static void spawnSparkTipParticles(LivingEntity entity, Joint tipJoint, Vec3f tipLocal) {
        Vec3 tip = JointPosUtil.getJointWorldPos(entity, tipJoint, tipLocal);
        if (tip == null) return;
        RandomSource r = entity.m_217043_();
        Vec3 vel = entity.m_20184_();
        // Spark positions scatter far wider than the light particles: 0.18 horizontally and 0.25
        // vertically, against 0.02.
        double x = tip.f_82479_ + r.m_188583_() * 0.18;
        double y = tip.f_82480_ + r.m_188583_() * 0.25;
        double z = tip.f_82481_ + r.m_188583_() * 0.18;
        double dx = vel.f_82479_ * 0.2 + (r.m_188500_() - 0.5) * 0.05;
        // The vertical spread has no −0.5 shift, unlike the horizontal ones.
        double dy = vel.f_82480_ * 0.2 + r.m_188500_() * 0.05;
        double dz = vel.f_82481_ * 0.2 + (r.m_188500_() - 0.5) * 0.05;
        ECDirectionalParticleOptions options = new ECDirectionalParticleOptions(ECParticles.LIGHTNING_SPARK.get(), (float) dx, (float) dy, (float) dz, 0.0f);
        Particle particle = net.minecraft.client.Minecraft.m_91087_().f_91061_.m_107370_(options, x, y, z, dx, dy, dz);
        if (particle != null) particle.m_107257_(8 + r.m_188503_(8));
    }
}
