/*
 * Runs boss music per player under a single UUID that is created once for each controller.
 * seenByPlayers holds the players the boss reported as seen, and playingPlayers holds the ones
 * that were sent a play packet. The stoppedDueToNoTarget flag decides whether any music may play.
 * CE5 drives it by reporting players as seen and unseen, calling tick every 20 ticks, calling stop
 * and resume as targets come and go, and switching phases. Play packets carry the current phase's
 * track and duration, and stops are REMOVE packets keyed by the UUID.
 */
package net.jh.EssenceMod.entity.blood;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.shelmarow.combat_evolution.bgm.network.CEMusicNetworkHandler;

/**
 * 首领 C.E. 5（blood）的 Boss 音乐桥接层：
 *
 * <ol>
 *   <li><strong>玩家进入追踪范围</strong>（{@link #onSeenByPlayer}）— 加入追踪列表；
 *       若当前有目标且玩家可听到则立即播放。</li>
 *   <li><strong>目标消失</strong>（{@link #stopForNoTarget}）— 向正在播放的玩家发送 REMOVE 包。
 *       Phase 状态保留。</li>
 *   <li><strong>玩家离开追踪</strong>（{@link #onUnseenByPlayer}）— 发单播 REMOVE 包。</li>
 *   <li><strong>目标重新出现</strong>（{@link #resumeAfterNoTarget}）— 在 {@code seenByPlayers}
 *       追踪列表中可听到的玩家重新开始播放（死亡玩家在下一次 {@link #tick()} 调用时被修剪）。</li>
 *   <li><strong>二阶段切换</strong>（{@link #setPhase2Active}）——
 *       向正在播放的玩家直接下发新音轨。</li>
 * </ol>
 */
class CE5MusicController {

    private static final ResourceLocation PHASE1_MUSIC = ResourceLocation.fromNamespaceAndPath(
            "essence", "music.exe_phase1");
    private static final ResourceLocation PHASE2_MUSIC = ResourceLocation.fromNamespaceAndPath(
            "essence", "music.exe_phase2");

    /**
     * Sent as the duration argument together with the matching track; currentDuration picks it by
     * the same phase2Active flag as currentTrack.
     */
    private static final int PHASE1_DURATION = 2060;
    private static final int PHASE2_DURATION = 1500;

    /** 会话主键，标识本 Boss 的音乐。 */
    private final UUID bgmUUID = UUID.randomUUID();

    /** 追踪范围内见到的玩家（可能尚未听到）。 */
    private final Set<ServerPlayer> seenByPlayers = new HashSet<>();

    /** 已下发播放包的玩家。 */
    private final Set<ServerPlayer> playingPlayers = new HashSet<>();

    /** 当前是否处于二阶段。 */
    private boolean phase2Active = false;

    /** 是否因无目标而停播。 */
    private boolean stoppedDueToNoTarget = true; // starts stopped until targeted

    // ── Player enter/leave ───────────────────────────────────────────────

    /** 创造与观察者模式的玩家不播放音乐。 */
    private static boolean canHear(ServerPlayer p) {
        // A player must pass both checks; a true result from either m_7500_ or m_5833_ excludes
        // them.
        if (p.m_7500_()) return false;
        return !p.m_5833_();
    }

    /** 将玩家加入追踪范围。目标可用且玩家可听到时立即播放。 */
    void onSeenByPlayer(ServerPlayer player) {
        // Players who cannot hear yet are still tracked, so refreshListeners starts their music
        // once they can.
        seenByPlayers.add(player);
        if (!stoppedDueToNoTarget && canHear(player)) {
            playingPlayers.add(player);
            playTrackForPlayer(player, currentTrack(), false);
        }
    }

    /** 将玩家从会话中删除，并发送单播 REMOVE 包。 */
    void onUnseenByPlayer(ServerPlayer player) {
        seenByPlayers.remove(player);
        playingPlayers.remove(player);
        CEMusicNetworkHandler.sendRemoveMusicPacket(player, bgmUUID, true);
    }

    // ── Tick：剪修追踪列表，协调播放者集合 ───────────────────────────

    /**
     * 每 20 服务 tick（1 秒）由 {@code CE5} 调用一次。每次循环：
     * <ol>
     *   <li>从 {@code seenByPlayers} 中剪掉死亡/已移除的玩家，并向其发送 REMOVE 包。</li>
     *   <li>校正 {@code playingPlayers}：可听到的追踪玩家开始播放，
     *       失去听音条件（创造/观察者）的玩家停止播放。</li>
     * </ol>
     */
    void tick() {
        // Purging first keeps refreshListeners from starting music for players that were just
        // dropped.
        purgeDeadPlayers();
        refreshListeners();
    }

