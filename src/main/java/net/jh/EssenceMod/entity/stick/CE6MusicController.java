/*
 * Keeps one background-music stream per boss controller in step with the players currently seeing
 * the boss, using CEMusicNetworkHandler packets tagged with a fixed random UUID. A player added
 * through onSeenByPlayer gets the current track unless music is halted for lack of a target. A
 * player who stops seeing the boss, or who is dropped by purgeDeadPlayers, gets a remove packet.
 * The phase flag chooses between the two tracks. setPhase2Active sends a soft change to everyone
 * in the set, while stopForNoTarget and resumeAfterNoTarget stop and restart the stream for the
 * whole set.
 */
package net.jh.EssenceMod.entity.stick;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.shelmarow.combat_evolution.bgm.network.CEMusicNetworkHandler;

/**
 * CE6 的音乐状态控制。
 */
class CE6MusicController {
    private static final ResourceLocation PHASE1_MUSIC =
            ResourceLocation.fromNamespaceAndPath("essence", "music.enl_phase1");
    private static final ResourceLocation PHASE2_MUSIC =
            ResourceLocation.fromNamespaceAndPath("essence", "music.enl_phase2");

    /**
     * The same UUID is used in every play and remove packet, so those packets all address this one
     * stream on the client.
     */
    private final UUID bgmUUID = UUID.randomUUID();
    private final Set<ServerPlayer> seenByPlayers = new HashSet<>();

    private boolean phase2Active = false;
    /**
     * While this is true, no play requests are sent, but phase changes still update phase2Active,
     * so resuming starts the correct track.
     */
    private boolean stoppedDueToNoTarget = false;

    void onSeenByPlayer(ServerPlayer player) {
        seenByPlayers.add(player);
        if (!stoppedDueToNoTarget) {
            playTrackForPlayer(player, currentTrack(), false);
        }
    }

    void onUnseenByPlayer(ServerPlayer player) {
        seenByPlayers.remove(player);
        CEMusicNetworkHandler.sendRemoveMusicPacket(player, bgmUUID, true);
    }

    void purgeDeadPlayers() {
        if (seenByPlayers.isEmpty()) return;
        // Each player for which m_213877_() is true or m_6084_() is false gets a remove packet
        // before being dropped from the set.
        seenByPlayers.removeIf(player -> {
            if (player.m_213877_() || !player.m_6084_()) {
                CEMusicNetworkHandler.sendRemoveMusicPacket(player, bgmUUID, true);
                return true;
            }
            return false;
        });
    }

    boolean isPhase2Active() {
        return phase2Active;
    }

    void setPhase2Active(boolean active) {
        // Setting the same value again returns early, so no packets are re-sent.
        if (phase2Active == active) return;
        phase2Active = active;
        if (!stoppedDueToNoTarget) {
            switchAllTo(currentTrack());
        }
    }

    void stopForNoTarget() {
        if (stoppedDueToNoTarget) return;
        stoppedDueToNoTarget = true;
        // The flag is set before this loop, so players who start seeing the boss while it stays
        // set get no track.
        for (ServerPlayer player : seenByPlayers) {
            CEMusicNetworkHandler.sendRemoveMusicPacket(player, bgmUUID, true);
        }
    }

    void resumeAfterNoTarget() {
        if (!stoppedDueToNoTarget) return;
        stoppedDueToNoTarget = false;
        ResourceLocation track = currentTrack();
        for (ServerPlayer player : seenByPlayers) {
            playTrackForPlayer(player, track, false);
        }
    }

    private void switchAllTo(ResourceLocation track) {
        for (ServerPlayer player : seenByPlayers) {
            // Uses softChange true, unlike the false sent when starting playback for a newly added
            // or resumed player.
            playTrackForPlayer(player, track, true);
        }
    }

    private ResourceLocation currentTrack() {
        return phase2Active ? PHASE2_MUSIC : PHASE1_MUSIC;
    }

    private void playTrackForPlayer(ServerPlayer player, ResourceLocation track, boolean softChange) {
        CEMusicNetworkHandler.sendRequestPlayPacket(
                player,
                softChange,
                track,
                SoundSource.RECORDS,
                bgmUUID,
                0.7F,
                3780,
                true,
                true,
                80,
                100
        );
    }
}
