// Stand-in for Combat Evolution's ExecutionTypeManager: only what the essence mod calls, written from those calls.
package net.shelmarow.combat_evolution.execution;

public class ExecutionTypeManager {
    /** A kind of execution; only named in the mod's signatures. */
    public interface Type {
    }
}
