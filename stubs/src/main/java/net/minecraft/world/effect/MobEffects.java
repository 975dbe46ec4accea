// Stand-in for Minecraft's MobEffects: the effects the essence mod names, as plain registered kinds.
package net.minecraft.world.effect;

/**
 * Registers each effect as a plain MobEffect under its field name, not under Minecraft's effect
 * names, and with no attribute modifiers.
 */
public class MobEffects {
    private static MobEffect register(String name, MobEffect effect) {
        return net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT.register(new net.minecraft.resources.ResourceLocation(name), effect);
    }

    public static final MobEffect f_19596_ = register("f_19596_", new MobEffect(MobEffectCategory.BENEFICIAL, 0x33EBFF));
    public static final MobEffect f_19597_ = register("f_19597_", new MobEffect(MobEffectCategory.HARMFUL, 0x8BAFE0));
    public static final MobEffect f_19591_ = register("f_19591_", new MobEffect(MobEffectCategory.BENEFICIAL, 0xFDFF84));
    public static final MobEffect f_19603_ = register("f_19603_", new MobEffect(MobEffectCategory.HARMFUL, 0xCEFFFF));
    public static final MobEffect f_19606_ = register("f_19606_", new MobEffect(MobEffectCategory.BENEFICIAL, 0x9146F0));
    public static final MobEffect f_19609_ = register("f_19609_", new MobEffect(MobEffectCategory.BENEFICIAL, 0x7F8392));
    public static final MobEffect f_19615_ = register("f_19615_", new MobEffect(MobEffectCategory.HARMFUL, 0x736156));
    public static final MobEffect f_19620_ = register("f_19620_", new MobEffect(MobEffectCategory.NEUTRAL, 0x94A061));
    public static final MobEffect f_216964_ = register("f_216964_", new MobEffect(MobEffectCategory.HARMFUL, 0x292721));
}
