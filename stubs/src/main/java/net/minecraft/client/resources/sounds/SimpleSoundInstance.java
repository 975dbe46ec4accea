// Stand-in for Minecraft's SimpleSoundInstance: a sound with its pitch and volume; the UI ones play without a position.
package net.minecraft.client.resources.sounds;

import java.util.Locale;

import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {
    private final SoundEvent sound;
    private final float pitch;
    private final float volume;

    private SimpleSoundInstance(SoundEvent sound, float pitch, float volume) {
        this.sound = sound;
        this.pitch = pitch;
        this.volume = volume;
    }

    /** forUI */
    public static SimpleSoundInstance m_119755_(SoundEvent sound, float pitch, float volume) {
        return new SimpleSoundInstance(sound, pitch, volume);
    }

    /** forUI, at volume 0.25 */
    public static SimpleSoundInstance m_263171_(SoundEvent sound, float pitch) {
        return new SimpleSoundInstance(sound, pitch, 0.25F);
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%s volume %.2f pitch %.2f (ui)", this.sound, this.volume, this.pitch);
    }
}
