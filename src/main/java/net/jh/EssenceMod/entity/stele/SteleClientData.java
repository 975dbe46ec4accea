/*
 * Static client-side set of active Stele UUIDs, replaced wholesale by `set`, emptied by `clear`
 * and queried by `isActive`.
 */
package net.jh.EssenceMod.entity.stele;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Client-side snapshot of which Steles are active.
 */
public final class SteleClientData {
    private static Set<UUID> active = new HashSet<>();

    private SteleClientData() {}

    public static void set(Collection<UUID> ids) {
        // A copy is taken, so later edits to the caller's collection leave the snapshot unchanged.
        active = new HashSet<>(ids);
    }

    public static void clear() {
        active = new HashSet<>();
    }

    public static boolean isActive(UUID steleId) {
        return active.contains(steleId);
    }
}
