// Stand-in for Epic Fight's ValueModifier: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.utils.math;

/** A change to a value: times a factor, or plus an amount. */
public record ValueModifier(float multiplier, float adder) {
    public static ValueModifier multiplier(float f) {
        return new ValueModifier(f, 0.0F);
    }

    public static ValueModifier adder(float f) {
        return new ValueModifier(1.0F, f);
    }

    public float apply(float value) {
        return value * this.multiplier + this.adder;
    }
}
