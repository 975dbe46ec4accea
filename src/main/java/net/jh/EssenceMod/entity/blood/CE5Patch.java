/*
 * Drives the combat patch for a boss entity on top of the Combat Evolution humanoid patch. It
 * queues timed phase-two dialogue, lets stagger animations through or blocks them according to
 * stamina and stun immunity, and supplies the greataxe animation sets and hit animations. Each
 * tick runs the parent tick, then advances the dialogue queue, then handles empty stamina, then
 * calls forceNeutralizeIfNeeded. Every forced path follows the same order: set the entity's bypass
 * flag, strip the stun immunity effects, stop the current behavior, then play or break.
 * playAnimationSynchronized reads that flag to skip its immunity check and clears it on the
 * request it lets through, so each bypass covers one animation.
 */
package net.jh.EssenceMod.entity.blood;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.google.common.collect.ImmutableMap;
import com.mojang.datafixers.util.Pair;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;

import net.epicfight_dd.gameasset.animation.QoLMiscAnimations;
import net.jh.EssenceMod.entity.blood.ai.CE5CombatBehaviors;
import net.jh.EssenceMod.network.ModNetworking;
import net.jh.EssenceMod.network.ShowHudMessagePacket;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.network.PacketDistributor;
import net.shelmarow.combat_evolution.ai.CEHumanoidPatch;
import net.shelmarow.combat_evolution.ai.StaminaStatus;
import net.shelmarow.combat_evolution.ai.iml.CustomExecuteEntity;
import net.shelmarow.combat_evolution.ai.util.BehaviorUtils;
import net.shelmarow.combat_evolution.ai.util.CEPatchUtils;
import net.shelmarow.combat_evolution.effect.CEMobEffects;
import net.shelmarow.combat_evolution.effect.CEStunImmunityEffect;
import net.shelmarow.combat_evolution.execution.ExecutionTypeManager;
import net.womp.gameasset.animation.WOMPAnimations;
import net.womp.world.capabilities.item.WOMPWeaponCategories;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.entitypatch.Factions;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;

public class CE5Patch extends CEHumanoidPatch<CE5> implements CustomExecuteEntity {
    public static int phase2Used = 0;
    public int combo = 0;

    public CE5Patch() {
        super(Factions.NEUTRAL);
    }

    /**
     * One queued HUD line with an optional sound; delayTicks counts down in place while the entry
     * sits at the head of the queue.
     */
    private static class PendingDialogue {
        int delayTicks;
        Component message;
        SoundEvent sound;

        PendingDialogue(int delayTicks, Component message) {
            this(delayTicks, message, null);
        }

        PendingDialogue(int delayTicks, Component message, SoundEvent sound) {
            this.delayTicks = delayTicks;
            this.message = message;
            this.sound = sound;
        }
    }

    /**
     * Only the head entry's delay is decremented, so each delay is counted after the previous
     * entry has been shown, not from when the entry was queued.
     */
    private final Queue<PendingDialogue> dialogueQueue = new LinkedList<>();

    private static final int NEUTRALIZE_FORCE_INTERVAL = 2;

    /**
     * Clears any dialogue still queued, so calling this again restarts the sequence instead of
     * appending to it. Only the second entry carries a sound.
     */
    public void startPhaseDialogue() {
        getOriginal().onPhase2Start();
        dialogueQueue.clear();
        dialogueQueue.add(new PendingDialogue(0, Component.m_237115_("text.essence.blood.phase2_1")));
        dialogueQueue.add(new PendingDialogue(44, Component.m_237115_("text.essence.blood.phase2_2").m_130940_(ChatFormatting.DARK_GRAY), SoundEvents.f_12557_));
    }

    /**
     * Called once per tick from tick(). With the queue built above, call 1 sends the first line
     * (delay 0). Calls 2 to 45 count the second entry down from 44 to 0, and call 46 sends it with
     * its sound.
     */
    public void updatePhaseDialogue() {
        if (dialogueQueue.isEmpty()) return;

        PendingDialogue next = dialogueQueue.peek();
        if (next.delayTicks <= 0) {
            sendHudMessage(next.message);
            playDialogueSound(next.sound);
            dialogueQueue.poll();
        } else {
            next.delayTicks--;
        }
    }

