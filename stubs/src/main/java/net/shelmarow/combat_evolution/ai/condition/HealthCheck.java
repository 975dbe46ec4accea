// Stand-in for Combat Evolution's HealthCheck: only what the essence mod calls, written from those calls.
package net.shelmarow.combat_evolution.ai.condition;

public class HealthCheck {
    /** Health ratio at or above (GREATER) or at or below (LESS) the given ratio. */
    public enum Comparator {
        GREATER_RATIO_CONTAIN, LESS_RATIO_CONTAIN
    }
}
