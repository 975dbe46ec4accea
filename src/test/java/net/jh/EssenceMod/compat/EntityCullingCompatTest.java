/*
 * Checks the compat step that edits entity culling's JSON config once the entityculling mod is
 * marked as loaded. When the file has an entityWhitelist key, apply appends the mod's missing
 * entity ids without duplicating any, even across two runs. When the key is absent, the file's
 * text is left exactly as written. Each test gets a fresh temporary game directory.
 */
package net.jh.EssenceMod.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EntityCullingCompatTest {
    @TempDir
    Path gameDir;

    private Path config() throws Exception {
        // apply finds the game directory through this system property, so it is pointed at the
        // temp directory first.
        System.setProperty("host.gameDir", this.gameDir.toString());
        ModList.get().add("entityculling");
        Files.createDirectories(this.gameDir.resolve("config"));
        return this.gameDir.resolve("config/entityculling.json");
    }

    @Test
    void appendsTheThreeIdsOnce() throws Exception {
        Path file = config();
        Files.writeString(file, "{\"entityWhitelist\": [\"minecraft:zombie\", \"essence:rising_spike\"]}");
        // apply runs twice so that a second pass must add nothing.
        EntityCullingCompat.apply();
        EntityCullingCompat.apply();
        JsonArray list = JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonArray("entityWhitelist");
        // Existing entries keep their order, and essence:rising_spike, already present, is not
        // added again. The two missing ids follow in this order.
        assertEquals(List.of("minecraft:zombie", "essence:rising_spike", "essence:summoned_size_block", "essence:smoke_homing_projectile"),
                list.asList().stream().map(JsonElement::getAsString).toList());
    }

    @Test
    void leavesAFileWithoutTheKeyAlone() throws Exception {
        Path file = config();
        String text = "{\"whitelist\": [\"minecraft:zombie\"]}";
        Files.writeString(file, text);
        EntityCullingCompat.apply();
        // This compares raw text, so even reformatting the file without changing its content would
        // fail.
        assertEquals(text, Files.readString(file));
    }
}
