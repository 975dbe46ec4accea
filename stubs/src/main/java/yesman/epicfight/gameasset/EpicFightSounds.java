// Stand-in for Epic Fight's EpicFightSounds: only what the essence mod calls, written from those calls.
package yesman.epicfight.gameasset;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * Registers each sound under the epicfight namespace at class load and returns a supplier of that
 * one instance.
 */
public class EpicFightSounds {
    public static final Supplier<SoundEvent> BIG_ENTITY_MOVE = sound("entity.move.big");
    public static final Supplier<SoundEvent> BLUNT_HIT_HARD = sound("entity.hit.blunt_hard");
    public static final Supplier<SoundEvent> BUZZ = sound("sfx.buzz");
    public static final Supplier<SoundEvent> ENTITY_MOVE = sound("entity.move");
    public static final Supplier<SoundEvent> NEUTRALIZE_MOBS = sound("sfx.neutralize_mobs");
    public static final Supplier<SoundEvent> SLAM_HEAVY = sound("entity.hit.slam_heavy");
    public static final Supplier<SoundEvent> WHOOSH_SHARP = sound("entity.weapon.whoosh_sharp");

    private static Supplier<SoundEvent> sound(String path) {
        ResourceLocation id = new ResourceLocation("epicfight", path);
        SoundEvent s = BuiltInRegistries.SOUND_EVENT.register(id, SoundEvent.m_262824_(id));
        return () -> s;
    }
}
