// Stand-in for Minecraft's PlayerList: the server's players, logged in and respawned here.
package net.minecraft.server.players;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** getPlayers */
    public List<ServerPlayer> getPlayers() {
        return this.players;
    }

    /**
     * Places a player at (x, y, z) of the overworld, or where its saved file puts it, and posts
     * PlayerLoggedInEvent.
     */
    public ServerPlayer login(UUID uuid, double x, double y, double z) {
        ServerLevel level = this.server.m_129783_();
        ServerPlayer player = new ServerPlayer(this.server, level, uuid);
        player.m_7678_(x, y, z, 0.0F, 0.0F);
        if (Files.exists(file(uuid))) player.load(NbtIo.read(file(uuid)));
        this.players.add(player);
        level.addPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    private static Path file(UUID uuid) {
        return MinecraftServer.saveDir().resolve("playerdata").resolve(uuid + ".dat");
    }

    /** Writes each player's own save to its file. */
    public void save() {
        for (ServerPlayer p : this.players) NbtIo.write(p.saveWithoutId(new CompoundTag()), file(p.m_20148_()));
    }

    /**
     * Brings a dead player back at the respawn point (its level, position and angle), or at the
     * world spawn when none is set; then PlayerEvent.Clone and PlayerRespawnEvent.
     */
    public void respawn(ServerPlayer player) {
        player.restoreAfterDeath();
        BlockPos pos = player.m_8961_();
        ServerLevel level = pos == null ? null : this.server.m_129880_(player.m_8963_());
        if (level == null) {
            level = this.server.m_129783_();
            pos = MinecraftServer.WORLD_SPAWN;
        }
        player.m_8999_(level, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, player.m_8962_(), 0.0F);
        host.Out.line("respawn", player + " at " + player.m_20182_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, player, true));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
    }
}
