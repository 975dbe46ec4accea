// Stand-in for Epic Fight's EntityState: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.animation.types;

/** What a patch's current animation makes of it at this moment. */
public class EntityState {
    public static final StateFactor<Integer> HURT_LEVEL = new StateFactor<>("hurt_level", 0);

    private final int hurtLevel;
    private final int attackLevel;

    public EntityState(int hurtLevel, int attackLevel) {
        this.hurtLevel = hurtLevel;
        this.attackLevel = attackLevel;
    }

    /** Above 0 while a hit animation plays. */
    public int hurtLevel() {
        return this.hurtLevel;
    }

    /** The attack level: 1 before a phase's contact window, 2 within it, 3 until its recovery ends, else 0. */
    public int getLevel() {
        return this.attackLevel;
    }

    public record StateFactor<T>(String name, T defaultValue) {
    }
}
