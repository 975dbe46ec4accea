/*
 * Combat capability for the CE6 boss on top of CEHumanoidPatch: it filters hurt animations through
 * stun-immunity effects, turns a stamina break into a forced neutralize stagger, maps motions and
 * hit animations, and scales the model. Both playAnimationSynchronized overloads share one gate. A
 * hurt animation is dropped while m_21223_() > 0, stamina is nonzero, the bypass flag is unset and
 * any CEStunImmunityEffect other than FULL_STUN_IMMUNITY is present. tick, onBreak and
 * forceNeutralizeIfNeeded all set the bypass flag, remove the immunity effects and stop the
 * current behavior, so the stagger gets through the gate.
 */
package net.jh.EssenceMod.entity.stick;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.google.common.collect.ImmutableMap;
import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.epicfight_dd.gameasset.animation.DawnDayAnimations;
import net.epicfight_dd.gameasset.animation.QoLMiscAnimations;
import net.jh.EssenceMod.anim.EssenceAnim;
import net.jh.EssenceMod.entity.stick.ai.CE6CombatBehaviors;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.shelmarow.combat_evolution.ai.CEHumanoidPatch;
import net.shelmarow.combat_evolution.ai.StaminaStatus;
import net.shelmarow.combat_evolution.ai.iml.CustomExecuteEntity;
import net.shelmarow.combat_evolution.ai.util.BehaviorUtils;
import net.shelmarow.combat_evolution.ai.util.CEPatchUtils;
import net.shelmarow.combat_evolution.effect.CEMobEffects;
import net.shelmarow.combat_evolution.effect.CEStunImmunityEffect;
import net.shelmarow.combat_evolution.execution.ExecutionTypeManager;

import reascer.wom.gameasset.animations.weapons.AnimsOrbit;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.world.capabilities.entitypatch.Factions;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;

/**
 * 体力管理、动作定义、执行类型、处决与渲染。
 */
public class CE6Patch extends CEHumanoidPatch<CE6> implements CustomExecuteEntity {

    public CE6Patch() {
        super(Factions.NEUTRAL);
    }

    @Override
    public void playAnimationSynchronized(AssetAccessor<? extends StaticAnimation> animation, float transitionTimeModifier) {
        // A HURT_LEVEL above 0 marks a hurt animation, and only those are checked against the
        // gate.
        int hurtLevel = animation.get().getState(EntityState.HURT_LEVEL, this, 0.0F);
        if (original.m_21223_() > 0.0F && hurtLevel > 0
                && CEPatchUtils.getStamina(this) != 0.0F
                && !original.isCanBypassStunImmunity()) {
            for (MobEffect effect : original.m_21221_().keySet()) {
                // FULL_STUN_IMMUNITY is excluded here, so on its own it does not cancel the
                // animation.
                if (effect instanceof CEStunImmunityEffect
                        && effect != CEMobEffects.FULL_STUN_IMMUNITY.get()) {
                    return;
                }
            }
        }
        // The bypass is used up by the first animation that gets past the gate, whether or not it
        // is a hurt animation.
        if (original.isCanBypassStunImmunity()) {
            original.setCanBypassStunImmunity(false);
        }
        super.playAnimationSynchronized(animation, transitionTimeModifier);
    }

    /** 避免每 tick 重复播 neutralize 动画，设最小间隔 */
    private int lastForceNeutralizeTick = -2;

    /**
     * Compares, by the identity of get(), the real animation of getPlayerFor(null) with the
     * NEUTRALIZE hit animation. requireNonNull throws if the animator returns no player.
     */
    private boolean isPlayingNeutralizeAnimation() {
        // 通过 EpicFight 动画播放器检查当前是否播放 neutralize 动画
        AnimationManager.AnimationAccessor<? extends StaticAnimation> neutralize =
                getHitAnimation(StunType.NEUTRALIZE);
        if (neutralize == null) return true; // 拿不到动画当作正在播，避免误触发
        AssetAccessor<? extends StaticAnimation> current =
                Objects.requireNonNull(getAnimator().getPlayerFor(null)).getRealAnimation();
        return current != null && current.get() == neutralize.get();
    }

