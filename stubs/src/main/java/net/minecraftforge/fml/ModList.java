// Stand-in for Forge's ModList: the loaded mod ids; the launcher may report others as loaded.
package net.minecraftforge.fml;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = ConcurrentHashMap.newKeySet();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return this.loaded.contains(modId);
    }

    /** Marks a mod id as loaded (the mod itself, or another one the launcher reports). */
    public void add(String modId) {
        this.loaded.add(modId);
    }
}
