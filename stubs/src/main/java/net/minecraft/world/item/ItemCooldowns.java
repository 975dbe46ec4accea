// Stand-in for Minecraft's ItemCooldowns: per-item cooldowns counted in ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> remaining = new HashMap<>();

    /** isOnCooldown */
    public boolean isOnCooldown(Item item) {
        return this.remaining.containsKey(item);
    }

    /** addCooldown */
    public void m_41524_(Item item, int ticks) {
        this.remaining.put(item, ticks);
        // Logs each cooldown to the host output, unlike Minecraft's class.
        host.Out.line("cooldown", net.minecraft.core.registries.BuiltInRegistries.ITEM.m_7981_(item) + " " + ticks + " ticks");
    }

    public void tick() {
        this.remaining.replaceAll((i, t) -> t - 1);
        this.remaining.values().removeIf(t -> t <= 0);
    }
}