    /**
     * 体力不处于正常状态时，若当前没有播放 neutralize 动画，则强制播放一次。
     * 通过 neutralizeAnimPlayed 避免在同一次破防中重复播放。
     */
    private boolean neutralizeAnimPlayed = false;
    private void forceNeutralizeIfNeeded() {
        // Nothing is forced while m_21223_() is at or below zero.
        if (original.m_21223_() <= 0.0F) return;
        if (CEPatchUtils.getStaminaStatus(this) == StaminaStatus.COMMON) {
            // 体力恢复了 → 重置标记，下次体力再 <=0 时重新强制
            neutralizeAnimPlayed = false;
            return;
        }
        if (isPlayingNeutralizeAnimation()) {
            neutralizeAnimPlayed = true;
            return;
        }
        // 已经播过 neutralize 且动画播放器不再显示它，不再强制
        if (neutralizeAnimPlayed) return;
        // 即使不在 neutralize anim；也冷却一下避免动画切换抖动导致每 tick 重播
        if (original.f_19797_ - lastForceNeutralizeTick < NEUTRALIZE_FORCE_INTERVAL) return;
        lastForceNeutralizeTick = original.f_19797_;
        // The bypass flag and immunity removal must come before the play call, or the gate could
        // cancel the neutralize animation.
        original.setCanBypassStunImmunity(true);
        clearStunImmunityForForcedNeutralize();
        BehaviorUtils.stopCurrentBehavior(original);
        playAnimationSynchronized(getHitAnimation(StunType.NEUTRALIZE), 0.0F);
    }

    /** 强制 neutralize 的最小间隔（tick） */
    private static final int NEUTRALIZE_FORCE_INTERVAL = 2;

    /**
     * Repeats the gate of the two-argument overload, so any change to the immunity rule must be
     * made in both.
     */
    @Override
    public void playAnimationSynchronized(AssetAccessor<? extends StaticAnimation> animation,
                                          float transitionTimeModifier,
                                          LivingEntityPatch.ServerAnimationPacketProvider packetProvider) {
        int hurtLevel = animation.get().getState(EntityState.HURT_LEVEL, this, 0.0F);
        if (original.m_21223_() > 0.0F && hurtLevel > 0
                && CEPatchUtils.getStamina(this) != 0.0F
                && !original.isCanBypassStunImmunity()) {
            for (MobEffect effect : original.m_21221_().keySet()) {
                if (effect instanceof CEStunImmunityEffect
                        && effect != CEMobEffects.FULL_STUN_IMMUNITY.get()) {
                    return;
                }
            }
        }
        if (original.isCanBypassStunImmunity()) {
            original.setCanBypassStunImmunity(false);
        }
        super.playAnimationSynchronized(animation, transitionTimeModifier, packetProvider);
    }

    public boolean canBeAssassinate(LivingEntityPatch<?> executorPatch, LivingEntityPatch<?> targetPatch) {
        // Allowed only while m_21223_() exceeds 55% of m_21233_(). With 200 for the latter, the
        // former must be above 110.
        return original.m_21223_() > original.m_21233_() * 0.55F;
    }

    /** 清除 Boss 身上所有霸体效果，使 neutralize 动画能够播放 */
    private void clearStunImmunityForForcedNeutralize() {
        // Removes Epic Fight's stun immunity plus the four CE immunity levels.
        original.m_21195_(EpicFightMobEffects.STUN_IMMUNITY.get());
        original.m_21195_(CEMobEffects.FULL_STUN_IMMUNITY.get());
        original.m_21195_(CEMobEffects.HIGH_STUN_IMMUNITY.get());
        original.m_21195_(CEMobEffects.MIDDLE_STUN_IMMUNITY.get());
        original.m_21195_(CEMobEffects.NORMAL_STUN_IMMUNITY.get());
    }