    /**
     * Returns early when not in a ServerLevel, so client-side ticks send nothing. The packet goes
     * to every player tracking the boss, and to the boss itself.
     */
    private void sendHudMessage(Component message) {
        LivingEntity original = getOriginal();
        if (!(original.m_9236_() instanceof ServerLevel)) return;

        ModNetworking.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> original),
                new ShowHudMessagePacket(message)
        );
    }

    /**
     * The hit is dropped when all of these hold: the animation has a hurt level above 0,
     * m_21223_() is positive, stamina is not exactly 0, and no bypass is pending. In that case any
     * active CEStunImmunityEffect other than FULL_STUN_IMMUNITY blocks it. FULL_STUN_IMMUNITY on
     * its own never blocks here.
     */
    @Override
    public void playAnimationSynchronized(AssetAccessor<? extends StaticAnimation> animation, float transitionTimeModifier) {
        int hurtLevel = animation.get().getState(EntityState.HURT_LEVEL, this, 0.0F);
        if (getOriginal().m_21223_() > 0.0F
                && hurtLevel > 0
                && CEPatchUtils.getStamina(this) != 0.0F
                && !getOriginal().isCanBypassStunImmunity()) {
            for (MobEffect effect : getOriginal().m_21221_().keySet()) {
                if (effect instanceof CEStunImmunityEffect
                        && effect != CEMobEffects.FULL_STUN_IMMUNITY.get()) {
                    return;
                }
            }
        }

        // Consumes the one-shot bypass, so only the forced animation that set it skips the
        // immunity check.
        if (getOriginal().isCanBypassStunImmunity()) {
            getOriginal().setCanBypassStunImmunity(false);
        }
        super.playAnimationSynchronized(animation, transitionTimeModifier);
    }

    /**
     * Same gate as the two-argument overload; keep the two in step when changing either.
     */
    @Override
    public void playAnimationSynchronized(AssetAccessor<? extends StaticAnimation> animation, float transitionTimeModifier, ServerAnimationPacketProvider packetProvider) {
        int hurtLevel = animation.get().getState(EntityState.HURT_LEVEL, this, 0.0F);
        if (getOriginal().m_21223_() > 0.0F
                && hurtLevel > 0
                && CEPatchUtils.getStamina(this) != 0.0F
                && !getOriginal().isCanBypassStunImmunity()) {
            for (MobEffect effect : getOriginal().m_21221_().keySet()) {
                if (effect instanceof CEStunImmunityEffect
                        && effect != CEMobEffects.FULL_STUN_IMMUNITY.get()) {
                    return;
                }
            }
        }

        if (getOriginal().isCanBypassStunImmunity()) {
            getOriginal().setCanBypassStunImmunity(false);
        }
        super.playAnimationSynchronized(animation, transitionTimeModifier, packetProvider);
    }

    /**
     * Runs only on the server side of the level. Passing null as the player sends the sound to
     * every nearby listener, with volume 1.6 and normal pitch.
     */
    private void playDialogueSound(SoundEvent sound) {
        if (sound == null) return;

        CE5 boss = getOriginal();
        if (boss == null || boss.m_9236_().f_46443_) return;

        boss.m_9236_().m_6263_(
                null,
                boss.m_20185_(),
                boss.m_20186_(),
                boss.m_20189_(),
                sound,
                SoundSource.HOSTILE,
                1.6F,
                1.0F
        );
    }

    /**
     * Starts at minus the interval, so the very first check passes: on tick 0, 0 - (-2) = 2, which
     * is not below 2.
     */
    private int lastForceNeutralizeTick = -NEUTRALIZE_FORCE_INTERVAL;
    /**
     * Set once the neutralize animation is seen playing. It is reset only when stamina status
     * returns to COMMON, so the animation is forced at most once per non-COMMON stretch.
     */
    private boolean neutralizeAnimPlayed = false;

    /**
     * A null neutralize mapping counts as already playing, so forceNeutralizeIfNeeded never tries
     * to play a null animation.
     */
    private boolean isPlayingNeutralizeAnimation() {
        var neutralize = getHitAnimation(StunType.NEUTRALIZE);
        if (neutralize == null) return true;
        var current = Objects.requireNonNull(getAnimator().getPlayerFor(null)).getRealAnimation();
        return current != null && current.get() == neutralize.get();
    }

    /**
     * While stamina status is not COMMON, the method keeps trying, at most once every 2 ticks, to
     * start the neutralize animation until it is seen playing.
     */
    private void forceNeutralizeIfNeeded() {
        if (getOriginal().m_21223_() <= 0.0F) {
            return;
        }

        if (CEPatchUtils.getStaminaStatus(this) == StaminaStatus.COMMON) {
            neutralizeAnimPlayed = false;
            return;
        }

        if (isPlayingNeutralizeAnimation()) {
            neutralizeAnimPlayed = true;
            return;
        }

        if (neutralizeAnimPlayed) return;
        // Throttles the retries: a try on tick 10 blocks tick 11 and allows tick 12.
        if (getOriginal().f_19797_ - lastForceNeutralizeTick < NEUTRALIZE_FORCE_INTERVAL) return;

        lastForceNeutralizeTick = getOriginal().f_19797_;
        getOriginal().setCanBypassStunImmunity(true);
        clearStunImmunityForForcedNeutralize();
        BehaviorUtils.stopCurrentBehavior(getOriginal());
        // The bypass flag set above makes playAnimationSynchronized skip its immunity gate for
        // this one call.
        playAnimationSynchronized(getHitAnimation(StunType.NEUTRALIZE), 0.0F);
    }

    /**
     * Removes the Epic Fight stun immunity and the four Combat Evolution immunity levels, so
     * nothing left active can block the next stagger.
     */
    private void clearStunImmunityForForcedNeutralize() {
        getOriginal().m_21195_(EpicFightMobEffects.STUN_IMMUNITY.get());
        getOriginal().m_21195_(CEMobEffects.FULL_STUN_IMMUNITY.get());
        getOriginal().m_21195_(CEMobEffects.HIGH_STUN_IMMUNITY.get());
        getOriginal().m_21195_(CEMobEffects.MIDDLE_STUN_IMMUNITY.get());
        getOriginal().m_21195_(CEMobEffects.NORMAL_STUN_IMMUNITY.get());
    }

    @Override
    public void tick(LivingEvent.LivingTickEvent event) {
        super.tick(event);

        updatePhaseDialogue();

        // Stamina at or below zero while still COMMON gets the same cleanup as onBreak, followed
        // by a zero-amount stamina damage call.
        if (CEPatchUtils.getStaminaStatus(this) == StaminaStatus.COMMON
                && CEPatchUtils.getStamina(this) <= 0.0F) {
            getOriginal().setCanBypassStunImmunity(true);
            clearStunImmunityForForcedNeutralize();
            BehaviorUtils.stopCurrentBehavior(getOriginal());
            this.dealStaminaDamage(null, 0.0F);
        }

        forceNeutralizeIfNeeded();
    }

    /**
     * Clears immunity and the current behavior before the parent break logic runs, so whatever
     * stagger the parent plays is not blocked by playAnimationSynchronized.
     */
    @Override
    public void onBreak(DamageSource damageSource) {
        getOriginal().setCanBypassStunImmunity(true);
        clearStunImmunityForForcedNeutralize();
        BehaviorUtils.stopCurrentBehavior(getOriginal());
        super.onBreak(damageSource);
    }

    /**
     * Registers a single category, WOM_GREATAXE, in COMMON style. The idle, walk and run motions
     * come from the dual greataxe set, guarding reuses the dual-sword guard, and attacks come from
     * CE5CombatBehaviors.
     */
    protected void setWeaponMotions() {
        weaponLivingMotions.put(WOMPWeaponCategories.WOM_GREATAXE,
                ImmutableMap.of(
                        CapabilityItem.Styles.COMMON,
                        Set.of(
                                Pair.of(LivingMotions.BLOCK, Animations.SWORD_DUAL_GUARD),
                                Pair.of(LivingMotions.IDLE, WOMPAnimations.GREATAXE_DUAL_IDLE),
                                Pair.of(LivingMotions.WALK, WOMPAnimations.GREATAXE_DUAL_WALK),
                                Pair.of(LivingMotions.RUN, WOMPAnimations.GREATAXE_DUAL_RUN),
                                Pair.of(LivingMotions.CHASE, WOMPAnimations.GREATAXE_DUAL_RUN),
                                Pair.of(LivingMotions.DEATH, QoLMiscAnimations.WITHERING_DEMISE)
                        )
                )
        );

        guardHitMotions.put(WOMPWeaponCategories.WOM_GREATAXE,
                ImmutableMap.of(
                        CapabilityItem.Styles.COMMON,
                        List.of(Animations.SWORD_DUAL_GUARD_HIT, AnimationsX.SWORD_DUAL_GUARD_HIT)
                )
        );

        weaponAttackMotions.put(WOMPWeaponCategories.WOM_GREATAXE,
                ImmutableMap.of(
                        CapabilityItem.Styles.COMMON,
                        CE5CombatBehaviors.createCommon()
                )
        );
    }

    @Override
    public AnimationManager.AnimationAccessor<? extends StaticAnimation> getHitAnimation(StunType stunType) {
        // SHORT and HOLD share one animation. Any stun type not listed returns null.
        switch (stunType) {
            case LONG:
                return AnimationsX.BIPED_HIT_LONG;
            case SHORT:
            case HOLD:
                return AnimationsX.BIPED_HIT_SHORT;
            case KNOCKDOWN:
                return AnimationsX.BIPED_KNOCKDOWN;
            case FALL:
                return AnimationsX.BIPED_LANDING;
            case NEUTRALIZE:
                return QoLMiscAnimations.BATTLE$TAFF_PARRIED;
            default:
                return null;
        }
    }

    @Override
    public boolean applyStun(StunType stunType, float stunTime) {
        // Clamps negative stamina to exactly 0 on a neutralize, for example -3 becomes 0, before
        // the parent applies the stun.
        if (stunType == StunType.NEUTRALIZE && CEPatchUtils.getStamina(this) <= 0.0F) {
            CEPatchUtils.setStamina(this, 0.0F);
        }
        return super.applyStun(stunType, stunTime);
    }

    @Override
    public void onAttackParried(DamageSource damageSource, LivingEntityPatch<?> blocker) {
        super.onAttackParried(damageSource, blocker);
        this.dealStaminaDamage(null, CEPatchUtils.getMaxStamina(this) * 0.0F);
    }

    /**
     * Impact is 0.5 times the hurt impact percent, or the Epic Fight source's own impact times
     * that percent, and is quadrupled when m_7639_() is a Player. Example: a plain source at
     * percent 1.0 from a player gives 0.5 * 1.0 * 4 = 2.0 stamina damage.
     */
    public void onCommonHurt(DamageSource damageSource) {
        EpicFightDamageSource efSource = damageSource instanceof EpicFightDamageSource ds ? ds : null;
        float hurtImpactPercent = this.getHurtImpactPercent(damageSource);
        float impact = 0.5F * hurtImpactPercent;
        if (efSource != null) {
            impact = efSource.calculateImpact() * hurtImpactPercent;
        }
        if (damageSource.m_7639_() instanceof Player) {
            impact = impact * 4.0F;
        }
        this.dealStaminaDamage(damageSource, impact);
        this.lastActionTime = this.getOriginal().f_19797_;
    }

    /**
     * Every executor may execute this entity.
     */
    public boolean canBeExecuted(LivingEntityPatch<?> executorPatch) {
        return true;
    }

    /**
     * Never allows a custom execution type, and getExecutionType passes the incoming type through
     * unchanged.
     */
    public boolean canUseCustomType(LivingEntityPatch<?> executorPatch, ExecutionTypeManager.Type executionType) {
        return false;
    }

    /**
     * Scales the parent model matrix evenly on all three axes by m_6134_(), so the rendered
     * skeleton follows that factor.
     */
    @Override
    public OpenMatrix4f getModelMatrix(float partialTicks) {
        float scale = getOriginal().m_6134_();
        return super.getModelMatrix(partialTicks).scale(scale, scale, scale);
    }

    public ExecutionTypeManager.Type getExecutionType(LivingEntityPatch<?> executorPatch, ExecutionTypeManager.Type originalType) {
        return originalType;
    }
}
