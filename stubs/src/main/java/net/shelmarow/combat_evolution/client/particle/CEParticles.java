// Stand-in for Combat Evolution's CEParticles: only what the essence mod calls, written from those calls.
package net.shelmarow.combat_evolution.client.particle;

import java.util.function.Supplier;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers both particle types when the class loads; each supplier returns that instance.
 */
public class CEParticles {
    public static final Supplier<ParticleType<?>> BYPASS_GUARD_WARNING = register("bypass_guard_warning");
    public static final Supplier<ParticleType<?>> BYPASS_DODGE_WARNING = register("bypass_dodge_warning");

    private static Supplier<ParticleType<?>> register(String name) {
        ParticleType<?> type = new SimpleParticleType(true);
        BuiltInRegistries.f_257034_.register(new ResourceLocation("combat_evolution", name), type);
        return () -> type;
    }
}
