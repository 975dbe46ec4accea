// Stand-in for Epic Fight's AnimationEvent: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.animation.property;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Something an animation does on one side when its time passes. */
public class AnimationEvent {
    private final Source source;
    private final Side side;
    private Object[] params = new Object[0];

    protected AnimationEvent(Source source, Side side) {
        this.source = source;
        this.side = side;
    }

    public void fire(LivingEntityPatch<?> patch, boolean clientSide) {
        if (this.side == Side.BOTH || (this.side == Side.CLIENT) == clientSide) this.source.fire(patch, this.params);
    }

    public enum Side {
        CLIENT, SERVER, BOTH
    }

    /** The work of an event, given the patch and the event's params. */
    @FunctionalInterface
    public interface Source {
        void fire(LivingEntityPatch<?> patch, Object[] params);
    }

    /** An event at a time of the animation, in seconds. */
    public static class InTimeEvent extends AnimationEvent {
        public final float time;

        private InTimeEvent(float time, Source source, Side side) {
            super(source, side);
            this.time = time;
        }

        public static InTimeEvent create(float time, Source source, Side side) {
            return new InTimeEvent(time, source, side);
        }

        public InTimeEvent params(Object... params) {
            ((AnimationEvent) this).params = params;
            return this;
        }
    }
}
