// Stand-in for Combat Evolution's CEBossEntity: only what the essence mod calls, written from those calls.
package net.shelmarow.combat_evolution.ai;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/** A boss mob with its boss bar, shown to the players who see it. */
public abstract class CEBossEntity extends PathfinderMob {
    protected final BossBar ceBossEvent = new BossBar();

    protected CEBossEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /** startSeenByPlayer */
    public void m_6457_(ServerPlayer player) {
        this.ceBossEvent.players.add(player);
    }

    /** stopSeenByPlayer */
    public void m_6452_(ServerPlayer player) {
        this.ceBossEvent.players.remove(player);
    }

    /** The boss bar: its display type and its players; drawing it is the client's. */
    public static class BossBar {
        public final Set<ServerPlayer> players = new LinkedHashSet<>();
        private String displayType;

        public void setDisplayType(String displayType) {
            this.displayType = displayType;
        }

    }
}
