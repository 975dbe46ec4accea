// Stand-in for Minecraft's LevelTicks: the scheduled ticks of a level, each due at a game time.
package net.minecraft.world.ticks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;

public class LevelTicks<T> {
    private record Key<T>(BlockPos pos, T type) {
    }

    private final Map<Key<T>, Long> due = new LinkedHashMap<>();

    /** hasScheduledTick */
    public boolean m_183582_(BlockPos pos, T type) {
        return this.due.containsKey(new Key<>(pos.immutable(), type));
    }

    /** schedule: a tick already pending at that position for that type stays as it is */
    public void schedule(BlockPos pos, T type, long time) {
        this.due.putIfAbsent(new Key<>(pos.immutable(), type), time);
    }

    /** Takes out every tick due by the time, then runs them in the order they were scheduled. */
    public void tick(long time, BiConsumer<BlockPos, T> run) {
        List<Key<T>> ready = new ArrayList<>();
        for (Iterator<Map.Entry<Key<T>, Long>> it = this.due.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Key<T>, Long> e = it.next();
            if (e.getValue() <= time) {
                ready.add(e.getKey());
                it.remove();
            }
        }
        for (Key<T> k : ready) run.accept(k.pos(), k.type());
    }
}
