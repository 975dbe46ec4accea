// Stand-in for Minecraft's LootDataManager: loot tables read from data/<namespace>/loot_tables/<path>.json on the class path.
package net.minecraft.world.level.storage.loot;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

public class LootDataManager {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    /** getLootTable: the empty table when there is no such file */
    public LootTable m_278676_(ResourceLocation id) {
        // Reads each table lazily from the class path and caches it, unlike Minecraft, which loads
        // every table from data packs on reload.
        return this.tables.computeIfAbsent(id, LootDataManager::read);
    }

    private static LootTable read(ResourceLocation id) {
        String path = "data/" + id.getNamespace() + "/loot_tables/" + id.getPath() + ".json";
        try (InputStream in = LootDataManager.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return LootTable.EMPTY;
            return LootTable.parse(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
