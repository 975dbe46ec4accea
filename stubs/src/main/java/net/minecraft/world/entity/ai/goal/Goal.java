// Stand-in for Minecraft's Goal: starts when it can use, ticks while it can continue.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    /** canUse */
    public abstract boolean canUse();

    /** canContinueToUse */
    public boolean canContinueToUse() {
        return canUse();
    }

    /** start */
    public void start() {
    }

    /** stop */
    public void stop() {
    }

    /** tick */
    public void tick() {
    }
}
