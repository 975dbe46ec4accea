// Stand-in for Epic Fight's HitParticleType: only what the essence mod calls, written from those calls.
package yesman.epicfight.particle;

import java.util.Locale;
import java.util.function.BiFunction;

import host.Out;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** A hit particle placed by a position rule and an argument rule over the hit entity and its attacker. */
public class HitParticleType extends SimpleParticleType {
    public static final BiFunction<Entity, Entity, Vec3> FRONT_OF_EYES = (e, attacker) -> e.m_146892_();
    public static final BiFunction<Entity, Entity, Vec3> ZERO = (e, attacker) -> Vec3.f_82478_;

    public HitParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
    }

    public void spawnParticleWithArgument(ServerLevel level, BiFunction<Entity, Entity, Vec3> position, BiFunction<Entity, Entity, Vec3> argument, Entity e, Entity attacker) {
        Vec3 p = position.apply(e, attacker);
        Out.line("particles", BuiltInRegistries.f_257034_.m_7981_(this) + " x1 at " + String.format(Locale.ROOT, "(%.2f, %.2f, %.2f)", p.f_82479_, p.f_82480_, p.f_82481_)
                + " arg " + argument.apply(e, attacker));
    }
}
