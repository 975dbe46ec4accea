// Stand-in for Epic Fight's StaticAnimation: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.animation.types;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * An animation known by its accessor; its file is never loaded, so its length is the last time
 * it knows (phases, events), else one second.
 */
public class StaticAnimation extends DynamicAnimation {
    private final AssetAccessor<? extends StaticAnimation> accessor;
    private final AssetAccessor<? extends Armature> armature;
    private final float transitionTime;
    private final boolean loop;
    private final Map<AnimationProperty<?>, Object> properties = new HashMap<>();
    private final Map<EntityState.StateFactor<?>, Object> states = new HashMap<>();
    protected final List<AnimationEvent.InTimeEvent> events = new ArrayList<>();

    public StaticAnimation(float transitionTime, boolean loop, AssetAccessor<? extends StaticAnimation> accessor, AssetAccessor<? extends Armature> armature) {
        this.transitionTime = transitionTime;
        this.loop = loop;
        this.accessor = accessor;
        this.armature = armature;
    }

    public <V> StaticAnimation addProperty(AnimationProperty<V> property, V value) {
        this.properties.put(property, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V> V getProperty(AnimationProperty<V> property, V orElse) {
        return (V) this.properties.getOrDefault(property, orElse);
    }

    public StaticAnimation addEvents(AnimationEvent.InTimeEvent... events) {
        this.events.addAll(List.of(events));
        this.events.sort((a, b) -> Float.compare(a.time, b.time));
        return this;
    }

    public List<AnimationEvent.InTimeEvent> getEvents() {
        return this.events;
    }

    /** Sets a state this animation gives its patch (a hit animation's hurt level). */
    public <T> StaticAnimation addState(EntityState.StateFactor<T> factor, T value) {
        this.states.put(factor, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T getState(EntityState.StateFactor<T> factor, LivingEntityPatch<?> patch, float time) {
        return (T) this.states.getOrDefault(factor, factor.defaultValue());
    }

    public boolean isLoop() {
        return this.loop;
    }

    @Override
    public float getTotalTime() {
        return this.events.isEmpty() ? 1.0F : this.events.get(this.events.size() - 1).time;
    }

}
