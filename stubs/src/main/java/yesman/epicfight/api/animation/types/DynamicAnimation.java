// Stand-in for Epic Fight's DynamicAnimation: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.animation.types;

public abstract class DynamicAnimation {
    /** Length in seconds. */
    public abstract float getTotalTime();
}