    @Override
    public void tick(LivingEvent.LivingTickEvent event) {
        super.tick(event);
        // 体力归零时清除霸体并触发破防
        if (CEPatchUtils.getStaminaStatus(this) == StaminaStatus.COMMON
                && CEPatchUtils.getStamina(this) <= 0.0F) {
            // This block runs on every tick where the status is COMMON and stamina is at or below
            // zero, so it repeats until the status changes.
            original.setCanBypassStunImmunity(true);
            clearStunImmunityForForcedNeutralize();
            BehaviorUtils.stopCurrentBehavior(original);
            // Deals zero stamina damage with a null source.
            dealStaminaDamage(null, 0.0f);
        }
        // 破防期间确保播放 neutralize 动画
        forceNeutralizeIfNeeded();
    }

    @Override
    public void onBreak(DamageSource damageSource) {
        // 体力条清零：清除所有霸体并停止当前行为
        original.setCanBypassStunImmunity(true);
        clearStunImmunityForForcedNeutralize();
        BehaviorUtils.stopCurrentBehavior(original);
        super.onBreak(damageSource);
    }

    protected void setWeaponMotions() {
        // Motions are registered only for SPEAR in COMMON style, and attack motions come from
        // CE6CombatBehaviors.createCommon().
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
                CE6CombatBehaviors.createCommon()));
    }

    @Override
    public AnimationManager.AnimationAccessor<? extends StaticAnimation> getHitAnimation(StunType stunType) {
        // HOLD shares the short hit animation, and any stun type not listed returns null.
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
    public boolean applyStun(StunType stunType, float stunTime) {
        // Stamina at or below zero is pinned to exactly 0 before a neutralize, so a negative value
        // becomes 0.
        if (stunType == StunType.NEUTRALIZE && CEPatchUtils.getStamina(this) <= 0.0F) {
            CEPatchUtils.setStamina(this, 0.0f);
        }
        return super.applyStun(stunType, stunTime);
    }

    @Override
    public void onAttackParried(DamageSource damageSource, LivingEntityPatch<?> blocker) {
        super.onAttackParried(damageSource, blocker);
        // The factor 0.0f makes the stamina damage 0 whatever the max stamina is.
        dealStaminaDamage(null, CEPatchUtils.getMaxStamina(this) * 0.0f);
    }

    public void onCommonHurt(DamageSource damageSource) {
        EpicFightDamageSource efSource = damageSource instanceof EpicFightDamageSource ? (EpicFightDamageSource)damageSource : null;
        float hurtImpactPercent = this.getHurtImpactPercent(damageSource);
        // For a source that is not an EpicFightDamageSource and an impact percent of 1.0, impact
        // is 0.5. When m_7639_() is a Player it becomes 2.0.
        float impact = 0.5f * hurtImpactPercent;
        if (efSource != null) {
            impact = efSource.calculateImpact() * hurtImpactPercent;
        }
        if (damageSource.m_7639_() instanceof Player) {
            impact *= 4.0f;
        }
        this.dealStaminaDamage(damageSource, impact);
        // lastActionTime is set to f_19797_ on every common hurt.
        this.lastActionTime = original.f_19797_;
    }

    public boolean canBeExecuted(LivingEntityPatch<?> executorPatch) {
        // Execution is always allowed, custom execution types are never used, and getExecutionType
        // returns the incoming type unchanged.
        return true;
    }

    public boolean canUseCustomType(LivingEntityPatch<?> executorPatch, ExecutionTypeManager.Type executionType) {
        return false;
    }

    @Override
    public OpenMatrix4f getModelMatrix(float partialTicks) {
        // m_6134_() is applied equally on all three axes.
        float scale = original.m_6134_();
        return super.getModelMatrix(partialTicks).scale(scale, scale, scale);
    }

    public ExecutionTypeManager.Type getExecutionType(LivingEntityPatch<?> executorPatch, ExecutionTypeManager.Type originalType) {
        return originalType;
    }
}
