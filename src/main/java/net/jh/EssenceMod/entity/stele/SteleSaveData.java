/*
 * Server-side, per-player record of activated steles, kept as SavedData under NAME and stored in
 * NBT. For each player it keeps the active steles by structure id in activation order, and the
 * newest one is applied as the player's respawn point. The respawn the player had before the first
 * activation is saved and put back when the last stele is deactivated. Respawn changes made
 * elsewhere while steles are active are captured by interceptExternalSpawn as the new original.
 * After each activation or deactivation, the player's active stele UUIDs are sent to them in a
 * SteleSyncPacket.
 */
package net.jh.EssenceMod.entity.stele;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.jh.EssenceMod.network.ModNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

public class SteleSaveData extends SavedData {
    private static final String NAME = "essence_stele_data";

    private static class Active {
        final UUID steleId;
        final ResourceKey<Level> dim;
        /**
         * Exact stand coordinates; they become a block position only when applied or compared.
         */
        final double x, y, z;
        final float yaw;

        Active(UUID steleId, ResourceKey<Level> dim, double x, double y, double z, float yaw) {
            this.steleId = steleId;
            this.dim = dim;
            this.x = x;
            this.y = y;
            this.z = z;
            this.yaw = yaw;
        }
    }

    private static class PlayerEntry {
        /**
         * Order matters: the last entry is the newest activation and is the one used as the
         * respawn.
         */
        final LinkedHashMap<String, Active> active = new LinkedHashMap<>();
        /**
         * hasOriginal together with a null originalPos means the player had no respawn point
         * before, and restoring then clears it.
         */
        boolean hasOriginal = false;
        BlockPos originalPos = null;
        ResourceKey<Level> originalDim = Level.f_46428_;
        float originalAngle = 0.0F;
        boolean originalForced = false;
    }

    private final Map<UUID, PlayerEntry> players = new HashMap<>();

    // Set while this class changes a respawn point itself, so the change is not intercepted
    private static boolean applying = false;

    /**
     * Returns true when the change was recorded as the original respawn. It returns false for this
     * class's own changes, for a player with no active steles, and for a position matching an
     * active stele in that dimension. No angle is passed in, so the stored angle resets to 0.
     * Example: with stele A active, a respawn set elsewhere is saved and then restored when A is
     * deactivated.
     */
    public boolean interceptExternalSpawn(ServerPlayer player, ResourceKey<Level> dim, BlockPos pos, boolean forced) {
        if (applying) return false;
        PlayerEntry e = players.get(player.m_20148_());
        if (e == null || e.active.isEmpty()) return false;
        if (pos != null && isSteleSpawn(e, dim, pos)) return false;
        e.hasOriginal = true;
        e.originalPos = pos;
        e.originalDim = dim;
        e.originalAngle = 0.0F;
        e.originalForced = forced;
        m_77762_();
        return true;
    }

    private static boolean isSteleSpawn(PlayerEntry e, ResourceKey<Level> dim, BlockPos pos) {
        for (Active a : e.active.values()) {
            // Uses the same coordinate conversion as applyRespawn, so a stele's own respawn is
            // recognised.
            if (a.dim.equals(dim) && BlockPos.m_274561_(a.x, a.y, a.z).equals(pos)) return true;
        }
        return false;
    }

    public void ensureSteleRespawn(ServerPlayer player) {
        PlayerEntry e = players.get(player.m_20148_());
        if (e == null || e.active.isEmpty()) return;
        Active last = null;
        // Iterating to the end yields the newest activation.
        for (Active a : e.active.values()) last = a;
        BlockPos cur = player.m_8961_();
        // Returns early if the current respawn is already that stele's block in that dimension;
        // otherwise the stele respawn is written again.
        if (cur != null && player.m_8963_().equals(last.dim)
                && cur.equals(BlockPos.m_274561_(last.x, last.y, last.z))) return;
        applyRespawn(player, last);
    }

    public static SteleSaveData get(MinecraftServer server) {
        // Loads the data under NAME with load, or creates an empty instance when none exists.
        return server.m_129783_().m_8895_().m_164861_(SteleSaveData::load, SteleSaveData::new, NAME);
    }

    public boolean isActive(ServerPlayer player, UUID steleId) {
        PlayerEntry e = players.get(player.m_20148_());
        if (e == null) return false;
        // A linear scan by stele UUID, since the map is keyed by structure id.
        for (Active a : e.active.values()) if (a.steleId.equals(steleId)) return true;
        return false;
    }

