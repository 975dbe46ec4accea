// Stand-in for Epic Fight's PhysicsSimulator: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.physics;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BooleanSupplier;

/**
 * Objects kept running by key (K) while their condition holds, each made from a provider (P) and a
 * builder (B) for a subject (S); O is the running object.
 */
public abstract class PhysicsSimulator<K, B, P, O, S> {
    private record Run<B, P>(P provider, B builder, BooleanSupplier when) {
    }

    private final Map<K, Run<B, P>> runs = new LinkedHashMap<>();
    private final Map<K, O> running = new LinkedHashMap<>();

    /** A later call for the key replaces the earlier one; the running object stays. */
    public void runWhen(K key, P provider, B builder, BooleanSupplier when) {
        this.runs.put(key, new Run<>(provider, builder, when));
    }

    /** Each condition is asked once: its object is made when it starts to hold and dropped when it stops. */
    public void tick(S subject) {
        this.runs.forEach((key, run) -> {
            if (!run.when().getAsBoolean()) this.running.remove(key);
            else if (!this.running.containsKey(key)) this.running.put(key, create(run.provider(), run.builder(), subject));
        });
    }

    public boolean isRunning(K key) {
        return this.running.containsKey(key);
    }

    /** The running object goes; the next tick makes a fresh one if its condition holds. */
    public void restart(K key) {
        this.running.remove(key);
    }

    public Optional<O> getRunningObject(K key) {
        return Optional.ofNullable(this.running.get(key));
    }

    protected abstract O create(P provider, B builder, S subject);
}
