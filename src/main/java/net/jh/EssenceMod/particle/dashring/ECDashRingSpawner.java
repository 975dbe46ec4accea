package net.jh.EssenceMod.particle.dashring;

import net.jh.EssenceMod.particle.ECParticles;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Sends dash_ring particles from the server. Every form takes a size (diameter), a colour, a
 * lifetime in ticks (0 = the particle's default), a ring count and the spacing in blocks between
 * rings, laid out along the axis. The last int of the longer forms makes the rings grow out from
 * their centre (a shockwave); without it they show at full size and fade.
 */
public final class ECDashRingSpawner {

    private ECDashRingSpawner() {
    }

    /** Rings at the entity's middle facing where it looks, lined up ahead of it. Server only. */
    public static void dashring(Entity entity, float size, float r, float g, float b,
                                int lifetime, int count, int spacing) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        Vec3 look = entity.m_20154_();
        dashringAt(level, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(),
                look, size, r, g, b, lifetime, count, spacing, 0);
    }

    public static void dashringAt(ServerLevel level, double x, double y, double z, Vec3 axis,
                                  float size, float r, float g, float b, int lifetime, int count, int spacing) {
        dashringAt(level, x, y, z, axis, size, r, g, b, lifetime, count, spacing, 0);
    }

    public static void dashringAt(ServerLevel level, double x, double y, double z, Vec3 axis,
                                  float size, float r, float g, float b, int lifetime, int count, int spacing, int expand) {
        ECRingParticleOptions options = new ECRingParticleOptions((float) axis.f_82479_, (float) axis.f_82480_,
                (float) axis.f_82481_, size, r, g, b, lifetime, expand != 0);
        Vec3 step = axis.m_82556_() > 1.0e-8 ? axis.m_82541_().m_82490_(spacing) : Vec3.f_82478_;
        for (int i = 0; i < Math.max(1, count); i++) {
            level.m_8767_(options, x + step.f_82479_ * i, y + step.f_82480_ * i, z + step.f_82481_ * i,
                    1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /**
     * Rings at the entity's feet raised by yOffset. The axis is in the entity's frame (x to its
     * side, y up, z ahead), so a tilted ring leans the same way whichever way the entity faces.
     */
    public static void dashringAt(ServerLevel level, LivingEntity entity, double yOffset, Vec3 axis,
                                  float size, float r, float g, float b, int lifetime, int count, int spacing, int expand) {
        double yaw = Math.toRadians(entity.m_146908_());
        double sin = Math.sin(yaw), cos = Math.cos(yaw);
        Vec3 world = new Vec3(axis.f_82479_ * cos - axis.f_82481_ * sin, axis.f_82480_,
                axis.f_82479_ * sin + axis.f_82481_ * cos);
        dashringAt(level, entity.m_20185_(), entity.m_20186_() + yOffset, entity.m_20189_(),
                world, size, r, g, b, lifetime, count, spacing, expand);
    }
}
