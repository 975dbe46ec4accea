// Stand-in for Epic Fight's AttackAnimation: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.animation.types;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.api.model.Armature;

/** An animation with attack phases; a phase hurts during its contact window, from preDelay to contact. */
public class AttackAnimation extends StaticAnimation {
    public final Phase[] phases;

    /** One phase from the start to its recovery. */
    public AttackAnimation(float transitionTime, float antic, float preDelay, float contact, float recovery, Collider collider, Joint joint,
                           AssetAccessor<? extends StaticAnimation> accessor, AssetAccessor<? extends Armature> armature) {
        this(transitionTime, accessor, armature, new Phase(0.0F, antic, preDelay, contact, recovery, recovery, InteractionHand.MAIN_HAND, joint, collider));
    }

    public AttackAnimation(float transitionTime, AssetAccessor<? extends StaticAnimation> accessor, AssetAccessor<? extends Armature> armature, Phase... phases) {
        super(transitionTime, false, accessor, armature);
        this.phases = phases;
    }

    @Override
    public <V> AttackAnimation addProperty(AnimationProperty<V> property, V value) {
        if (property instanceof AnimationProperty.AttackPhaseProperty) {
            for (Phase phase : this.phases) phase.addProperty(property, value);
        } else {
            super.addProperty(property, value);
        }
        return this;
    }

    @Override
    public AttackAnimation addEvents(AnimationEvent.InTimeEvent... events) {
        super.addEvents(events);
        return this;
    }

    /**
     * Epic Fight takes an animation's length from its loaded animation data, but this stub works
     * it out instead: with no events, the one-second default is skipped and the latest phase
     * recovery counts, so a single phase with recovery 0.8 gives 0.8.
     */
    @Override
    public float getTotalTime() {
        float end = this.events.isEmpty() ? 0.0F : super.getTotalTime();
        for (Phase phase : this.phases) end = Math.max(end, phase.recovery);
        return end;
    }

    public static class Phase {
        public final float start, antic, preDelay, contact, recovery, end;
        public final InteractionHand hand;
        public final Joint joint;
        public final Collider collider;
        private final Map<AnimationProperty<?>, Object> properties = new HashMap<>();

        public Phase(float start, float antic, float preDelay, float contact, float recovery, float end, InteractionHand hand, Joint joint, Collider collider) {
            this.start = start;
            this.antic = antic;
            this.preDelay = preDelay;
            this.contact = contact;
            this.recovery = recovery;
            this.end = end;
            this.hand = hand;
            this.joint = joint;
            this.collider = collider;
        }

        public <V> Phase addProperty(AnimationProperty<V> property, V value) {
            this.properties.put(property, value);
            return this;
        }

        @SuppressWarnings("unchecked")
        public <V> V getProperty(AnimationProperty<V> property, V orElse) {
            return (V) this.properties.getOrDefault(property, orElse);
        }
    }
}