    /** 从追踪集合剪掉死亡/已移除的玩家，并发送 REMOVE 包。 */
    void purgeDeadPlayers() {
        if (seenByPlayers.isEmpty()) return;
        seenByPlayers.removeIf(p -> {
            // A removed or dead player leaves both sets and gets a REMOVE packet in the same pass.
            if (p.m_213877_() || !p.m_6084_()) {
                playingPlayers.remove(p);
                CEMusicNetworkHandler.sendRemoveMusicPacket(p, bgmUUID, true);
                return true;
            }
            return false;
        });
    }

    /** 按可听度校正 {@code playingPlayers}：补播或发送 REMOVE 包。 */
    private void refreshListeners() {
        // While stopped, playingPlayers is already empty because stopForNoTarget cleared it, so
        // there is nothing to fix.
        if (stoppedDueToNoTarget || seenByPlayers.isEmpty()) return;
        for (ServerPlayer p : seenByPlayers) {
            boolean ok = canHear(p);
            boolean tracked = playingPlayers.contains(p);
            // Example: a player who was excluded by canHear and now passes gets the current track
            // on the next tick; a player who stops passing gets a REMOVE packet.
            if (ok && !tracked) {
                playingPlayers.add(p);
                playTrackForPlayer(p, currentTrack(), false);
            } else if (!ok && tracked) {
                playingPlayers.remove(p);
                CEMusicNetworkHandler.sendRemoveMusicPacket(p, bgmUUID, true);
            }
        }
    }

    // ── 阶段管理 ──────────────────────────────────────────────────────

    boolean isPhase2Active() { return phase2Active; }

    /**
     * 切换二阶段音乐状态，并向正在播放的玩家下发新音轨。
     *
     * <p>若当前处于目标消失状态，仅记录标志；玩家将在下一次
     * {@link #resumeAfterNoTarget()} 调用时以正确音轨恢复。</p>
     */
    void setPhase2Active(boolean active) {
        // Repeated calls with the same value return here, which matters because CE5 calls this
        // every tick while health is at or above 90%.
        if (phase2Active == active) return;
        phase2Active = active;
        // While stopped, the phase is recorded but no packets are sent; resumeAfterNoTarget later
        // picks the right track from the flag.
        if (stoppedDueToNoTarget) return;
        switchAllTo(currentTrack());
    }

    // ── 目标出现/消失 ─────────────────────────────────────────────────

    /**
     * 向正在播放的玩家发送按 UUID 的 REMOVE 包，并清空播放集合。
     */
    void stopForNoTarget() {
        // Idempotent, since CE5 calls this every tick once the no-target count reaches its limit.
        if (stoppedDueToNoTarget) return;
        stoppedDueToNoTarget = true;
        for (ServerPlayer p : playingPlayers) {
            CEMusicNetworkHandler.sendRemoveMusicPacket(p, bgmUUID, true);
        }
        // The set is emptied so that resume and refresh can add players again and send them fresh
        // play packets.
        playingPlayers.clear();
    }

    /** 为所有仍在追踪范围内可听到的玩家播放当前阶段曲目。 */
    void resumeAfterNoTarget() {
        // Idempotent, since CE5 calls this every tick while it has a live target.
        if (!stoppedDueToNoTarget) return;
        stoppedDueToNoTarget = false;
        ResourceLocation track = currentTrack();
        for (ServerPlayer p : seenByPlayers) {
            // Players skipped here stay in seenByPlayers and are handled by refreshListeners once
            // they can hear.
            if (!canHear(p)) continue;
            playingPlayers.add(p);
            playTrackForPlayer(p, track, false);
        }
    }

    // ── 内部方法 ─────────────────────────────────────────────────────

    /** 为 {@code playingPlayers} 中每个玩家播放新音轨（阶段切换）。 */
    private void switchAllTo(ResourceLocation track) {
        for (ServerPlayer p : playingPlayers) {
            // Passes softChange as true, unlike the first-start calls, which pass false.
            playTrackForPlayer(p, track, true);
        }
    }

    private ResourceLocation currentTrack() {
        return phase2Active ? PHASE2_MUSIC : PHASE1_MUSIC;
    }

    private int currentDuration() {
        return phase2Active ? PHASE2_DURATION : PHASE1_DURATION;
    }

    private void playTrackForPlayer(ServerPlayer player, ResourceLocation track, boolean softChange) {
        // The duration is read from the current phase, not from the track argument; every caller
        // passes currentTrack(), so the two stay paired.
        CEMusicNetworkHandler.sendRequestPlayPacket(player, softChange, track,
                SoundSource.RECORDS, bgmUUID, 0.7F, currentDuration(),
                true,
                true,
                40,
                40);
    }
}
