// Stand-in for Minecraft's SoundManager: sounds are never loaded; each one played prints.
package net.minecraft.client.sounds;

import host.Out;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    /** play */
    public void m_120367_(SoundInstance sound) {
        Out.line("sound", sound + " (client)");
    }
}
