// Stand-in for Epic Fight's EpicFightMobEffects: only what the essence mod calls, written from those calls.
package yesman.epicfight.world.effect;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class EpicFightMobEffects {
    /** While it lasts, no hit staggers the entity. */
    public static final Supplier<MobEffect> STUN_IMMUNITY = register("stun_immunity", new MobEffect(MobEffectCategory.BENEFICIAL, 0x8D7C61) {
    });

    private static Supplier<MobEffect> register(String name, MobEffect effect) {
        BuiltInRegistries.MOB_EFFECT.register(new ResourceLocation("epicfight", name), effect);
        return () -> effect;
    }
}
