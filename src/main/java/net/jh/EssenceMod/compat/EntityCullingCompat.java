/*
 * Adds this mod's custom entity IDs to Entity Culling's whitelist by editing that mod's JSON
 * config file in place. apply is the public entry point and stops unless it runs on the client
 * with entityculling loaded. applyWhitelist then reads the config and merges in the IDs from
 * targetIds. It writes the file back through a temporary file, and only when something new was
 * added. IO and runtime failures are logged rather than thrown to the caller.
 */
package net.jh.EssenceMod.compat;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

/**
 * Entity Culling (`entityculling`) モッドが導入されている場合、カリングの対象外にしたい
 * カスタムエンティティを自動でホワイトリストに登録する。
 */
public final class EntityCullingCompat {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The mod ID checked against ModList before any file is touched.
     */
    private static final String CULLING_MOD_ID = "entityculling";
    /**
     * Resolved against the Forge config directory, and also used to name the temporary file.
     */
    private static final String CONFIG_FILE = "entityculling.json";
    private static final String WHITELIST_KEY = "entityWhitelist";

    //  ホワイトリストへ追加するエンティティの種類を一元管理
    private static final List<String> TARGET_ENTITY_NAMES = List.of(
            "summoned_size_block",
            "rising_spike",
            "smoke_homing_projectile"
    );

    private EntityCullingCompat() {}

    /**
     * Prefixes each name with the essence namespace, so rising_spike becomes essence:rising_spike.
     * These full IDs are what get compared against the whitelist and added to it.
     */
    private static List<String> targetIds() {
        return TARGET_ENTITY_NAMES.stream()
                .map(name -> "essence" + ":" + name)
                .toList();
    }

    /**
     * entityculling が無い環境では必ず no-op。
     * {@code FMLEnvironment.dist} ガードも入れて、サーバ側からは到達しない事を明示します
     */
    public static void apply() {
        if (FMLEnvironment.dist != Dist.CLIENT) {
            return;
        }
        // Without the mod loaded, applyWhitelist is never reached and no file is read.
        if (!ModList.get().isLoaded(CULLING_MOD_ID)) {
            return;
        }
        applyWhitelist();
    }

    private static void applyWhitelist() {
        Path configFile = FMLPaths.CONFIGDIR.get().resolve(CONFIG_FILE);
        // A missing path and a directory both count as not found. Nothing is created here, so the
        // IDs are only added on a later call once the file exists.
        if (!Files.isRegularFile(configFile)) {
            //  設定ファイルがまだ無い場合はログだけ残して何もしない
            LOGGER.info("[{}] Entity Culling config not found yet ({}). Skipping auto-whitelist.", "essence", configFile);
            return;
        }

        List<String> ids = targetIds();
        try {
            JsonObject root;
            // The reader is closed at the end of this block, before the same file is replaced
            // further down.
            try (Reader reader = Files.newBufferedReader(configFile)) {
                JsonElement parsed = JsonParser.parseReader(reader);
                if (!parsed.isJsonObject()) {
                    LOGGER.warn("[{}] Unexpected Entity Culling config format. Skipping.", "essence");
                    return;
                }
                root = parsed.getAsJsonObject();
            }

            JsonElement whitelistElement = root.get(WHITELIST_KEY);
            // A missing key or a non-array value is treated as an unexpected layout, and the file
            // is left untouched.
            if (whitelistElement == null || !whitelistElement.isJsonArray()) {
                LOGGER.warn("[{}] Key '{}' not found in {}. Check the key name for your Entity Culling version.",
                        "essence", WHITELIST_KEY, CONFIG_FILE);
                return;
            }

            JsonArray whitelist = whitelistElement.getAsJsonArray();
            Set<String> existing = new HashSet<>();
            // Only primitive entries are recorded. Objects, arrays and nulls in the list are
            // ignored when checking for duplicates.
            for (JsonElement e : whitelist) {
                if (e.isJsonPrimitive()) {
                    existing.add(e.getAsString());
                }
            }

            int added = 0;
            for (String id : ids) {
                // Set.add returns false for an ID already present, so no entry is listed twice.
                // For example, if only essence:rising_spike is already listed, the other two IDs
                // are appended and added ends at 2.
                if (existing.add(id)) {
                    whitelist.add(id);
                    added++;
                }
            }
            // When all three IDs were already present, the file is not rewritten and its original
            // formatting is kept.
            if (added == 0) {
                return;
            }

            //  一時ファイルに書き出してから既存のファイルを置き換える
            Path tmp = configFile.resolveSibling(CONFIG_FILE + ".tmp");
            // The full JSON is written to a sibling .tmp file first, so a failed write leaves the
            // original config in place until the move succeeds.
            try (Writer writer = Files.newBufferedWriter(tmp)) {
                // Pretty printing resets the layout of the whole file. Disabling HTML escaping
                // keeps characters such as < or = in other values from being written as unicode
                // escapes.
                new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(root, writer);
            }
            Files.move(tmp, configFile, StandardCopyOption.REPLACE_EXISTING);

            //  反映にはゲーム再起動が必要
            LOGGER.info("[{}] Added {} entities to the Entity Culling whitelist. Restart the game to apply.",
                    "essence", added);
        } catch (IOException | RuntimeException e) {
            // Malformed JSON surfaces from Gson as a RuntimeException and is caught here along
            // with IO errors, so a bad config only produces this log entry.
            LOGGER.error("[{}] Failed to update the Entity Culling whitelist", "essence", e);
        }
    }
}
