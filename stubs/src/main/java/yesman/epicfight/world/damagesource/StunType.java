// Stand-in for Epic Fight's StunType: only what the essence mod calls, written from those calls.
package yesman.epicfight.world.damagesource;

/** How hard a hit staggers; the level orders them for stun immunity and hurt levels. */
public enum StunType {
    SHORT(1), HOLD(1), LONG(2), KNOCKDOWN(3), FALL(3), NEUTRALIZE(4);

    private final int level;

    StunType(int level) {
        this.level = level;
    }

    public int level() {
        return this.level;
    }
}
