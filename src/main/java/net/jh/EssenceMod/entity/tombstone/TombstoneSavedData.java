/*
 * Keeps one world-wide map from a player's UUID to the UUID of that player's tombstone entity. get
 * loads the map from the overworld's data storage or creates an empty one. Each change marks the
 * data dirty so the game writes it out. Saving stores the map as a list of player and tombstone
 * pairs, and load rebuilds the map from that list.
 */
package net.jh.EssenceMod.entity.tombstone;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

/**
 * Each player's active tombstone, by the tombstone entity's UUID. A player has at most one, and
 * the data lives with the overworld.
 */
public class TombstoneSavedData extends SavedData {
    private static final String NAME = "essence_tombstone_data";

    private final Map<UUID, UUID> active = new HashMap<>();

    public static TombstoneSavedData get(MinecraftServer server) {
        // load runs when a file under NAME exists; otherwise the constructor gives an empty map.
        return server.m_129783_().m_8895_().m_164861_(TombstoneSavedData::load, TombstoneSavedData::new, NAME);
    }

    /** Null when the player has none. */
    public UUID getActiveTombstone(UUID player) {
        return active.get(player);
    }

    public void setActiveTombstone(UUID player, UUID tombstone) {
        // put replaces any earlier entry, which keeps one tombstone per player. Marking dirty
        // makes the next save write it.
        active.put(player, tombstone);
        m_77762_();
    }

    public void clearActiveTombstone(UUID player) {
        // Dirty is marked only when an entry was really removed, so clearing a player who has none
        // writes nothing.
        if (active.remove(player) != null) m_77762_();
    }

    @Override
    public @NotNull CompoundTag m_7176_(@NotNull CompoundTag root) {
        ListTag list = new ListTag();
        // The list follows HashMap order, so the saved order carries no meaning.
        active.forEach((player, tombstone) -> {
            CompoundTag t = new CompoundTag();
            t.m_128362_("Player", player);
            t.m_128362_("Tombstone", tombstone);
            list.add(t);
        });
        root.m_128365_("Active", list);
        return root;
    }

    public static TombstoneSavedData load(CompoundTag root) {
        TombstoneSavedData data = new TombstoneSavedData();
        // Type 10 asks for compound tags. A missing key yields an empty list and so empty data.
        ListTag list = root.m_128437_("Active", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            // If a player appears twice, the later pair wins.
            data.active.put(t.m_128342_("Player"), t.m_128342_("Tombstone"));
        }
        return data;
    }
}
