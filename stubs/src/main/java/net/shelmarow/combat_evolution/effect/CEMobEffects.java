// Stand-in for Combat Evolution's CEMobEffects: only what the essence mod calls, written from those calls.
package net.shelmarow.combat_evolution.effect;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class CEMobEffects {
    /** Short and hold stuns kept out. */
    public static final Supplier<MobEffect> NORMAL_STUN_IMMUNITY = register("normal_stun_immunity", new CEStunImmunityEffect(1));
    /** Up to long stuns. */
    public static final Supplier<MobEffect> MIDDLE_STUN_IMMUNITY = register("middle_stun_immunity", new CEStunImmunityEffect(2));
    /** Up to knockdowns and falls. */
    public static final Supplier<MobEffect> HIGH_STUN_IMMUNITY = register("high_stun_immunity", new CEStunImmunityEffect(3));
    /** Every stun, neutralize included. */
    public static final Supplier<MobEffect> FULL_STUN_IMMUNITY = register("full_stun_immunity", new CEStunImmunityEffect(4));
    /** The holder's hits go through guards. */
    public static final Supplier<MobEffect> BYPASS_GUARD_EFFECT = register("bypass_guard", new MobEffect(MobEffectCategory.BENEFICIAL, 0xD04040) {
    });
    /** Kept: dodging is not modelled here. */
    public static final Supplier<MobEffect> BYPASS_DODGE_EFFECT = register("bypass_dodge", new MobEffect(MobEffectCategory.BENEFICIAL, 0x4060D0) {
    });
    /** Kept: assassination is not modelled here. */
    public static final Supplier<MobEffect> ASSASSINATION_PROTECTION = register("assassination_protection", new MobEffect(MobEffectCategory.BENEFICIAL, 0x606060) {
    });

    private static Supplier<MobEffect> register(String name, MobEffect effect) {
        BuiltInRegistries.MOB_EFFECT.register(new ResourceLocation("combat_evolution", name), effect);
        return () -> effect;
    }
}
