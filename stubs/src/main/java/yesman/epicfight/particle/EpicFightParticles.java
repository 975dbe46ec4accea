// Stand-in for Epic Fight's EpicFightParticles: only what the essence mod calls, written from those calls.
package yesman.epicfight.particle;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class EpicFightParticles {
    public static final Supplier<HitParticleType> HIT_BLUNT = register("blunt", new HitParticleType(true));

    private static <T extends HitParticleType> Supplier<T> register(String name, T type) {
        BuiltInRegistries.f_257034_.register(new ResourceLocation("epicfight", name), type);
        return () -> type;
    }
}
