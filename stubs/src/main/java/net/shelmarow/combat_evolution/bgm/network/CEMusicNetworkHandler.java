// Stand-in for Combat Evolution's CEMusicNetworkHandler: only what the essence mod calls, written from those calls.
package net.shelmarow.combat_evolution.bgm.network;

import java.util.UUID;

import host.Out;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;

/** Boss music sessions sent to one player; music is never played here, each packet prints. */
public class CEMusicNetworkHandler {
    public static void sendRequestPlayPacket(ServerPlayer player, boolean softChange, ResourceLocation track, SoundSource source, UUID session,
                                             float volume, int durationTicks, boolean flag1, boolean flag2, int fadeIn, int fadeOut) {
        Out.line("music", "play " + track + " (" + source.name().toLowerCase(java.util.Locale.ROOT) + ") for " + player + " session " + session
                + " volume " + volume + " duration " + durationTicks + " fade " + fadeIn + "/" + fadeOut + (softChange ? " soft" : "") + " " + flag1 + " " + flag2);
    }

    public static void sendRemoveMusicPacket(ServerPlayer player, UUID session, boolean soft) {
        Out.line("music", "stop session " + session + " for " + player + (soft ? " soft" : ""));
    }
}
