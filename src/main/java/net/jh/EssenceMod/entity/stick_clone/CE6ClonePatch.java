/*
 * Routes both synchronized animation calls through one filter, so hurt animations can be dropped
 * while the clone holds a partial stun immunity. onBreak sets a one-shot bypass flag before the
 * base break handling runs, and the filter spends that flag on the next animation it lets through.
 * setWeaponMotions fills the three motion maps under the spear category and COMMON style.
 * getHitAnimation picks a reaction per stun type, and getModelMatrix scales the drawn model by the
 * entity's scale.
 */
package net.jh.EssenceMod.entity.stick_clone;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.google.common.collect.ImmutableMap;
import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.Set;

import net.epicfight_dd.gameasset.animation.DawnDayAnimations;
import net.epicfight_dd.gameasset.animation.QoLMiscAnimations;
import net.jh.EssenceMod.anim.EssenceAnim;
import net.jh.EssenceMod.entity.stick_clone.ai.CE6CloneCombatBehaviors;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.shelmarow.combat_evolution.ai.CEHumanoidPatch;
import net.shelmarow.combat_evolution.ai.util.CEPatchUtils;
import net.shelmarow.combat_evolution.effect.CEMobEffects;
import net.shelmarow.combat_evolution.effect.CEStunImmunityEffect;

import reascer.wom.gameasset.animations.weapons.AnimsOrbit;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.world.capabilities.entitypatch.Factions;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.damagesource.StunType;

/**
 * The clone's patch: CE6's motions with the clone's own combat tree, and CE6Patch's stun-immunity
 * filter on hurt animations.
 */
public class CE6ClonePatch extends CEHumanoidPatch<CE6Clone> {

    public CE6ClonePatch() {
        super(Factions.NEUTRAL);
    }

    @Override
    public void playAnimationSynchronized(AssetAccessor<? extends StaticAnimation> animation, float transitionTimeModifier) {
        // Both overloads call the same filter, so neither path can start a hurt animation that the
        // other would refuse.
        if (!filteredOut(animation)) super.playAnimationSynchronized(animation, transitionTimeModifier);
    }

    @Override
    public void playAnimationSynchronized(AssetAccessor<? extends StaticAnimation> animation, float transitionTimeModifier,
                                          LivingEntityPatch.ServerAnimationPacketProvider packetProvider) {
        if (!filteredOut(animation)) super.playAnimationSynchronized(animation, transitionTimeModifier, packetProvider);
    }

    /**
     * As CE6Patch: a hurt animation is dropped while the clone lives, has stamina left and holds a
     * stun immunity other than FULL_STUN_IMMUNITY, unless the one-shot bypass flag is set, which
     * is cleared here.
     */
    private boolean filteredOut(AssetAccessor<? extends StaticAnimation> animation) {
        // The hurt level is read from the animation's state at time 0. A level above 0 marks a
        // hurt animation, and any other animation passes straight through to the clearing step.
        int hurtLevel = animation.get().getState(EntityState.HURT_LEVEL, this, 0.0F);
        if (original.m_21223_() > 0.0F && hurtLevel > 0
                && CEPatchUtils.getStamina(this) != 0.0F
                && !original.isCanBypassStunImmunity()) {
            // Only the effect keys are checked, so the immunity's level and duration play no part.
            // An active FULL_STUN_IMMUNITY never causes a drop here.
            for (MobEffect effect : original.m_21221_().keySet()) {
                if (effect instanceof CEStunImmunityEffect
                        && effect != CEMobEffects.FULL_STUN_IMMUNITY.get()) {
                    return true;
                }
            }
        }
        // A set bypass flag fails the check above, so control always reaches this line. The flag
        // is therefore spent by the very next play call, whatever animation that call carries.
        original.setCanBypassStunImmunity(false);
        return false;
    }

    @Override
    public void onBreak(DamageSource damageSource) {
        // The neutralize animation started by super.onBreak passes the filter.
        original.setCanBypassStunImmunity(true);
        // The flag must be set before the base call, because the neutralize animation starts
        // inside it. Setting it afterwards would leave that animation to the filter.
        super.onBreak(damageSource);
    }

    @Override
    protected void setWeaponMotions() {
        // All three maps are keyed by SPEAR and COMMON, so these entries only match while the
        // clone holds a spear-category weapon in the common style.
        this.weaponLivingMotions.put(CapabilityItem.WeaponCategories.SPEAR, ImmutableMap.of(
                CapabilityItem.Styles.COMMON,
                Set.of(Pair.of(LivingMotions.BLOCK, DawnDayAnimations.POLEBLADE_GUARD),
                        Pair.of(LivingMotions.IDLE, EssenceAnim.ENLIGHTENED_ONE_IDLE),
                        Pair.of(LivingMotions.WALK, AnimsOrbit.ORBIT_WALK),
                        Pair.of(LivingMotions.RUN, AnimsOrbit.ORBIT_RUN),
                        Pair.of(LivingMotions.CHASE, AnimsOrbit.ORBIT_RUN),
                        Pair.of(LivingMotions.DEATH, QoLMiscAnimations.SHOT_DEAD))));

        this.guardHitMotions.put(CapabilityItem.WeaponCategories.SPEAR, ImmutableMap.of(
                CapabilityItem.Styles.COMMON,
                List.of(DawnDayAnimations.POLEBLADE_GUARD_HIT)));

        this.weaponAttackMotions.put(CapabilityItem.WeaponCategories.SPEAR, ImmutableMap.of(
                CapabilityItem.Styles.COMMON,
                CE6CloneCombatBehaviors.createCommon()));
    }

    @Override
    public AnimationManager.AnimationAccessor<? extends StaticAnimation> getHitAnimation(StunType stunType) {
        // Stun types not listed here return null. FALL gets the landing animation, which the
        // knight's patch leaves out.
        return switch (stunType) {
            case LONG -> AnimationsX.BIPED_HIT_LONG;
            case SHORT, HOLD -> AnimationsX.BIPED_HIT_SHORT;
            case KNOCKDOWN -> AnimationsX.BIPED_KNOCKDOWN;
            case FALL -> AnimationsX.BIPED_LANDING;
            case NEUTRALIZE -> QoLMiscAnimations.BATTLE$TAFF_PARRIED;
            default -> null;
        };
    }

    @Override
    public OpenMatrix4f getModelMatrix(float partialTicks) {
        // The same factor is applied on all three axes on top of the base matrix. With a scale of
        // 1.4, every bone is drawn 1.4 times as far from the entity's origin.
        float scale = original.m_6134_();
        return super.getModelMatrix(partialTicks).scale(scale, scale, scale);
    }
}
