// Stand-in for Combat Evolution's CEParticleUtils: only what the essence mod calls, written from those calls.
package net.shelmarow.combat_evolution.ai.util;

import java.util.Locale;

import host.Out;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class CEParticleUtils {
    /** One warning particle at the target's feet plus the offset; nothing without a target. */
    public static void spawnWarningParticle(ParticleType<?> type, LivingEntity target, Vec3 offset) {
        if (target == null || target.m_9236_().f_46443_) return;
        Vec3 p = target.m_20182_().m_82549_(offset);
        Out.line("particles", BuiltInRegistries.f_257034_.m_7981_(type) + " x1 at " + String.format(Locale.ROOT, "(%.2f, %.2f, %.2f)", p.f_82479_, p.f_82480_, p.f_82481_));
    }
}
