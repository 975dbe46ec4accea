// Stand-in for Minecraft's GoalSelector: one goal runs at a time; a usable goal of higher priority takes over.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private record Entry(int priority, Goal goal) {
    }

    private final List<Entry> goals = new ArrayList<>();
    private Entry running;

    /** addGoal: lower numbers come first */
    public void m_25352_(int priority, Goal goal) {
        this.goals.add(new Entry(priority, goal));
        this.goals.sort(Comparator.comparingInt(Entry::priority));
    }

    public void tick() {
        if (this.running != null && !this.running.goal().canContinueToUse()) {
            this.running.goal().stop();
            this.running = null;
        }
        for (Entry e : this.goals) {
            if (e == this.running) break;
            if (e.goal().canUse()) {
                if (this.running != null) this.running.goal().stop();
                this.running = e;
                e.goal().start();
                break;
            }
        }
        if (this.running != null) this.running.goal().tick();
    }
}