    public void sync(ServerPlayer player) {
        List<UUID> ids = new ArrayList<>();
        PlayerEntry e = players.get(player.m_20148_());
        if (e != null) for (Active a : e.active.values()) ids.add(a.steleId);
        // A player with no entry is sent an empty list.
        ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SteleSyncPacket(ids));
    }

    public void activate(ServerPlayer player, String structureId, UUID steleId, Vec3 standPos) {
        PlayerEntry e = players.computeIfAbsent(player.m_20148_(), k -> new PlayerEntry());
        // The original is captured only on the first activation; doing it later would save a stele
        // position as the original.
        if (e.active.isEmpty()) saveOriginalRespawn(e, player);
        Active a = new Active(steleId, player.m_9236_().m_46472_(),
                standPos.f_82479_, standPos.f_82480_, standPos.f_82481_, player.m_146908_());
        // Removing first moves a re-activated structure to the end, because put alone keeps an
        // existing key's position; without it that stele would not count as newest later.
        e.active.remove(structureId);
        e.active.put(structureId, a);
        applyRespawn(player, a);
        m_77762_();
        sync(player);
    }

    public void deactivate(ServerPlayer player, String structureId) {
        PlayerEntry e = players.get(player.m_20148_());
        // Does nothing if the player has no entry or the structure was not active.
        if (e == null || e.active.remove(structureId) == null) return;
        // Example: activating A, B and C and then deactivating C makes B the respawn; deactivating
        // B and then A restores the original and drops the player's entry.
        if (e.active.isEmpty()) {
            restoreOriginalRespawn(e, player);
            e.hasOriginal = false;
            players.remove(player.m_20148_());
        } else {
            Active last = null;
            for (Active a : e.active.values()) last = a;
            applyRespawn(player, last);
        }
        m_77762_();
        sync(player);
    }

    public boolean teleport(ServerPlayer player, String structureId) {
        PlayerEntry e = players.get(player.m_20148_());
        if (e == null) return false;
        Active a = e.active.get(structureId);
        if (a == null) return false;
        // Returns false when the stored dimension has no level on this server.
        ServerLevel target = player.f_8924_.m_129880_(a.dim);
        if (target == null) return false;
        // The player always arrives with pitch 0; the sound plays at the destination with no
        // excluded player.
        player.m_8999_(target, a.x, a.y, a.z, a.yaw, 0.0F);
        target.m_6263_(null, a.x, a.y, a.z, SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.0F);
        return true;
    }

    private static void saveOriginalRespawn(PlayerEntry e, ServerPlayer player) {
        e.hasOriginal = true;
        e.originalPos = player.m_8961_();
        e.originalDim = player.m_8963_();
        e.originalAngle = player.m_8962_();
        e.originalForced = player.m_8964_();
    }

    private static void restoreOriginalRespawn(PlayerEntry e, ServerPlayer player) {
        // Skips when no original was saved.
        if (!e.hasOriginal) return;
        applying = true;
        try {
            if (e.originalPos != null) {
                player.m_9158_(e.originalDim, e.originalPos, e.originalAngle, e.originalForced, false);
            } else {
                // With no original position the respawn is cleared rather than left at the stele.
                player.m_9158_(Level.f_46428_, null, 0.0F, false, false);
            }
        } finally {
            applying = false;
        }
    }

    private static void applyRespawn(ServerPlayer player, Active a) {
        // The flag is reset in finally, so an exception here cannot leave interception switched
        // off.
        applying = true;
        try {
            player.m_9158_(a.dim, BlockPos.m_274561_(a.x, a.y, a.z), a.yaw, true, false);
        } finally {
            applying = false;
        }
    }

    @Override
    public @NotNull CompoundTag m_7176_(@NotNull CompoundTag root) {
        ListTag list = new ListTag();
        for (Map.Entry<UUID, PlayerEntry> pe : players.entrySet()) {
            PlayerEntry e = pe.getValue();
            CompoundTag t = new CompoundTag();
            t.m_128362_("Player", pe.getKey());
            ListTag actives = new ListTag();
            for (Map.Entry<String, Active> ae : e.active.entrySet()) {
                Active v = ae.getValue();
                CompoundTag a = new CompoundTag();
                a.m_128359_("Structure", ae.getKey());
                a.m_128362_("Stele", v.steleId);
                a.m_128359_("Dim", v.dim.m_135782_().toString());
                a.m_128347_("X", v.x);
                a.m_128347_("Y", v.y);
                a.m_128347_("Z", v.z);
                a.m_128350_("Yaw", v.yaw);
                actives.add(a);
            }
            t.m_128365_("Active", actives);
            t.m_128379_("HasOriginal", e.hasOriginal);
            if (e.hasOriginal && e.originalPos != null) {
                t.m_128379_("OriginalHasPos", true);
                t.m_128359_("OriginalDim", e.originalDim.m_135782_().toString());
                t.m_128405_("OX", e.originalPos.m_123341_());
                t.m_128405_("OY", e.originalPos.m_123342_());
                t.m_128405_("OZ", e.originalPos.m_123343_());
                t.m_128350_("OAngle", e.originalAngle);
                t.m_128379_("OForced", e.originalForced);
            }
            list.add(t);
        }
        root.m_128365_("Players", list);
        return root;
    }

    public static SteleSaveData load(CompoundTag root) {
        SteleSaveData data = new SteleSaveData();
        // 10 is the NBT compound tag type, so a list holding any other element type reads as
        // empty.
        ListTag list = root.m_128437_("Players", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            PlayerEntry e = new PlayerEntry();
            ListTag actives = t.m_128437_("Active", 10);
            for (int j = 0; j < actives.size(); j++) {
                CompoundTag a = actives.m_128728_(j);
                ResourceKey<Level> dim = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(a.m_128461_("Dim")));
                // Entries go back in saved order, which keeps the newest activation last.
                e.active.put(a.m_128461_("Structure"),
                        new Active(a.m_128342_("Stele"), dim, a.m_128459_("X"), a.m_128459_("Y"), a.m_128459_("Z"), a.m_128457_("Yaw")));
            }
            e.hasOriginal = t.m_128471_("HasOriginal");
            // Without OriginalHasPos the original keeps its defaults, including a null position,
            // which restore treats as no previous respawn.
            if (t.m_128471_("OriginalHasPos")) {
                e.originalPos = new BlockPos(t.m_128451_("OX"), t.m_128451_("OY"), t.m_128451_("OZ"));
                e.originalDim = ResourceKey.m_135785_(Registries.f_256858_,
                        new ResourceLocation(t.m_128461_("OriginalDim")));
                e.originalAngle = t.m_128457_("OAngle");
                e.originalForced = t.m_128471_("OForced");
            }
            data.players.put(t.m_128342_("Player"), e);
        }
        return data;
    }
}
