/*
 * Registers three sound events, spark, bell and ancient, under the "essence" namespace through a
 * deferred register. The register must be attached to an event bus before the entries exist.
 */
package net.jh.EssenceMod.sound;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * 注册音效事件
 */
public class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "essence");

    public static final RegistryObject<SoundEvent> SPARK = SOUND_EVENTS.register(
            "spark",
            () -> SoundEvent.m_262824_(Objects.requireNonNull(ResourceLocation.m_135820_("essence:spark")))
    );

    public static final RegistryObject<SoundEvent> BELL = SOUND_EVENTS.register(
            "bell",
            () -> SoundEvent.m_262824_(Objects.requireNonNull(ResourceLocation.m_135820_("essence:bell")))
    );

    public static final RegistryObject<SoundEvent> ANCIENT = SOUND_EVENTS.register(
            "ancient",
            () -> SoundEvent.m_262824_(Objects.requireNonNull(ResourceLocation.m_135820_("essence:ancient")))
    );

    /**
     * Attaches the deferred register to the given bus. Until its registry event fires, get on
     * SPARK, BELL or ANCIENT fails.
     */
    public static void register(IEventBus bus) {
        SOUND_EVENTS.register(bus);
    }
}
