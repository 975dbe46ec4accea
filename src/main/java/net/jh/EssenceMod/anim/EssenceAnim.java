/*
 * Registers four Epic Fight animations in one builder pass and exposes them as static accessors.
 * build fetches the biped armature once, then asks the builder for one accessor per resource path,
 * each with a factory lambda that constructs the animation from that accessor. Two are plain
 * static animations. The other two are attack animations carrying damage, speed and cancel
 * properties. The stomp also gets an area collider and a client-side ground effect.
 */
package net.jh.EssenceMod.anim;

import net.minecraft.world.InteractionHand;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.api.collider.OBBCollider;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.model.armature.HumanoidArmature;
import yesman.epicfight.world.damagesource.StunType;

public class EssenceAnim {
    /**
     * Each accessor is assigned only inside build, so reading one before build runs gives null.
     */
    public static AnimationManager.AnimationAccessor<StaticAnimation> ENLIGHTENED_ONE_IDLE;
    public static AnimationManager.AnimationAccessor<StaticAnimation> LIT_STELE;
    public static AnimationManager.AnimationAccessor<AttackAnimation> ENLIGHTENED_ONE_INTRO;
    public static AnimationManager.AnimationAccessor<AttackAnimation> GUARD_STOMP;
    
    /**
     * Used only by GUARD_STOMP's phase: a flat box, wide on X and Z and thin on Y, shifted 0.8
     * downward from the joint it follows.
     */
    private static final Collider STOMP_AREA = new OBBCollider(3.0D, 0.4F, 3.0D,  0, -0.8F, 0);
    
    public static void build(AnimationManager.AnimationBuilder builder) {
        Armatures.ArmatureAccessor<HumanoidArmature> biped = Armatures.BIPED;
        
        // The true flag makes this the one repeating animation of the four; LIT_STELE below passes
        // false.
        ENLIGHTENED_ONE_IDLE = builder.nextAccessor("biped/living/enlightened_one_idle",
        ac -> new StaticAnimation(0.2F, true, ac, biped));
        
        LIT_STELE = builder.nextAccessor("biped/living/lit_stele", ac -> new StaticAnimation(0.2F, false, ac, biped));
        
        // The timings are passed to AttackAnimation in constructor order along with a null
        // collider, bound to the right tool joint. Damage is multiplied by 1.1, so a base of 10
        // becomes 11. Movement is allowed to cancel this animation.
        ENLIGHTENED_ONE_INTRO = builder.nextAccessor("biped/skill/enlightened_one_intro", accessor -> new AttackAnimation(
                0.1F, 0.3F, 0.35F, 0.5F, 0.8F, null, biped.get().toolR, accessor, biped)
                .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.1F))
                .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.0F)
                .addProperty(AnimationProperty.ActionAnimationProperty.CANCELABLE_MOVE, true));
        
        // A single explicit phase replaces the timing list of the intro and hits with STOMP_AREA
        // around the root joint. It knocks targets down, multiplies damage by 1.1 (10 becomes 11)
        // and adds 9.6 to impact. Movement cannot cancel it. The ground-fracture event fires at
        // 2.4, between the phase's 2.2 and 2.42 timings, and only on the client side.
        GUARD_STOMP = builder.nextAccessor("biped/skill/guard_stomp", provider -> new AttackAnimation(0.1F, provider, biped,
                new AttackAnimation.Phase(0.0F, 2.2F, 2.42F, 2.6F, 4.67F, 20F, InteractionHand.MAIN_HAND, biped.get().rootJoint,
                            STOMP_AREA)
                            .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.KNOCKDOWN)
                            .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.1F))
                            .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(9.6F))
                            .addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLUNT_HIT_HARD.get()))
                .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.0F)
                .addProperty(AnimationProperty.ActionAnimationProperty.CANCELABLE_MOVE, false)
                .addEvents(AnimationEvent.InTimeEvent.create(2.4F,
                            Animations.ReusableSources.FRACTURE_GROUND_SIMPLE, AnimationEvent.Side.CLIENT)
                    .params(new Vec3f(0.0F, 0.25F, -1.0F), biped.get().rootJoint, 3.0, 6.0F)));
    }
}
