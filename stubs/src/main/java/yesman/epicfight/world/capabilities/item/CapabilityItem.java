// Stand-in for Epic Fight's CapabilityItem: only what the essence mod calls, written from those calls.
package yesman.epicfight.world.capabilities.item;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * An item's Epic Fight weapon category comes from a data file of the mod that adds the item:
 * {@code data/<namespace>/capabilities/weapons/<item path>.json} holding {@code {"category": "<name>"}},
 * the category's name in lower case (e.g. "spear", "wom_greataxe").
 */
public class CapabilityItem {
    private static final Map<String, WeaponCategory> CATEGORIES = new HashMap<>();
    private static Map<ResourceLocation, String> weaponFiles;

    public interface WeaponCategory {
        String name();
    }

    public enum WeaponCategories implements WeaponCategory {
        SPEAR;

        WeaponCategories() {
            register(this);
        }
    }

    public enum Styles {
        COMMON
    }

    public static void register(WeaponCategory category) {
        CATEGORIES.put(category.name().toLowerCase(Locale.ROOT), category);
    }

    /** The held item's category, or null when no data file names one. */
    public static WeaponCategory getWeaponCategory(ItemStack stack) {
        if (stack.m_41619_()) return null;
        String name = weaponFiles().get(BuiltInRegistries.ITEM.m_7981_(stack.m_41720_()));
        return name == null ? null : CATEGORIES.get(name);
    }

    private static synchronized Map<ResourceLocation, String> weaponFiles() {
        if (weaponFiles != null) return weaponFiles;
        weaponFiles = new HashMap<>();
        try {
            for (URL url : Collections.list(CapabilityItem.class.getClassLoader().getResources("data"))) {
                if (!"file".equals(url.getProtocol())) continue;
                Path data = Paths.get(url.toURI());
                try (Stream<Path> files = Files.walk(data)) {
                    for (Path p : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                        List<String> parts = List.of(data.relativize(p).toString().replace('\\', '/').split("/"));
                        if (parts.size() != 4 || !parts.get(1).equals("capabilities") || !parts.get(2).equals("weapons")) continue;
                        try (Reader r = Files.newBufferedReader(p)) {
                            String item = parts.get(3).substring(0, parts.get(3).length() - ".json".length());
                            weaponFiles.put(new ResourceLocation(parts.get(0), item), JsonParser.parseReader(r).getAsJsonObject().get("category").getAsString());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return weaponFiles;
    }
}
