// Stand-in for Epic Fight's AnimationProperty: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.animation.property;

import net.minecraft.sounds.SoundEvent;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.world.damagesource.StunType;

/** A typed key of an animation's (or an attack phase's) settings. */
public class AnimationProperty<T> {
    private final String name;

    protected AnimationProperty(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }

    /** Settings of one attack phase; set on an attack animation, they go to each of its phases. */
    public static class AttackPhaseProperty<T> extends AnimationProperty<T> {
        public static final AttackPhaseProperty<ValueModifier> DAMAGE_MODIFIER = new AttackPhaseProperty<>("damage_modifier");
        public static final AttackPhaseProperty<ValueModifier> IMPACT_MODIFIER = new AttackPhaseProperty<>("impact_modifier");
        public static final AttackPhaseProperty<StunType> STUN_TYPE = new AttackPhaseProperty<>("stun_type");
        public static final AttackPhaseProperty<SoundEvent> HIT_SOUND = new AttackPhaseProperty<>("hit_sound");

        private AttackPhaseProperty(String name) {
            super(name);
        }
    }

    /** Kept with the animation; the attack speed of a weapon is not modelled here. */
    public static class AttackAnimationProperty<T> extends AnimationProperty<T> {
        public static final AttackAnimationProperty<Float> BASIS_ATTACK_SPEED = new AttackAnimationProperty<>("basis_attack_speed");

        private AttackAnimationProperty(String name) {
            super(name);
        }
    }

    /** Kept with the animation; player movement input is not modelled here. */
    public static class ActionAnimationProperty<T> extends AnimationProperty<T> {
        public static final ActionAnimationProperty<Boolean> CANCELABLE_MOVE = new ActionAnimationProperty<>("cancelable_move");

        private ActionAnimationProperty(String name) {
            super(name);
        }
    }
}
