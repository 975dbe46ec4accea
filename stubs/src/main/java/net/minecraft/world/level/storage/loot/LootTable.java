// Stand-in for Minecraft's LootTable, read from its data file in the plainest form: pools of rolls over
// weighted item (or empty) entries, with set_count, and the killed_by_player and random_chance conditions.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class LootTable {
    /** EMPTY: what an unknown table rolls */
    public static final LootTable EMPTY = new LootTable(new JsonArray());

    private final JsonArray pools;

    LootTable(JsonArray pools) {
        this.pools = pools;
    }

    static LootTable parse(JsonObject json) {
        return new LootTable(json.has("pools") ? json.getAsJsonArray("pools") : new JsonArray());
    }

    /** getRandomItems */
    public List<ItemStack> m_287195_(LootParams params) {
        RandomSource random = params.getLevel().m_213780_();
        List<ItemStack> out = new ArrayList<>();
        for (JsonElement p : this.pools) {
            JsonObject pool = p.getAsJsonObject();
            if (!conditionsHold(pool, params, random)) continue;
            for (int r = number(pool.get("rolls"), random); r > 0; r--) {
                JsonObject entry = pick(pool.getAsJsonArray("entries"), params, random);
                // Entries of any type but item give nothing here, unlike Minecraft, which also
                // expands tag, loot_table and composite entries.
                if (entry == null || !type(entry, "type").equals("item")) continue;
                Item item = BuiltInRegistries.ITEM.m_7745_(new ResourceLocation(entry.get("name").getAsString()));
                if (item == null) throw new IllegalArgumentException("Unknown item in loot table: " + entry.get("name"));
                int count = 1;
                if (entry.has("functions")) {
                    for (JsonElement f : entry.getAsJsonArray("functions")) {
                        JsonObject fn = f.getAsJsonObject();
                        if (!type(fn, "function").equals("set_count")) throw new IllegalArgumentException("Unsupported loot function " + fn);
                        if (conditionsHold(fn, params, random)) count = number(fn.get("count"), random);
                    }
                }
                // A count above the item's stack size stays as one stack here, unlike Minecraft,
                // which splits it into stacks of at most the maximum size.
                if (count > 0) out.add(new ItemStack(item, count));
            }
        }
        return out;
    }

    /** A weighted draw among the entries whose conditions hold. */
    private static JsonObject pick(JsonArray entries, LootParams params, RandomSource random) {
        List<JsonObject> open = new ArrayList<>();
        int total = 0;
        for (JsonElement e : entries) {
            JsonObject o = e.getAsJsonObject();
            if (!conditionsHold(o, params, random)) continue;
            open.add(o);
            total += weight(o);
        }
        if (total <= 0) return null;
        int n = random.m_188503_(total);
        for (JsonObject o : open) if ((n -= weight(o)) < 0) return o;
        return null;
    }

    private static int weight(JsonObject entry) {
        // Ignores any quality and the roll's luck, unlike Minecraft, where the weight is
        // floor(weight + quality × luck), kept at zero or above.
        return entry.has("weight") ? entry.get("weight").getAsInt() : 1;
    }

    private static boolean conditionsHold(JsonObject o, LootParams params, RandomSource random) {
        if (!o.has("conditions")) return true;
        for (JsonElement c : o.getAsJsonArray("conditions")) {
            JsonObject cond = c.getAsJsonObject();
            boolean holds = switch (type(cond, "condition")) {
                case "killed_by_player" -> params.getParamOrNull(LootContextParams.f_81456_) != null;
                case "random_chance" -> random.m_188501_() < cond.get("chance").getAsFloat();
                default -> throw new IllegalArgumentException("Unsupported loot condition " + cond);
            };
            if (!holds) return false;
        }
        return true;
    }

    /** A whole number, or one drawn evenly from {"min", "max"}. */
    private static int number(JsonElement e, RandomSource random) {
        if (e == null) return 1;
        if (e.isJsonPrimitive()) return (int) e.getAsFloat();
        JsonObject o = e.getAsJsonObject();
        int min = (int) o.get("min").getAsFloat(), max = (int) o.get("max").getAsFloat();
        return min + random.m_188503_(max - min + 1);
    }

    /** A type name without its "minecraft:" namespace. */
    private static String type(JsonObject o, String key) {
        String t = o.get(key).getAsString();
        return t.startsWith("minecraft:") ? t.substring("minecraft:".length()) : t;
    }
}
