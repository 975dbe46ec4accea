// Stand-in for Minecraft's SoundEvents: the sounds the essence mod names, as plain registered sounds (id = field name).
package net.minecraft.sounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Each sound is registered under its field name as id, not under the sound names Minecraft uses.
 */
public class SoundEvents {
    public static final SoundEvent f_11699_ = register("f_11699_");
    public static final SoundEvent f_11700_ = register("f_11700_");
    public static final SoundEvent f_11736_ = register("f_11736_");
    public static final SoundEvent f_11739_ = register("f_11739_");
    public static final SoundEvent f_11852_ = register("f_11852_");
    public static final SoundEvent f_11913_ = register("f_11913_");
    public static final SoundEvent f_11937_ = register("f_11937_");
    public static final SoundEvent f_11993_ = register("f_11993_");
    public static final SoundEvent f_12326_ = register("f_12326_");
    public static final SoundEvent f_12376_ = register("f_12376_");
    public static final SoundEvent f_12442_ = register("f_12442_");
    public static final SoundEvent f_12490_ = register("f_12490_");
    public static final SoundEvent f_12557_ = register("f_12557_");

    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation(name);
        return BuiltInRegistries.SOUND_EVENT.register(id, SoundEvent.m_262824_(id));
    }
}
