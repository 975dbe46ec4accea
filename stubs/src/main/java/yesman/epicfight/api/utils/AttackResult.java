// Stand-in for Epic Fight's AttackResult: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.utils;

/** How a hit ended and the damage it carries. */
public class AttackResult {
    public final ResultType resultType;
    public final float damage;

    public AttackResult(ResultType resultType, float damage) {
        this.resultType = resultType;
        this.damage = damage;
    }

    public enum ResultType {
        SUCCESS, MISSED, BLOCKED
    }
}
