package net.jh.EssenceMod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import host.Game;
import net.jh.EssenceMod.anim.EssenceAnim;
import net.jh.EssenceMod.sound.ModSounds;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void modLoadsThroughItsStartClassAndRegistersItsSounds() {
        new Game();
        assertSame(ModSounds.BELL.get(), BuiltInRegistries.SOUND_EVENT.m_7745_(new ResourceLocation("essence", "bell")));
        assertEquals(new ResourceLocation("essence", "spark"), ModSounds.SPARK.get().m_11660_());
        assertEquals(new ResourceLocation("essence", "ancient"), BuiltInRegistries.SOUND_EVENT.m_7981_(ModSounds.ANCIENT.get()));
        assertEquals(new ResourceLocation("essence", "biped/skill/guard_stomp"), EssenceAnim.GUARD_STOMP.id());
    }
}
