/*
 * Assembles the combat AI for a boss mob as one CECombatBehaviors builder: a hurt hook that can
 * turn a hit into a miss, a global counter skill, and many behavior roots. Each root is a chain of
 * animations whose ex-behaviors, timed events and hit events teleport, dash, apply effects, throw
 * ENBoomEntity projectiles, raise blocks and, on a CE6, summon clones. Most roots are split by a
 * 0.55 health ratio, and a top-priority root gated by NextPhase() runs a phase transition when
 * health reaches that ratio. State passes between roots through the mob itself: persistent-data
 * flags, an AbilityTags combo value, and effects granted at step starts.
 */
package net.jh.EssenceMod.entity.stick.ai;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.hm.efn.gameasset.animations.EFNLanceAnimations;

import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Function;

import net.epicfight_dd.gameasset.animation.DawnDayAnimations;
import net.epicfight_dd.gameasset.animation.WingStanceAnims;
import net.jh.EssenceMod.entity.ENBoom.ENBoomEntity;
import net.jh.EssenceMod.entity.abilities.AbilityTags;
import net.jh.EssenceMod.entity.abilities.BlockE.RisingBlockHandler;
import net.jh.EssenceMod.entity.abilities.BlockE.SummonedSizeBlockEntity;
import net.jh.EssenceMod.entity.abilities.FreezeManager;
import net.jh.EssenceMod.entity.abilities.Lightning.LightningAttackHelper;
import net.jh.EssenceMod.entity.abilities.camshake.CameraShakeHelper;
import net.jh.EssenceMod.entity.stick.CE6;
import net.jh.EssenceMod.entity.stick.CE6Patch;
import net.jh.EssenceMod.network.HudMessageSender;
import net.jh.EssenceMod.particle.CartwheelMath;
import net.jh.EssenceMod.particle.ECParticles;
import net.jh.EssenceMod.particle.dashring.ECDashRingSpawner;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.shelmarow.combat_evolution.ai.CECombatBehaviors;
import net.shelmarow.combat_evolution.ai.CEHumanoidPatch;
import net.shelmarow.combat_evolution.ai.StaminaStatus;
import net.shelmarow.combat_evolution.ai.condition.HealthCheck;
import net.shelmarow.combat_evolution.ai.event.BlockedEvent;
import net.shelmarow.combat_evolution.ai.event.HitEvent;
import net.shelmarow.combat_evolution.ai.event.TimeEvent;
import net.shelmarow.combat_evolution.ai.params.AnimationParams;
import net.shelmarow.combat_evolution.ai.util.BehaviorUtils;
import net.shelmarow.combat_evolution.ai.util.CEParticleUtils;
import net.shelmarow.combat_evolution.ai.util.CEPatchUtils;
import net.shelmarow.combat_evolution.client.particle.CEParticles;
import net.shelmarow.combat_evolution.effect.CEMobEffects;
import net.shelmarow.combat_evolution.execution.ExecutionHandler;
import net.shelmarow.combat_evolution.gameassets.ShieldCounterAnimations;
import net.womp.gameasset.animation.WOMPAnimations;

import org.apache.commons.lang3.function.TriFunction;
import org.jetbrains.annotations.NotNull;

import reascer.wom.gameasset.WOMAnimations;
import reascer.wom.gameasset.animations.weapons.AnimsAgony;
import reascer.wom.gameasset.animations.weapons.AnimsBlackstar;
import reascer.wom.gameasset.animations.weapons.AnimsEnderblaster;
import reascer.wom.gameasset.animations.weapons.AnimsMoonless;
import reascer.wom.gameasset.animations.weapons.AnimsNapoleon;
import reascer.wom.gameasset.animations.weapons.AnimsOrbit;
import reascer.wom.gameasset.animations.weapons.AnimsRuine;
import reascer.wom.gameasset.animations.weapons.AnimsSolar;

import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.particle.EpicFightParticles;
import yesman.epicfight.particle.HitParticleType;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Holds only static members and is never instantiated here; createCommon and upper are public, the
 * rest are private helpers used by the builder's lambdas or kept alongside them.
 */
public class CE6CombatBehaviors {
    /**
     * Calls CECombatBehaviors.builder() anew on each call and returns it without finishing it, so
     * a caller can add more roots before building. Every lambda below receives the patch as ditto:
     * getOriginal() gives the mob and getTarget() gives its current target, which most lambdas
     * null-check before passing its position anywhere. Nothing in this method runs combat logic
     * itself; all effects happen when the library later invokes the lambdas.
     */
    public static CECombatBehaviors.Builder<MobPatch<?>> createCommon() {
        return CECombatBehaviors.<MobPatch<?>>builder()
                .setNoBehaviorHurt((ditto, damageSource, attackResult) -> {
                    // The incoming result is replaced only when two conditions hold together: the
                    // stamina status reported by CEPatchUtils is COMMON and the entity state's
                    // hurtLevel is above zero. A hurtLevel of 0, or any other stamina status,
                    // falls through to the unchanged result at the end.
                    if (CEPatchUtils.getStaminaStatus(ditto) == StaminaStatus.COMMON) {
                        if (ditto.getEntityState().hurtLevel() > 0) {
                            // The back-step starts with a transition of 0.0 so it cuts in at once,
                            // and the current behavior is then switched to the "Guard" entry with
                            // true as the last argument.
                            ditto.playAnimationSynchronized(Animations.BIPED_STEP_BACKWARD, 0.0F);
                            BehaviorUtils.changeCurrentBehavior(ditto, "Guard", "Guard", true);
                            // Returning MISSED with 0.0 damage discards the attackResult the
                            // caller computed, so the hit counts as a miss rather than as reduced
                            // damage.
                            return new AttackResult(AttackResult.ResultType.MISSED, 0.0F);
                        }
                    }
                    // Pass-through for every case the check above rejects, for example a hurtLevel
                    // of 0 or a stamina status other than COMMON, so those hits keep the outcome
                    // the caller computed.
                    return attackResult;
                })
                .newGlobalBehavior(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(6.0)
                        .weight(6.0)
                        .maxCooldown(10)
                        .backAfterFinished(true)
                        .rootName("TachiSkill")
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .withinDistance(0.0, 15.0)
                                .phaseContain(new Integer[]{1})
                                .canInterruptParent(true)
                                .animationBehavior(WOMPAnimations.GREATAXE_DUAL_AUTO1, new AnimationParams().transitionTime(0.15F).playSpeed(0.75F).stunType(StunType.LONG))
                                .setPhase(0)
                                .addBlockedEvent(new BlockedEvent(false, (ditto, entityPatch) -> ditto.playAnimationSynchronized(ShieldCounterAnimations.COUNTERED, 0.0F)))
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(6.0)
                        .weight(14.0)
                        .maxCooldown(800)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .withinDistance(0.0, 12.0)
                                .animationBehavior(AnimsOrbit.ORBIT_MAD_REACH, new AnimationParams().playSpeed(0.9F).transitionTime(0.5F).impactMultiplier(0.8F))
                                .addExBehavior(ditto -> {
                                    // First step of the twin ORBIT_MAD_REACH root (priority 6,
                                    // weight 14, maxCooldown 800, 0 to 12 blocks, above the 0.55
                                    // ratio). Both effects run 70 ticks, which is 3.5 seconds; the
                                    // second ORBIT_MAD_REACH step grants no effect of its own, so
                                    // any cover it has comes from what remains of these two. The
                                    // TachiSkill global behavior declared above has no lambda of
                                    // its own besides its blocked event, which plays COUNTERED.
                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 70));
                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.ASSASSINATION_PROTECTION.get(), 70));
                                    // Same 12.5 distance as the repeat in the next step, but this
                                    // call passes true as its third argument where the repeat
                                    // passes false.
                                    AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), true, 12.5, 0);
                                    // The same sound event with volume 2.0, pitch 1.0 and a final
                                    // 1.5 follows most teleports in this file, so a change here
                                    // should be matched in the others to keep them consistent.
                                    ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                    LivingEntity boss = ditto.getOriginal();
                                    LivingEntity target = ditto.getTarget();
                                    // The null check guards only the m_7618_ call, which takes the
                                    // EYES anchor and the target's current position; the teleport
                                    // above already received ditto.getTarget() as it was.
                                    if (target != null) {
                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    // Dash comes last, after the teleport and the facing call; the
                                    // next step's 0.3 event repeats the same three-call sequence
                                    // with 1.2 in place of 1.1.
                                    AbilityTags.dash(ditto.getOriginal(), 1.1, 20, true);
                                })
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0.0, 30.0)
                                        .animationBehavior(AnimsOrbit.ORBIT_MAD_REACH, new AnimationParams().playSpeed(1.0F).transitionTime(0.5F))
                                        .addTimeEvent(new TimeEvent(0.3F, ditto -> {
                                            // Unlike the first step, the repeat sits in a
                                            // TimeEvent at 0.3 rather than in an ex-behavior, so
                                            // it happens partway into the second ORBIT_MAD_REACH
                                            // instead of at its start.
                                            AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), false, 12.5, 0);
                                            ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                            LivingEntity boss = ditto.getOriginal();
                                            LivingEntity target = ditto.getTarget();
                                            if (target != null) {
                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            }
                                            // After this dash the chain ends with a plain
                                            // ORBIT_ATTACK_1 step at speed 1.0 that carries no
                                            // events or effects.
                                            AbilityTags.dash(ditto.getOriginal(), 1.2, 20, true);
                                        }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0.0, 30.0)
                                                .animationBehavior(AnimsOrbit.ORBIT_ATTACK_1, new AnimationParams().playSpeed(1.0F))
                                        )
                                )
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(10.0)
                        .weight(14.0)
                        .maxCooldown(1200)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .withinDistance(0.0, 9.0)
                                .animationBehavior(EFNLanceAnimations.NF_MEEN_CHARGE2, new AnimationParams().playSpeed(0.3F))
                                .addExBehavior(ditto -> {
                                    // Opens the lance-charge root (priority 10, maxCooldown 1200,
                                    // 0 to 9 blocks). NF_MEEN_CHARGE2 starts at play speed 0.3 and
                                    // the 0.3 event raises it to 0.9, so the wind-up is slow and
                                    // the release faster. The 120-tick immunity, six seconds, is
                                    // among the longest opening grants of the above-0.55 roots,
                                    // second only to QUICK_RUSH's 160.
                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 120));
                                    LivingEntity boss = ditto.getOriginal();
                                    LivingEntity target = ditto.getTarget();
                                    if (target != null) {
                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    // This five-argument dash passes false as its fourth argument
                                    // and 30 as its last; the dash in the 0.3 event passes true
                                    // with 2.5 and 15.
                                    AbilityTags.dash(ditto.getOriginal(), 1.8, 15, false, 30);
                                })
                                .addTimeEvent(
                                        new TimeEvent(0.3F, ditto -> {
                                            // Lifts the play speed from the 0.3 set in
                                            // AnimationParams to 0.9 at this point of the
                                            // animation.
                                            CEPatchUtils.setPlaySpeed(ditto, 0.9F);
                                            LivingEntity boss = ditto.getOriginal();
                                            LivingEntity target = ditto.getTarget();
                                            if (target != null) {
                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            }
                                            AbilityTags.dash(ditto.getOriginal(), 2.5, 15, true, 15);
                                            // The ring is spawned right after the dash with 3.0F,
                                            // three 0.0F values and 0, 4, 4; the below-0.55 lance
                                            // charge uses exactly the same call.
                                            ECDashRingSpawner.dashring(boss, 3.0F, 0.0F, 0.0F, 0.0F, 0, 4, 4);
                                        }),
                                        new TimeEvent(0.45F, ditto -> {
                                            LivingEntity boss = ditto.getOriginal();
                                            // A separate event at 0.45 adds afterimages with 4 and
                                            // 3; the below-0.55 copy of this charge uses 7 and 2
                                            // instead.
                                            AbilityTags.AfterimageUtils.afterimage(4, 3, boss);
                                        }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0.0, 30.0)
                                        .animationBehavior(AnimsBlackstar.BLACKSTAR_ATTACK_4, new AnimationParams().playSpeed(1.0F))
                                        .addExBehavior(ditto -> {
                                            // BLACKSTAR_ATTACK_4 opens with guard and dodge bypass
                                            // for 45 ticks each. Each bypass is paired with a
                                            // warning particle on the target, the guard one at
                                            // height 1.25 and the dodge one at 0.5, the same
                                            // offsets used by most bypass grants in this file.
                                            ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(), 45));
                                            ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_DODGE_EFFECT.get(), 45));
                                            CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(), ditto.getTarget(), new Vec3(0.0, 1.25, 0.0));
                                            CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_DODGE_WARNING.get(), ditto.getTarget(), new Vec3(0.0, 0.5, 0.0));
                                            LivingEntity target = ditto.getTarget();
                                            if (target != null) {
                                                // Six-argument MobEffectInstance: amplifier 1, with
                                                // ambient, visible and icon flags all false. At 50
                                                // ticks it outlasts the 45-tick bypass pair by 5
                                                // ticks.
                                                target.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 50, 1, false, false, false));
                                            }
                                        })
                                        .addTimeEvent(
                                                new TimeEvent(0.6F, ditto -> {
                                                    // Two sounds play at 0.6: f_11913_ at pitch 0.7,
                                                    // then the usual teleport sound before the 30.0
                                                    // teleport.
                                                    ditto.playSound(SoundEvents.f_11913_, 2.0F, 0.7F, 1.5F);
                                                    LivingEntity boss = ditto.getOriginal();
                                                    LivingEntity target = ditto.getTarget();
                                                    ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                                    // 30.0 is the largest teleport distance passed
                                                    // anywhere in this file; the other teleports range
                                                    // from 0.5 to 16.0.
                                                    AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), false, 30.0, 0);
                                                    if (target != null) {
                                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    }
                                                    // The ring here passes 4, 4, 4 for its last three
                                                    // arguments, where the lance charge passed 0, 4, 4.
                                                    ECDashRingSpawner.dashring(ditto.getOriginal(), 3.0F, 0.0F, 0.0F, 0.0F, 4, 4, 4);
                                                    AbilityTags.dash(ditto.getOriginal(), 1.5, 15, true, 5);
                                                }),
                                                new TimeEvent(0.8F, ditto -> {
                                                    LivingEntity boss = ditto.getOriginal();
                                                    LivingEntity target = ditto.getTarget();
                                                    if (target != null) {
                                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    }
                                                    // At 0.8 the boss faces the target again and a
                                                    // CIRCLE of rising blocks starts with 11 as its
                                                    // first number, the largest first number of any
                                                    // CIRCLE call here (the others use 4, 5 or 6).
                                                    RisingBlockHandler.startBlockLines(boss, RisingBlockHandler.SkillShape.CIRCLE, 11, 1, 1, 0.01, 0.05, 1.0);
                                                }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0.0, 35.0)
                                                .animationBehavior(AnimsBlackstar.BLACKSTAR_GRAVITY, new AnimationParams().playSpeed(0.2F))
                                                .addTimeEvent(
                                                        new TimeEvent(0.2F, ditto -> {
                                                            // BLACKSTAR_GRAVITY starts at speed 0.2 until its
                                                            // 0.4 event sets 0.9. At 0.2 the boss gets lockFocus
                                                            // 40, a teleport with 0.5 (the smallest distance in
                                                            // the file), 40 ticks of stun immunity and a bypass
                                                            // pair lasting 43 ticks.
                                                            AbilityTags.lockFocus(ditto.getOriginal(), 40);
                                                            AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), false, 0.5, 0);
                                                            ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 40));
                                                            ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(), 43));
                                                            ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_DODGE_EFFECT.get(), 43));
                                                            CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(), ditto.getTarget(), new Vec3(0.0, 1.25, 0.0));
                                                            CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_DODGE_WARNING.get(), ditto.getTarget(), new Vec3(0.0, 0.5, 0.0));
                                                            LivingEntity target = ditto.getTarget();
                                                            if (target != null) {
                                                                // The target's effect lasts 55 ticks here, 12 ticks
                                                                // longer than the 43-tick bypass pair granted just
                                                                // above.
                                                                target.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 55, 1, false, false, false));
                                                            }
                                                            ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                                            LivingEntity boss = ditto.getOriginal();
                                                            if (target != null) {
                                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                            }
                                                        }),
                                                        new TimeEvent(0.4F, ditto -> {
                                                            // Speed goes to 0.9 before the rising blocks start;
                                                            // this CIRCLE uses 5 and ends in 0.2. The chain then
                                                            // closes with POLEBLADE_AUTO1, started at speed 0.6
                                                            // and raised to 1.1 by its own 0.6 event.
                                                            CEPatchUtils.setPlaySpeed(ditto, 0.9F);
                                                            RisingBlockHandler.startBlockLines(ditto.getOriginal(), RisingBlockHandler.SkillShape.CIRCLE, 5, 1, 1, 0.01, 0.05, 0.2);
                                                        }))
                                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                        .withinDistance(0.0, 30.0)
                                                        .animationBehavior(DawnDayAnimations.POLEBLADE_AUTO1, new AnimationParams().playSpeed(0.6F).transitionTime(0.3F))
                                                        .addTimeEvent(new TimeEvent(0.6F, ditto -> CEPatchUtils.setPlaySpeed(ditto, 1.1F)))
                                                )
                                        )
                                )
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(8.0)
                        .weight(14.0)
                        .maxCooldown(700)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .withinDistance(0.0, 8.0)
                                .animationBehavior(AnimsNapoleon.NAPOLEON_RELOAD_1, new AnimationParams().playSpeed(0.7F).transitionTime(0.5F))
                                .addExBehavior(ditto -> {
                                    // Opens the reload root (priority 8, maxCooldown 700, 0 to 8
                                    // blocks). The 120-tick immunity, six seconds, is the only
                                    // stun cover granted until AGONY_RIPPING_FANGS two steps
                                    // later, which adds bypass effects but no new immunity.
                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 120));
                                    // The opening dash passes false with 1.1, 15 and 5; this
                                    // step's 0.6 event teleports without dashing, and the Moonless
                                    // step supplies the next dash.
                                    AbilityTags.dash(ditto.getOriginal(), 1.1, 15, false, 5);
                                })
                                .addTimeEvent(new TimeEvent(0.6F, ditto -> {
                                    // boss and target are read before the 13.0 teleport; target is
                                    // the same object afterward, so the facing call still receives
                                    // the current target's position.
                                    LivingEntity boss = ditto.getOriginal();
                                    LivingEntity target = ditto.getTarget();
                                    ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                    AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), false, 13.0, 0);
                                    if (target != null) {
                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0.0, 30.0)
                                        .animationBehavior(AnimsMoonless.MOONLESS_AUTO_2_VERSO, new AnimationParams().playSpeed(1.0F))
                                        .addTimeEvent(new TimeEvent(0.1F, ditto -> {
                                            // At 0.1 of MOONLESS_AUTO_2_VERSO the boss faces the
                                            // target again before dashing with 1.8, 19, true and
                                            // 7, a stronger set than the opener's 1.1, 15, false
                                            // and 5.
                                            LivingEntity boss = ditto.getOriginal();
                                            LivingEntity target = ditto.getTarget();
                                            if (target != null) {
                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            }
                                            AbilityTags.dash(ditto.getOriginal(), 1.8, 19, true, 7);
                                        }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0.0, 35.0)
                                                .animationBehavior(AnimsAgony.AGONY_RIPPING_FANGS, new AnimationParams().playSpeed(1.0F))
                                                .addExBehavior(ditto -> {
                                                    // AGONY_RIPPING_FANGS grants a 31-tick bypass pair,
                                                    // shows both warnings and gives the target a 40-tick
                                                    // effect at amplifier 1. The Ruine chain repeats
                                                    // this block with identical numbers.
                                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(), 31));
                                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_DODGE_EFFECT.get(), 31));
                                                    CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(), ditto.getTarget(), new Vec3(0.0, 1.25, 0.0));
                                                    CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_DODGE_WARNING.get(), ditto.getTarget(), new Vec3(0.0, 0.5, 0.0));
                                                    LivingEntity target = ditto.getTarget();
                                                    if (target != null) {
                                                        target.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 40, 1, false, false, false));
                                                    }
                                                })
                                                .addTimeEvent(
                                                        new TimeEvent(0.1F, ditto -> {
                                                            // Teleport at 15.0, then the facing call, then
                                                            // lockFocus 25; the LINE of rising blocks follows at
                                                            // 0.4 with 12, 3, 1, 0.1, 0.2 and 0.0, the same call
                                                            // that ends the Ruine chain and the below-0.55
                                                            // lightning chain.
                                                            AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), false, 15.0, 0);
                                                            ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                                            LivingEntity boss = ditto.getOriginal();
                                                            LivingEntity target = ditto.getTarget();
                                                            if (target != null) {
                                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                            }
                                                            AbilityTags.lockFocus(ditto.getOriginal(), 25);
                                                        }),
                                                        new TimeEvent(0.4F, ditto -> RisingBlockHandler.startBlockLines(ditto.getOriginal(), RisingBlockHandler.SkillShape.LINE, 12, 3, 1, 0.1, 0.2, 0.0)))
                                        )
                                )
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(6.0)
                        .weight(14.0)
                        .maxCooldown(800)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .withinDistance(2.0, 12.0)
                                .animationBehavior(AnimsRuine.RUINE_AUTO_3, new AnimationParams().playSpeed(0.8F).transitionTime(0.5F))
                                .addExBehavior(ditto -> {
                                    // Ruine root (priority 6, maxCooldown 800) requires a distance
                                    // of 2 to 12 blocks, so a target standing closer than 2 does
                                    // not qualify. Only guard bypass is granted here, for 40
                                    // ticks, with a single warning particle.
                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 120));
                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(), 40));
                                    CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(), ditto.getTarget(), new Vec3(0.0, 1.25, 0.0));
                                })
                                .addTimeEvent(new TimeEvent(0.6F, ditto -> {
                                    // At 0.6 the boss faces the target and dashes with 1.1, 15,
                                    // true and 5.
                                    LivingEntity boss = ditto.getOriginal();
                                    LivingEntity target = ditto.getTarget();
                                    if (target != null) {
                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    AbilityTags.dash(ditto.getOriginal(), 1.1, 15, true, 5);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0.0, 30.0)
                                        .animationBehavior(AnimsOrbit.ORBIT_ATTACK_3, new AnimationParams().playSpeed(1.0F).impactMultiplier(0.2F))
                                        .addTimeEvent(new TimeEvent(0.1F, ditto -> {
                                            // ORBIT_ATTACK_3 runs with impactMultiplier 0.2; its
                                            // only event repeats the facing call at 0.1.
                                            LivingEntity boss = ditto.getOriginal();
                                            LivingEntity target = ditto.getTarget();
                                            if (target != null) {
                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            }
                                        }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0.0, 35.0)
                                                .animationBehavior(AnimsSolar.SOLAR_OBSCURIDAD_AUTO_4, new AnimationParams().playSpeed(1.0F).transitionTime(0.2F))
                                                .addExBehavior(ditto -> {
                                                    // SOLAR_OBSCURIDAD_AUTO_4 opens like
                                                    // BLACKSTAR_ATTACK_4: a 15.0 teleport, a 45-tick
                                                    // bypass pair with both warnings, and a 50-tick
                                                    // effect on the target.
                                                    AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), false, 15.0, 0);
                                                    ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(), 45));
                                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_DODGE_EFFECT.get(), 45));
                                                    CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(), ditto.getTarget(), new Vec3(0.0, 1.25, 0.0));
                                                    CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_DODGE_WARNING.get(), ditto.getTarget(), new Vec3(0.0, 0.5, 0.0));
                                                    LivingEntity target = ditto.getTarget();
                                                    if (target != null) {
                                                        target.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 50, 1, false, false, false));
                                                    }
                                                })
                                                .addTimeEvent(
                                                        new TimeEvent(0.1F, ditto -> {
                                                            // After facing the target and locking on for 25 at
                                                            // 0.1, the 0.4 event starts a FAN of rising blocks;
                                                            // that call carries one more number (55.0) than the
                                                            // CIRCLE and LINE calls, ending in 0.0.
                                                            LivingEntity boss = ditto.getOriginal();
                                                            LivingEntity target = ditto.getTarget();
                                                            if (target != null) {
                                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                            }
                                                            AbilityTags.lockFocus(ditto.getOriginal(), 25);
                                                        }),
                                                        new TimeEvent(0.4F, ditto -> RisingBlockHandler.startBlockLines(ditto.getOriginal(), RisingBlockHandler.SkillShape.FAN, 12, 8, 1, 0.1, 0.3, 55.0, 0.0)))
                                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                        .withinDistance(0.0, 35.0)
                                                        .animationBehavior(AnimsAgony.AGONY_RIPPING_FANGS, new AnimationParams().playSpeed(1.0F))
                                                        .addExBehavior(ditto -> {
                                                            // The same RIPPING_FANGS step as in the reload root,
                                                            // with the same 31 and 40 tick values and the same
                                                            // 0.1 and 0.4 events; after it the chain ends with
                                                            // GRIMM_AUTO3 at speed 1.1.
                                                            ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(), 31));
                                                            ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_DODGE_EFFECT.get(), 31));
                                                            CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(), ditto.getTarget(), new Vec3(0.0, 1.25, 0.0));
                                                            CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_DODGE_WARNING.get(), ditto.getTarget(), new Vec3(0.0, 0.5, 0.0));
                                                            LivingEntity target = ditto.getTarget();
                                                            if (target != null) {
                                                                target.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 40, 1, false, false, false));
                                                            }
                                                        })
                                                        .addTimeEvent(
                                                                new TimeEvent(0.1F, ditto -> {
                                                                    // Teleport at 15.0, sound, facing call and lockFocus
                                                                    // 25, in the order used by the other RIPPING_FANGS
                                                                    // copies.
                                                                    AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), false, 15.0, 0);
                                                                    ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                                                    LivingEntity boss = ditto.getOriginal();
                                                                    LivingEntity target = ditto.getTarget();
                                                                    if (target != null) {
                                                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                                    }
                                                                    AbilityTags.lockFocus(ditto.getOriginal(), 25);
                                                                }),
                                                                new TimeEvent(0.4F, ditto -> RisingBlockHandler.startBlockLines(ditto.getOriginal(), RisingBlockHandler.SkillShape.LINE, 12, 3, 1, 0.1, 0.2, 0.0)))
                                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                                .withinDistance(0.0, 30.0)
                                                                .animationBehavior(DawnDayAnimations.GRIMM_AUTO3, new AnimationParams().playSpeed(1.1F).transitionTime(0.4F))
                                                        )
                                                )
                                        )
                                )
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(7.0)
                        .weight(14.0)
                        .maxCooldown(380)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .withinDistance(2.0, 8.0)
                                .animationBehavior(AnimationsX.BIPED_STEP_LEFT, new AnimationParams().playSpeed(1.1F))
                                .addExBehavior(ditto -> ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 80)))
                                .addTimeEvent(new TimeEvent(0.1F, ditto -> {
                                    // Step-left root (priority 7, maxCooldown 380, 2 to 8 blocks)
                                    // with 80 ticks of stun immunity. The dash below is the
                                    // eight-argument form: after 1.2, 13, true and 2 it takes the
                                    // target itself, 1.0 and the closing boolean.
                                    LivingEntity boss = ditto.getOriginal();
                                    LivingEntity target = ditto.getTarget();
                                    if (target != null) {
                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    // The last argument is true in the BIPED_STEP_LEFT roots and
                                    // false in the BIPED_STEP_RIGHT roots. Keep it
                                    // paired with the step animation when changing either.
                                    AbilityTags.dash(boss, 1.2, 13, true, 2, target, 1.0, true);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0.0, 30.0)
                                        .animationBehavior(AnimsNapoleon.NAPOLEON_SHOOT_3, new AnimationParams().playSpeed(0.8F).transitionTime(0.2F))
                                        .addTimeEvent(
                                                new TimeEvent(0.1F, ditto -> {
                                                    // NAPOLEON_SHOOT_3 locks on for 55 at 0.1, the
                                                    // longest lock in this chain, before the volley at
                                                    // 0.5.
                                                    LivingEntity boss = ditto.getOriginal();
                                                    LivingEntity target = ditto.getTarget();
                                                    if (target != null) {
                                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    }
                                                    AbilityTags.lockFocus(ditto.getOriginal(), 55);
                                                }),
                                                new TimeEvent(0.5F, ditto -> {
                                                    LivingEntity boss = ditto.getOriginal();
                                                    // Three booms share -10.0F and 0.9F; yaw offsets
                                                    // -22.5, 0.0 and 22.5 spread them over 45 degrees,
                                                    // with the middle one at 1.2F against 1.0F for the
                                                    // two sides.
                                                    ENBoomEntity.throwBoom(ditto.getOriginal(), -10.0F, 0.9F, -22.5F, true, 1.0F);
                                                    ENBoomEntity.throwBoom(ditto.getOriginal(), -10.0F, 0.9F, 0.0F, true, 1.2F);
                                                    ENBoomEntity.throwBoom(ditto.getOriginal(), -10.0F, 0.9F, 22.5F, true, 1.0F);
                                                    // The dash after the volley passes false, then
                                                    // afterimages are spawned with 5 and 2.
                                                    AbilityTags.dash(ditto.getOriginal(), 1.5, 10, false, 5);
                                                    AbilityTags.AfterimageUtils.afterimage(5, 2, boss);
                                                }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0.0, 30.0)
                                                .animationBehavior(AnimsBlackstar.BLACKSTAR_CHOCKNWAVE, new AnimationParams().playSpeed(0.8F).transitionTime(0.2F))
                                                .addTimeEvent(new TimeEvent(0.2F, ditto -> {
                                                    // At 0.2 of BLACKSTAR_CHOCKNWAVE the boss faces and
                                                    // dashes with 1.5, 18, true and 5; the chain then
                                                    // ends with GRIMM_AUTO1 at 1.1 with no events.
                                                    LivingEntity boss = ditto.getOriginal();
                                                    LivingEntity target = ditto.getTarget();
                                                    if (target != null) {
                                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    }
                                                    AbilityTags.dash(ditto.getOriginal(), 1.5, 18, true, 5);
                                                }))
                                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                        .withinDistance(0.0, 30.0)
                                                        .animationBehavior(DawnDayAnimations.GRIMM_AUTO1, new AnimationParams().playSpeed(1.1F))
                                                )
                                        )
                                )
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(6.0)
                        .weight(14.0)
                        .maxCooldown(800)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .withinDistance(6.0, 14.0)
                                .animationBehavior(AnimsNapoleon.NAPOLEON_SHOOT_3, new AnimationParams().playSpeed(0.8F).transitionTime(0.2F))
                                .addExBehavior(ditto -> ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 80)))
                                .addTimeEvent(new TimeEvent(0.5F, ditto -> {
                                    // Ranged root used only at 6 to 14 blocks (priority 6,
                                    // maxCooldown 800). At 0.5 it locks on for 35 and fires the
                                    // same three-boom volley, dash and afterimages as the
                                    // step-left root's shot.
                                    LivingEntity boss = ditto.getOriginal();
                                    LivingEntity target = ditto.getTarget();
                                    if (target != null) {
                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    AbilityTags.lockFocus(ditto.getOriginal(), 35);
                                    ENBoomEntity.throwBoom(ditto.getOriginal(), -10.0F, 0.9F, -22.5F, true, 1.0F);
                                    ENBoomEntity.throwBoom(ditto.getOriginal(), -10.0F, 0.9F, 0.0F, true, 1.2F);
                                    ENBoomEntity.throwBoom(ditto.getOriginal(), -10.0F, 0.9F, 22.5F, true, 1.0F);
                                    AbilityTags.dash(ditto.getOriginal(), 1.5, 10, false, 5);
                                    AbilityTags.AfterimageUtils.afterimage(5, 2, boss);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0.0, 30.0)
                                        .animationBehavior(DawnDayAnimations.BLOOD_DANCE_3B, new AnimationParams().playSpeed(0.3F).transitionTime(0.8F))
                                        .addExBehavior(ditto -> ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 40)))
                                        .addTimeEvent(
                                                new TimeEvent(0.5F, ditto -> {
                                                    // BLOOD_DANCE_3B starts at speed 0.3 with a 0.8
                                                    // transition and 40 ticks of immunity; at 0.5 the
                                                    // boss teleports with 1.0 and faces the target, and
                                                    // the 0.6 event raises the speed to 1.1.
                                                    AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), false, 1.0, 0);
                                                    ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                                    LivingEntity boss = ditto.getOriginal();
                                                    LivingEntity target = ditto.getTarget();
                                                    if (target != null) {
                                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    }
                                                }),
                                                new TimeEvent(0.6F, ditto -> CEPatchUtils.setPlaySpeed(ditto, 1.1F)))
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0.0, 30.0)
                                                .animationBehavior(AnimsAgony.AGONY_RISING_EAGLE, new AnimationParams().playSpeed(1.0F))
                                                .addTimeEvent(new TimeEvent(0.1F, ditto -> {
                                                    // At 0.1 of AGONY_RISING_EAGLE the boss faces the
                                                    // target and leaves afterimages with 1 and 1.
                                                    LivingEntity boss = ditto.getOriginal();
                                                    LivingEntity target = ditto.getTarget();
                                                    if (target != null) {
                                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    }
                                                    AbilityTags.AfterimageUtils.afterimage(1, 1, boss);
                                                }))
                                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                        .withinDistance(0.0, 30.0)
                                                        .animationBehavior(AnimsNapoleon.NAPOLEON_WATERLOW_SHOOT, new AnimationParams().playSpeed(1.0F))
                                                        .addTimeEvent(
                                                                new TimeEvent(0.2F, ditto -> {
                                                                    // NAPOLEON_WATERLOW_SHOOT faces the target at 0.2
                                                                    // before the ring of booms below.
                                                                    LivingEntity boss = ditto.getOriginal();
                                                                    LivingEntity target = ditto.getTarget();
                                                                    if (target != null) {
                                                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                                    }
                                                                    int directions = 12; // 펼쳐질 방향 개수
                                                                    float angleStep = 360.0F / directions; // 각 방향 간의 각도 간격
                                                                    // With 12 directions the step is 30.0 degrees, so
                                                                    // the loop throws at yaw offsets 0, 30, 60 and so on
                                                                    // up to 330, a full circle; 50.0F as the first
                                                                    // argument and 1.4F differ from the -10.0F and 1.0F
                                                                    // or 1.2F of the forward volleys.
                                                                    for (int ix = 0; ix < directions; ++ix) {
                                                                        float yawOffset = angleStep * ix;
                                                                        ENBoomEntity.throwBoom(boss, 50.0F, 0.9F, yawOffset, true, 1.4F);
                                                                    }
                                                                }),
                                                                new TimeEvent(0.6F, ditto -> {
                                                                    // At 0.6 a ring with 3.0F, three 1.0F values and 3,
                                                                    // 4, 3 is spawned together with afterimages using 6
                                                                    // and 5.
                                                                    LivingEntity boss = ditto.getOriginal();
                                                                    ECDashRingSpawner.dashring(boss, 3.0F, 1.0F, 1.0F, 1.0F, 3, 4, 3);
                                                                    AbilityTags.AfterimageUtils.afterimage(6, 5, boss);
                                                                }))
                                                )
                                        )
                                )
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(20.0)
                        .weight(14.0)
                        .maxCooldown(800)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .withinDistance(0.0, 4.0)
                                .animationBehavior(AnimationsX.BIPED_STEP_BACKWARD, new AnimationParams().playSpeed(1.1F).transitionTime(0.2F))
                                .addExBehavior(ditto -> {
                                    // Close-range escape root: priority 20, 0 to 4 blocks,
                                    // maxCooldown 800, and no health condition, so it can be
                                    // picked on either side of the 0.55 ratio. Its 20-tick
                                    // immunity, one second, is the shortest stun immunity grant in
                                    // the file, shared by the other back-steps.
                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 20));
                                    AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), false, 1.0, 0);
                                    ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                })
                                .addTimeEvent(new TimeEvent(0.1F, ditto -> {
                                    // At 0.1 the boss faces the target and dashes with 1.6, 10,
                                    // false and 5, a sequence reused after the phase transition
                                    // and by two below-0.55 roots.
                                    LivingEntity boss = ditto.getOriginal();
                                    LivingEntity target = ditto.getTarget();
                                    if (target != null) {
                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    AbilityTags.dash(ditto.getOriginal(), 1.6, 10, false, 5);
                                }))
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(7.0)
                        .weight(14.0)
                        .maxCooldown(400)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .withinDistance(2.0, 8.0)
                                .animationBehavior(AnimationsX.BIPED_STEP_RIGHT, new AnimationParams().playSpeed(1.1F))
                                .addExBehavior(ditto -> ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 80)))
                                .addTimeEvent(new TimeEvent(0.1F, ditto -> {
                                    // Step-right root (priority 7, maxCooldown 400, 2 to 8 blocks)
                                    // with 80 ticks of immunity; the eight-argument dash ends in
                                    // false.
                                    LivingEntity boss = ditto.getOriginal();
                                    LivingEntity target = ditto.getTarget();
                                    if (target != null) {
                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    AbilityTags.dash(boss, 1.2, 13, true, 2, target, 1.0, false);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0.0, 30.0)
                                        .animationBehavior(DawnDayAnimations.POLEBLADE_AIRSLASH, new AnimationParams().playSpeed(0.8F).transitionTime(0.3F))
                                        .addTimeEvent(new TimeEvent(0.4F, ditto -> {
                                            // POLEBLADE_AIRSLASH faces the target at 0.4, locks on
                                            // for 25 and dashes with 1.5, 10, true and 5.
                                            LivingEntity boss = ditto.getOriginal();
                                            LivingEntity target = ditto.getTarget();
                                            if (target != null) {
                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            }
                                            AbilityTags.lockFocus(ditto.getOriginal(), 25);
                                            AbilityTags.dash(ditto.getOriginal(), 1.5, 10, true, 5);
                                        }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0.0, 30.0)
                                                .animationBehavior(DawnDayAnimations.BLOOD_DANCE_AIRSLASH, new AnimationParams().playSpeed(0.8F).transitionTime(0.5F))
                                                .addExBehavior(ditto -> {
                                                    // BLOOD_DANCE_AIRSLASH teleports with 5.0, plays the
                                                    // teleport sound and grants 30 ticks of stun
                                                    // immunity before facing the target.
                                                    AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), false, 5.0, 0);
                                                    ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 30));
                                                    LivingEntity boss = ditto.getOriginal();
                                                    LivingEntity target = ditto.getTarget();
                                                    if (target != null) {
                                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    }
                                                })
                                                .addTimeEvent(new TimeEvent(0.6F, ditto -> {
                                                    LivingEntity boss = ditto.getOriginal();
                                                    LivingEntity target = ditto.getTarget();
                                                    if (target != null) {
                                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    }
                                                    // Seven-argument dash: after 1.5, 10, true and 2 it
                                                    // takes the target and 1.0, without the closing
                                                    // boolean of the step dashes.
                                                    AbilityTags.dash(ditto.getOriginal(), 1.5, 10, true, 2, ditto.getTarget(), 1.0);
                                                }))
                                        )
                                )
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(8.0)
                        .weight(14.0)
                        .maxCooldown(500)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .withinDistance(2.0, 8.0)
                                .animationBehavior(AnimationsX.BIPED_STEP_RIGHT, new AnimationParams().playSpeed(1.1F))
                                .addExBehavior(ditto -> ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 80)))
                                .addTimeEvent(new TimeEvent(0.1F, ditto -> {
                                    // Second step-right root (priority 8, maxCooldown 500). It
                                    // chains right then left, and the two dashes differ only in
                                    // their last boolean: false for BIPED_STEP_RIGHT, true for
                                    // BIPED_STEP_LEFT.
                                    LivingEntity boss = ditto.getOriginal();
                                    LivingEntity target = ditto.getTarget();
                                    if (target != null) {
                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    AbilityTags.dash(boss, 1.2, 13, true, 2, target, 1.0, false);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0.0, 30.0)
                                        .animationBehavior(AnimationsX.BIPED_STEP_LEFT, new AnimationParams().playSpeed(1.1F))
                                        .addTimeEvent(new TimeEvent(0.1F, ditto -> {
                                            LivingEntity boss = ditto.getOriginal();
                                            LivingEntity target = ditto.getTarget();
                                            if (target != null) {
                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            }
                                            AbilityTags.dash(boss, 1.2, 13, true, 2, target, 1.0, true);
                                        }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0.0, 30.0)
                                                .animationBehavior(AnimsOrbit.ORBIT_ATTACK_4, new AnimationParams().playSpeed(0.8F).transitionTime(0.5F))
                                                .addExBehavior(ditto -> {
                                                    // The first ORBIT_ATTACK_4 does its teleport, sound,
                                                    // 30-tick immunity, facing and lockFocus 35 in the
                                                    // ex-behavior; the repeat below does the same
                                                    // teleport in a TimeEvent at 1.3 instead.
                                                    AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), false, 5.0, 0);
                                                    ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 30));
                                                    LivingEntity boss = ditto.getOriginal();
                                                    LivingEntity target = ditto.getTarget();
                                                    if (target != null) {
                                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    }
                                                    AbilityTags.lockFocus(ditto.getOriginal(), 35);
                                                })
                                                .addTimeEvent(new TimeEvent(0.5F, ditto -> {
                                                    LivingEntity boss = ditto.getOriginal();
                                                    LivingEntity target = ditto.getTarget();
                                                    if (target != null) {
                                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    }
                                                    // This seven-argument dash ends in 2.5 where the
                                                    // earlier ones used 1.0.
                                                    AbilityTags.dash(ditto.getOriginal(), 1.5, 10, true, 2, ditto.getTarget(), 2.5);
                                                }))
                                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                        .withinDistance(0.0, 30.0)
                                                        .animationBehavior(AnimsOrbit.ORBIT_ATTACK_4, new AnimationParams().playSpeed(1.1F).transitionTime(1.3F))
                                                        .addExBehavior(ditto -> ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 30)))
                                                        .addTimeEvent(new TimeEvent(1.3F, ditto -> {
                                                            // The repeat ORBIT_ATTACK_4 plays at 1.1 with a 1.3
                                                            // transition and grants its 30-tick immunity in the
                                                            // ex-behavior; this event at 1.3 adds the teleport,
                                                            // facing and lockFocus 35.
                                                            AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), false, 5.0, 0);
                                                            ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                                            LivingEntity boss = ditto.getOriginal();
                                                            LivingEntity target = ditto.getTarget();
                                                            if (target != null) {
                                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                            }
                                                            AbilityTags.lockFocus(ditto.getOriginal(), 35);
                                                        }))
                                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                                .withinDistance(0.0, 30.0)
                                                                .animationBehavior(AnimsNapoleon.NAPOLEON_SHOOT_3, new AnimationParams().playSpeed(0.8F).transitionTime(0.2F))
                                                                .addTimeEvent(
                                                                        new TimeEvent(0.1F, ditto -> {
                                                                            // NAPOLEON_SHOOT_3 locks on for 55 at 0.1, then
                                                                            // fires the volley at 0.5.
                                                                            LivingEntity boss = ditto.getOriginal();
                                                                            LivingEntity target = ditto.getTarget();
                                                                            if (target != null) {
                                                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                                            }
                                                                            AbilityTags.lockFocus(ditto.getOriginal(), 55);
                                                                        }),
                                                                        new TimeEvent(0.5F, ditto -> {
                                                                            LivingEntity boss = ditto.getOriginal();
                                                                            // The same three-boom spread as the step-left root,
                                                                            // except that each throwBoom takes a seventh
                                                                            // argument of 15.0F.
                                                                            ENBoomEntity.throwBoom(ditto.getOriginal(), -10.0F, 0.9F, -22.5F, true, 1.0F, 15.0F);
                                                                            ENBoomEntity.throwBoom(ditto.getOriginal(), -10.0F, 0.9F, 0.0F, true, 1.2F, 15.0F);
                                                                            ENBoomEntity.throwBoom(ditto.getOriginal(), -10.0F, 0.9F, 22.5F, true, 1.0F, 15.0F);
                                                                            AbilityTags.dash(ditto.getOriginal(), 1.5, 10, false, 5);
                                                                            AbilityTags.AfterimageUtils.afterimage(5, 2, boss);
                                                                        }))
                                                        )
                                                )
                                        )
                                )
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(9.0)
                        .weight(14.0)
                        .maxCooldown(800)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .withinDistance(0.0, 8.0)
                                .animationBehavior(AnimationsX.BIPED_STEP_BACKWARD_PONDER, new AnimationParams().playSpeed(1.1F))
                                .addExBehavior(ditto -> ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 90)))
                                .addTimeEvent(new TimeEvent(0.1F, ditto -> {
                                    // Back-step root (priority 9, maxCooldown 800, 0 to 8 blocks)
                                    // with 90 ticks of immunity, four and a half seconds; its dash
                                    // uses 0.8, 13, false and 2.
                                    LivingEntity boss = ditto.getOriginal();
                                    LivingEntity target = ditto.getTarget();
                                    if (target != null) {
                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    AbilityTags.dash(boss, 0.8, 13, false, 2);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0.0, 30.0)
                                        .animationBehavior(AnimsAgony.AGONY_AUTO_3, new AnimationParams().playSpeed(1.0F).transitionTime(0.2F))
                                        .addTimeEvent(new TimeEvent(0.3F, ditto -> {
                                            // At 0.3 of AGONY_AUTO_3 the boss faces the target and
                                            // dashes with 1.3, 14, true and 5.
                                            LivingEntity boss = ditto.getOriginal();
                                            LivingEntity target = ditto.getTarget();
                                            if (target != null) {
                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            }
                                            AbilityTags.dash(boss, 1.3, 14, true, 5);
                                        }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0.0, 30.0)
                                                .animationBehavior(DawnDayAnimations.SCYTHE_AUTO2, new AnimationParams().playSpeed(1.0F).transitionTime(0.3F))
                                                .addTimeEvent(
                                                        new TimeEvent(0.15F, ditto -> {
                                                            // SCYTHE_AUTO2 carries four events. At 0.15 the
                                                            // eight-argument dash runs with true as its last
                                                            // value; the three later events each repeat the
                                                            // facing call before a single throw.
                                                            LivingEntity boss = ditto.getOriginal();
                                                            LivingEntity target = ditto.getTarget();
                                                            if (target != null) {
                                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                            }
                                                            AbilityTags.dash(boss, 1.6, 20, true, 5, target, 1.0, true);
                                                        }),
                                                        new TimeEvent(0.2F, ditto -> {
                                                            LivingEntity boss = ditto.getOriginal();
                                                            LivingEntity target = ditto.getTarget();
                                                            if (target != null) {
                                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                            }
                                                            // Throws at 0.2, 0.4 and 0.7 use yaw offsets -10.5,
                                                            // 12.5 and 0.0, sharing -20.0F, 0.9F and 1.5F.
                                                            ENBoomEntity.throwBoom(ditto.getOriginal(), -20.0F, 0.9F, -10.5F, true, 1.5F);
                                                        }),
                                                        new TimeEvent(0.4F, ditto -> {
                                                            LivingEntity boss = ditto.getOriginal();
                                                            LivingEntity target = ditto.getTarget();
                                                            if (target != null) {
                                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                            }
                                                            ENBoomEntity.throwBoom(ditto.getOriginal(), -20.0F, 0.9F, 12.5F, true, 1.5F);
                                                        }),
                                                        new TimeEvent(0.7F, ditto -> {
                                                            LivingEntity boss = ditto.getOriginal();
                                                            LivingEntity target = ditto.getTarget();
                                                            if (target != null) {
                                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                            }
                                                            ENBoomEntity.throwBoom(ditto.getOriginal(), -20.0F, 0.9F, 0.0F, true, 1.5F);
                                                        }))
                                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                        .withinDistance(0.0, 15.0)
                                                        .animationBehavior(AnimsOrbit.ORBIT_SATELITE, new AnimationParams().playSpeed(0.8F).transitionTime(0.6F))
                                                        .addExBehavior(ditto -> CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(), ditto.getTarget(), new Vec3(0.0, 1.25, 0.0)))
                                                        .addTimeEvent(new TimeEvent(0.6F, ditto -> {
                                                            // ORBIT_SATELITE is limited to 15 blocks; its
                                                            // ex-behavior spawns a guard warning on the target,
                                                            // and at 0.6 the boss faces and dashes with 1.1, 15,
                                                            // true and 3.
                                                            LivingEntity boss = ditto.getOriginal();
                                                            LivingEntity target = ditto.getTarget();
                                                            if (target != null) {
                                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                            }
                                                            AbilityTags.dash(boss, 1.1, 15, true, 3);
                                                        }))
                                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                                .withinDistance(0.0, 30.0)
                                                                .animationBehavior(AnimsNapoleon.NAPOLEON_AUTO_3, new AnimationParams().playSpeed(1.2F).transitionTime(0.6F))
                                                                .addExBehavior(ditto -> {
                                                                    // NAPOLEON_AUTO_3 closes the chain at speed 1.2: a
                                                                    // 2.0 teleport, 30 ticks of immunity, the facing
                                                                    // call and lockFocus 35, all in the ex-behavior.
                                                                    AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), false, 2.0, 0);
                                                                    ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 30));
                                                                    LivingEntity boss = ditto.getOriginal();
                                                                    LivingEntity target = ditto.getTarget();
                                                                    if (target != null) {
                                                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                                    }
                                                                    AbilityTags.lockFocus(ditto.getOriginal(), 35);
                                                                })
                                                        )
                                                )
                                        )
                                )
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(9.0)
                        .weight(14.0)
                        .maxCooldown(800)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .withinDistance(4.0, 10.0)
                                .animationBehavior(DawnDayAnimations.BATTLESTAFF_AUTO3_REFINED, new AnimationParams().playSpeed(0.9F).transitionTime(0.3F))
                                .addExBehavior(ditto -> {
                                    // Battle-staff root (priority 9, maxCooldown 800) needs 4 to
                                    // 10 blocks. It grants 90 ticks of stun immunity and 20 ticks
                                    // of ASSASSINATION_PROTECTION at the start.
                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 90));
                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.ASSASSINATION_PROTECTION.get(), 20));
                                })
                                .addTimeEvent(new TimeEvent(0.25F, ditto -> {
                                    LivingEntity boss = ditto.getOriginal();
                                    LivingEntity target = ditto.getTarget();
                                    if (target != null) {
                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    // Seven-argument dash at 0.25 with 0.8 and the target; the
                                    // later steps repeat this form with 0.7 and then 0.5, so the
                                    // lunges weaken through the chain.
                                    AbilityTags.dash(boss, 0.8, 14, true, 2, target, 1.0);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0.0, 30.0)
                                        .animationBehavior(DawnDayAnimations.BATTLESTAFF_AUTO4_REFINED, new AnimationParams().playSpeed(1.0F).transitionTime(0.1F))
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0.0, 30.0)
                                                .animationBehavior(AnimsOrbit.ORBIT_ATTACK_2, new AnimationParams().playSpeed(1.2F))
                                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                        .withinDistance(0.0, 15.0)
                                                        .animationBehavior(AnimsOrbit.ORBIT_ATTACK_3, new AnimationParams().playSpeed(0.9F).transitionTime(0.2F))
                                                        .addTimeEvent(new TimeEvent(0.1F, ditto -> {
                                                            // ASSASSINATION_PROTECTION is granted again for 20
                                                            // ticks at 0.1 of ORBIT_ATTACK_3 and of
                                                            // SCYTHE_AUTO4, rather than once for longer at the
                                                            // root's start.
                                                            ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.ASSASSINATION_PROTECTION.get(), 20));
                                                            LivingEntity boss = ditto.getOriginal();
                                                            LivingEntity target = ditto.getTarget();
                                                            if (target != null) {
                                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                            }
                                                            AbilityTags.dash(boss, 0.7, 16, true, 3, target, 1.0);
                                                        }))
                                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                                .withinDistance(0.0, 15.0)
                                                                .animationBehavior(DawnDayAnimations.SCYTHE_AUTO4, new AnimationParams().playSpeed(1.0F).transitionTime(0.1F))
                                                                .addTimeEvent(new TimeEvent(0.1F, ditto -> {
                                                                    // SCYTHE_AUTO4 repeats the ORBIT_ATTACK_3 pattern
                                                                    // with the dash lowered from 0.7, 16 to 0.5, 14.
                                                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.ASSASSINATION_PROTECTION.get(), 20));
                                                                    LivingEntity boss = ditto.getOriginal();
                                                                    LivingEntity target = ditto.getTarget();
                                                                    if (target != null) {
                                                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                                    }
                                                                    AbilityTags.dash(boss, 0.5, 14, true, 3, target, 1.0);
                                                                }))
                                                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                                        .withinDistance(0.0, 15.0)
                                                                        .animationBehavior(DawnDayAnimations.GLORIA_DASH_SKILL, new AnimationParams().playSpeed(1.0F).transitionTime(0.1F)
                                                                                .damageSource(Set.of(EpicFightDamageTypeTags.NO_STUN, EpicFightDamageTypeTags.NONE)))
                                                                        .addExBehavior(ditto -> {
                                                                            // GLORIA_DASH_SKILL sets its damage source tags to
                                                                            // NO_STUN and NONE through AnimationParams. Its
                                                                            // ex-behavior shows the guard warning, grants guard
                                                                            // bypass for 25 ticks, teleports with 1.0 and plays
                                                                            // the teleport sound.
                                                                            CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(), ditto.getTarget(), new Vec3(0.0, 1.25, 0.0));
                                                                            ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(), 25));
                                                                            AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), false, 1.0, 0);
                                                                            ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                                                        })
                                                                        .addHitEvent(new HitEvent((ditto, hitTarget) -> {
                                                                            // The knockback acts on ditto.getTarget() and runs
                                                                            // only when that target is non-null and m_6084_
                                                                            // holds; it passes the boss first, then the target,
                                                                            // 3.5 and false.
                                                                            LivingEntity director = ditto.getOriginal();
                                                                            LivingEntity target = ditto.getTarget();
                                                                            if (target != null && target.m_6084_()) {
                                                                                AbilityTags.knockbackOpposite(director, target, 3.5, false);
                                                                            }
                                                                        }))
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(8.0)
                        .weight(14.0)
                        .maxCooldown(1000)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .withinDistance(0.0, 10.0)
                                .animationBehavior(DawnDayAnimations.QUICK_RUSH, new AnimationParams().playSpeed(0.3F).transitionTime(0.5F).damageMultiplier(1.0F))
                                .addExBehavior(ditto -> {
                                    // QUICK_RUSH root (priority 8, maxCooldown 1000, 0 to 10
                                    // blocks) starts at speed 0.3 with 160 ticks of stun immunity,
                                    // eight seconds, and 50 ticks of guard bypass. The two sounds
                                    // at pitch 0.4 recur with the same values at the start of the
                                    // claw strike, the piercing fang and the nightingale dash.
                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 160));
                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(), 50));
                                    CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(), ditto.getTarget(), new Vec3(0.0, 1.25, 0.0));
                                    ditto.playSound(SoundEvents.f_11699_, 2.5F, 0.4F, 0.8F);
                                    ditto.playSound(SoundEvents.f_11700_, 2.0F, 0.4F, 0.8F);
                                    LivingEntity boss = ditto.getOriginal();
                                    LivingEntity target = ditto.getTarget();
                                    if (target != null) {
                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                })
                                .addTimeEvent(
                                        new TimeEvent(0.1F, ditto -> {
                                            // getOriginal() is held as Mob here, while most
                                            // lambdas hold it as LivingEntity; the 0.1 event locks
                                            // on for 35, shows the warning again and dashes with
                                            // 0.8, 13, false and 4.
                                            Mob boss = ditto.getOriginal();
                                            AbilityTags.lockFocus(boss, 35);
                                            CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(), ditto.getTarget(), new Vec3(0.0, 1.25, 0.0));
                                            AbilityTags.dash(ditto.getOriginal(), 0.8, 13, false, 4);
                                        }),
                                        new TimeEvent(0.5F, ditto -> {
                                            // At 0.5 the speed rises from 0.3 to 0.8, a ring with
                                            // 5.0F is spawned, and the seven-argument dash ends in
                                            // 3.0, the largest final value among those dashes.
                                            CEPatchUtils.setPlaySpeed(ditto, 0.8F);
                                            ECDashRingSpawner.dashring(ditto.getOriginal(), 5.0F, 1.0F, 1.0F, 1.0F, 0, 1, 0);
                                            AbilityTags.dash(ditto.getOriginal(), 1.3, 13, true, 5, ditto.getTarget(), 3.0);
                                        }))
                                .addHitEvent(new HitEvent((ditto, hitTarget) -> {
                                    LivingEntity attacker = ditto.getOriginal();
                                    // The hit event acts only when the struck entity is a
                                    // LivingEntity; any other kind of entity is ignored.
                                    if (hitTarget instanceof LivingEntity target) {
                                        // The forced execution runs first with false as its third
                                        // argument; its boolean result decides which branch
                                        // follows.
                                        boolean executionSuccess = ExecutionHandler.entityForceExecute(attacker, target, false);
                                        // The effect is applied whether or not the execution
                                        // succeeded, provided m_6084_ still holds after it: 40
                                        // ticks at amplifier 4, with ambient, visible and icon
                                        // flags false.
                                        if (target.m_6084_()) {
                                            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 4, false, false, false));
                                        }
                                        if (executionSuccess) {
                                            // On success the attacker is frozen for 50 with false,
                                            // then teleportInFrontOf pulls the target in front of
                                            // it, and that helper freezes the target for 10.
                                            FreezeManager.freezeInPlace(attacker, 50, false);
                                            teleportInFrontOf(attacker, target);
                                        } else {
                                            // On failure the attacker plays POLEBLADE_AUTO1 with a
                                            // transition of -0.4, a negative value like the -0.1
                                            // used in the jump-kick's AnimationParams.
                                            ditto.playAnimationSynchronized(DawnDayAnimations.POLEBLADE_AUTO1, -0.4F);
                                        }
                                    }
                                }))
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(8.0)
                        .weight(14.0)
                        .maxCooldown(500)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .withinDistance(0.0, 8.0)
                                .animationBehavior(WingStanceAnims.WINGSTANCE_ATTACK_2, new AnimationParams().playSpeed(0.9F))
                                .addExBehavior(ditto -> ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 80)))
                                .addTimeEvent(
                                        new TimeEvent(0.4F, ditto -> CEPatchUtils.setPlaySpeed(ditto, 0.2F)),
                                        new TimeEvent(0.5F, ditto -> {
                                            // Wingstance root (priority 8, maxCooldown 500, 0 to 8
                                            // blocks) sets the play speed to 0.2 at 0.4 and back
                                            // up to 0.7 at 0.5, where the boss also faces the
                                            // target and dashes with 0.7, 13, true and 2.
                                            CEPatchUtils.setPlaySpeed(ditto, 0.7F);
                                            LivingEntity boss = ditto.getOriginal();
                                            LivingEntity target = ditto.getTarget();
                                            if (target != null) {
                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            }
                                            AbilityTags.dash(boss, 0.7, 13, true, 2);
                                        }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0.0, 10.0)
                                        .animationBehavior(AnimsBlackstar.BLACKSTAR_ATTACK_2, new AnimationParams().playSpeed(1.0F).impactMultiplier(0.2F))
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0.0, 30.0)
                                                .animationBehavior(AnimsBlackstar.BLACKSTAR_ATTACK_3, new AnimationParams().playSpeed(1.0F))
                                                .addExBehavior(ditto -> {
                                                    // BLACKSTAR_ATTACK_3 teleports with 5.0 and grants
                                                    // 50 ticks of immunity; like the Wingstance step, it
                                                    // sets the speed very low (0.1) at 0.2 and restores
                                                    // it at 0.3 with a dash.
                                                    AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), false, 5.0, 0);
                                                    ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 50));
                                                })
                                                .addTimeEvent(
                                                        new TimeEvent(0.2F, ditto -> CEPatchUtils.setPlaySpeed(ditto, 0.1F)),
                                                        new TimeEvent(0.3F, ditto -> {
                                                            CEPatchUtils.setPlaySpeed(ditto, 1.0F);
                                                            AbilityTags.dash(ditto.getOriginal(), 1.2, 10, true, 2);
                                                        }))
                                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                        .withinDistance(0.0, 30.0)
                                                        .animationBehavior(AnimsEnderblaster.ENDERBLASTER_ONEHAND_DASH, new AnimationParams().playSpeed(1.0F).transitionTime(0.3F).impactMultiplier(0.1F))
                                                        .addExBehavior(ditto -> ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.ASSASSINATION_PROTECTION.get(), 30)))
                                                        .addTimeEvent(
                                                                new TimeEvent(0.3F, ditto -> AbilityTags.dash(ditto.getOriginal(), 0.6, 10, true, 2)),
                                                                new TimeEvent(0.5F, ditto -> {
                                                                    // ENDERBLASTER_ONEHAND_DASH grants 30 ticks of
                                                                    // ASSASSINATION_PROTECTION and dashes twice: at 0.3
                                                                    // with 0.6 and true, then at 0.5 with 0.8 and false
                                                                    // after dropping the speed to 0.7.
                                                                    CEPatchUtils.setPlaySpeed(ditto, 0.7F);
                                                                    AbilityTags.dash(ditto.getOriginal(), 0.8, 13, false, 8);
                                                                }))
                                                )
                                        )
                                )
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(10000.0)
                        .weight(9999999.0)
                        .maxCooldown(0)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .custom(NextPhase())
                                .animationBehavior(AnimationsX.BIPED_STEP_BACKWARD, new AnimationParams().playSpeed(1.1F).transitionTime(0.2F))
                                .addExBehavior(ditto -> ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 20)))
                                .addTimeEvent(new TimeEvent(0.1F, ditto -> {
                                    // Transition root: custom(NextPhase()) is its only condition,
                                    // with no health or distance filter, priority 10000, weight
                                    // 9999999 and maxCooldown 0. Zero cooldown does not make it
                                    // repeat, because NextPhase returns true only on the call that
                                    // also stores true under ce6_phase2_used.
                                    LivingEntity boss = ditto.getOriginal();
                                    LivingEntity target = ditto.getTarget();
                                    if (target != null) {
                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    AbilityTags.dash(ditto.getOriginal(), 1.6, 10, false, 5);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .animationBehavior(DawnDayAnimations.BLOOD_DANCE, new AnimationParams().playSpeed(1.0F).transitionTime(0.2F))
                                        .addExBehavior(ditto -> {
                                            // BLOOD_DANCE gets lockFocus 120, the longest lock in
                                            // the file, then a HUD line by translation key and 160
                                            // ticks of stun immunity to carry the boss through the
                                            // transition.
                                            LivingEntity boss = ditto.getOriginal();
                                            LivingEntity target = ditto.getTarget();
                                            if (target != null) {
                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            }
                                            AbilityTags.lockFocus(ditto.getOriginal(), 120);
                                            HudMessageSender.showNear(ditto.getOriginal(), "chat.essence.enlightened_one.msg1", 3, 5, 60, 0, 0, 0xFFFFFF);
                                            ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 160));
                                        })
                                        .addTimeEvent(new TimeEvent(2.6F, ditto -> {
                                            // At 2.6 the second HUD key is shown with colour
                                            // 0xFFD700; the string "phase2_enlighten" goes to
                                            // m_20049_ here and is not passed to m_20137_ anywhere
                                            // in this file, unlike "light".
                                            HudMessageSender.showNear(ditto.getOriginal(), "chat.essence.enlightened_one.msg2", 0, 0, 50, 8, 8, 0xFFD700);
                                            LivingEntity boss = ditto.getOriginal();
                                            boss.m_20049_("phase2_enlighten");
                                            RisingBlockHandler.startBlockLines(ditto.getOriginal(), RisingBlockHandler.SkillShape.CIRCLE, 6, 1, 1, 0.1, 0.3, 0.0);
                                        }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0.0, 4.0)
                                                .animationBehavior(AnimationsX.BIPED_STEP_BACKWARD, new AnimationParams().playSpeed(1.1F).transitionTime(0.2F))
                                                .addExBehavior(ditto -> {
                                                    // After the transition the chain ends with the same
                                                    // back-step, 1.0 teleport and 1.6 dash as the
                                                    // close-range escape root, limited here to 0 to 4
                                                    // blocks.
                                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 20));
                                                    AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), false, 1.0, 0);
                                                    ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                                })
                                                .addTimeEvent(new TimeEvent(0.1F, ditto -> {
                                                    LivingEntity boss = ditto.getOriginal();
                                                    LivingEntity target = ditto.getTarget();
                                                    if (target != null) {
                                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    }
                                                    AbilityTags.dash(ditto.getOriginal(), 1.6, 10, false, 5);
                                                }))
                                        )
                                )
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(7.0)
                        .weight(14.0)
                        .maxCooldown(300)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.LESS_RATIO_CONTAIN)
                                .withinDistance(2.0, 8.0)
                                .animationBehavior(AnimationsX.BIPED_STEP_LEFT, new AnimationParams().playSpeed(1.1F))
                                .addExBehavior(ditto -> ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 80)))
                                .addTimeEvent(new TimeEvent(0.1F, ditto -> {
                                    // First below-0.55 root: step-left with priority 7 and
                                    // maxCooldown 300. summonClone runs only when the mob is a
                                    // CE6; any other mob built from this builder skips the clone
                                    // and still faces and dashes.
                                    if (ditto.getOriginal() instanceof CE6 ce6) {
                                        ce6.summonClone(ditto.getTarget(), 5.0, 180.0F, 1, 6);
                                    }
                                    LivingEntity boss = ditto.getOriginal();
                                    LivingEntity target = ditto.getTarget();
                                    if (target != null) {
                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    AbilityTags.dash(boss, 1.2, 13, true, 2, target, 1.0, true);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0.0, 30.0)
                                        .animationBehavior(AnimsNapoleon.NAPOLEON_SHOOT_3, new AnimationParams().playSpeed(0.8F).transitionTime(0.2F))
                                        .addTimeEvent(
                                                new TimeEvent(0.1F, ditto -> {
                                                    LivingEntity boss = ditto.getOriginal();
                                                    LivingEntity target = ditto.getTarget();
                                                    if (target != null) {
                                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    }
                                                    // lockFocus 55 at 0.1 precedes the volley at 0.5.
                                                    AbilityTags.lockFocus(ditto.getOriginal(), 55);
                                                }),
                                                new TimeEvent(0.5F, ditto -> {
                                                    LivingEntity boss = ditto.getOriginal();
                                                    // Each throwBoom here takes eight arguments: the
                                                    // 15.0F of the later step-right volley plus a
                                                    // trailing 1.
                                                    ENBoomEntity.throwBoom(ditto.getOriginal(), -10.0F, 0.9F, -22.5F, true, 1.0F, 15.0F, 1);
                                                    ENBoomEntity.throwBoom(ditto.getOriginal(), -10.0F, 0.9F, 0.0F, true, 1.2F, 15.0F, 1);
                                                    ENBoomEntity.throwBoom(ditto.getOriginal(), -10.0F, 0.9F, 22.5F, true, 1.0F, 15.0F, 1);
                                                    AbilityTags.dash(ditto.getOriginal(), 1.5, 10, false, 5);
                                                    AbilityTags.AfterimageUtils.afterimage(5, 2, boss);
                                                }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0.0, 30.0)
                                                .animationBehavior(DawnDayAnimations.GROUNDSLAM, new AnimationParams().playSpeed(0.6F).transitionTime(0.2F))
                                                .addTimeEvent(new TimeEvent(0.1F, ditto -> {
                                                    // GROUNDSLAM at 0.6 speed: at 0.1 the boss faces the
                                                    // target, locks on for 55, summons a size block with
                                                    // 0.0, 0.0 in its second and third slots, and starts
                                                    // a CIRCLE of 6 ending in 2.0.
                                                    LivingEntity boss = ditto.getOriginal();
                                                    LivingEntity target = ditto.getTarget();
                                                    if (target != null) {
                                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    }
                                                    AbilityTags.lockFocus(ditto.getOriginal(), 55);
                                                    SummonedSizeBlockEntity.summonSizeBlock(boss, 0.0, 0.0, 1.7, 4.0, 3.0F, 3.0, target, 40.0F, 0.9);
                                                    RisingBlockHandler.startBlockLines(ditto.getOriginal(), RisingBlockHandler.SkillShape.CIRCLE, 6, 1, 1, 0.1, 0.3, 2.0);
                                                    // The ring is spawned only on a ServerLevel; on any
                                                    // other level it is skipped while the calls above in
                                                    // this event still run. The middle coordinate gets
                                                    // 0.1 added to m_20186_().
                                                    if (ditto.getOriginal().m_9236_() instanceof ServerLevel serverLevel) {
                                                        ECDashRingSpawner.dashringAt(serverLevel, ditto.getOriginal().m_20185_(),
                                                                ditto.getOriginal().m_20186_() + 0.1, ditto.getOriginal().m_20189_(),
                                                                new Vec3(0.0, 1.0, 0.0), 45.0F, 1.0F, 1.0F, 1.0F, 40, 1, 0, 1);
                                                    }
                                                }))
                                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                        .animationBehavior(DawnDayAnimations.NIGHTINGALE_DASH, new AnimationParams().playSpeed(1.0F).transitionTime(0.1F))
                                                        .addTimeEvent(new TimeEvent(0.1F, ditto -> {
                                                            LivingEntity boss = ditto.getOriginal();
                                                            LivingEntity target = ditto.getTarget();
                                                            if (target != null) {
                                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                            }
                                                            // NIGHTINGALE_DASH closes the chain at 0.1 with 50
                                                            // ticks each of guard bypass and stun immunity, the
                                                            // guard warning and the QUICK_RUSH sound pair.
                                                            ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(), 50));
                                                            ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 50));
                                                            CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(), ditto.getTarget(), new Vec3(0.0, 1.25, 0.0));
                                                            ditto.playSound(SoundEvents.f_11699_, 2.5F, 0.4F, 0.8F);
                                                            ditto.playSound(SoundEvents.f_11700_, 2.0F, 0.4F, 0.8F);
                                                        }))
                                                )
                                        )
                                )
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(6.0)
                        .weight(14.0)
                        .maxCooldown(300)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.LESS_RATIO_CONTAIN)
                                .withinDistance(0.0, 8.0)
                                .animationBehavior(EFNLanceAnimations.NF_MEEN_CHARGE2, new AnimationParams().playSpeed(0.3F))
                                .addExBehavior(ditto -> {
                                    // Below-0.55 lance charge (priority 6, maxCooldown 300): the
                                    // same opening effect and dash as the above-0.55 version, with
                                    // clones added and no follow-up steps.
                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 120));
                                    LivingEntity boss = ditto.getOriginal();
                                    LivingEntity target = ditto.getTarget();
                                    if (target != null) {
                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    AbilityTags.dash(ditto.getOriginal(), 1.8, 15, false, 30);
                                })
                                .addTimeEvent(
                                        new TimeEvent(0.25F, ditto -> {
                                            // Clones at 0.25 and 0.5 use mirrored angles, 135.0F
                                            // then -135.0F, with the same 8.0, 2 and 4.
                                            if (ditto.getOriginal() instanceof CE6 ce6) {
                                                ce6.summonClone(ditto.getTarget(), 8.0, 135.0F, 2, 4);
                                            }
                                        }),
                                        new TimeEvent(0.5F, ditto -> {
                                            if (ditto.getOriginal() instanceof CE6 ce6) {
                                                ce6.summonClone(ditto.getTarget(), 8.0, -135.0F, 2, 4);
                                            }
                                        }),
                                        new TimeEvent(0.3F, ditto -> {
                                            // Listed after the 0.5 clone but timed at 0.3: speed
                                            // to 0.9, facing, the 2.5 dash and the ring, matching
                                            // the above-0.55 charge.
                                            CEPatchUtils.setPlaySpeed(ditto, 0.9F);
                                            LivingEntity boss = ditto.getOriginal();
                                            LivingEntity target = ditto.getTarget();
                                            if (target != null) {
                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            }
                                            AbilityTags.dash(ditto.getOriginal(), 2.5, 15, true, 15);
                                            ECDashRingSpawner.dashring(boss, 3.0F, 0.0F, 0.0F, 0.0F, 0, 4, 4);
                                        }),
                                        new TimeEvent(0.45F, ditto -> {
                                            LivingEntity boss = ditto.getOriginal();
                                            // Afterimages here use 7 and 2, where the above-0.55
                                            // charge used 4 and 3.
                                            AbilityTags.AfterimageUtils.afterimage(7, 2, boss);
                                        }))
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(6.0)
                        .weight(14.0)
                        .maxCooldown(300)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.LESS_RATIO_CONTAIN)
                                .withinDistance(0.0, 8.0)
                                .animationBehavior(AnimationsX.BIPED_STEP_BACKWARD, new AnimationParams().playSpeed(1.1F).transitionTime(0.2F))
                                .addExBehavior(ditto -> {
                                    // Opens with the same back-step teleport and 1.6 dash as the
                                    // escape root, but only below the 0.55 ratio and within 8
                                    // blocks.
                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 20));
                                    AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), false, 1.0, 0);
                                    ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                })
                                .addTimeEvent(new TimeEvent(0.1F, ditto -> {
                                    LivingEntity boss = ditto.getOriginal();
                                    LivingEntity target = ditto.getTarget();
                                    if (target != null) {
                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    AbilityTags.dash(ditto.getOriginal(), 1.6, 10, false, 5);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0.0, 30.0)
                                        .animationBehavior(WingStanceAnims.WINGSTANCE_ATTACK_3, new AnimationParams().playSpeed(0.9F))
                                        .addExBehavior(ditto -> {
                                            // WINGSTANCE_ATTACK_3 grants 40 ticks of immunity and
                                            // faces the target; its events are written out of time
                                            // order as 1.2, 0.4 and 0.2, each carrying its own
                                            // time value.
                                            ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 40));
                                            LivingEntity boss = ditto.getOriginal();
                                            LivingEntity target = ditto.getTarget();
                                            if (target != null) {
                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            }
                                        })
                                        .addTimeEvent(
                                                new TimeEvent(1.2F, ditto -> {
                                                    // At 1.2 a clone is summoned with -160.0F, 4 and 4,
                                                    // then the speed drops to 0.5.
                                                    if (ditto.getOriginal() instanceof CE6 ce6) {
                                                        ce6.summonClone(ditto.getTarget(), 8.0, -160.0F, 4, 4);
                                                    }
                                                    CEPatchUtils.setPlaySpeed(ditto, 0.5F);
                                                }),
                                                new TimeEvent(0.4F, ditto -> {
                                                    // At 0.4 a clone is summoned with 20.0F, 3 and 2.
                                                    if (ditto.getOriginal() instanceof CE6 ce6) {
                                                        ce6.summonClone(ditto.getTarget(), 8.0, 20.0F, 3, 2);
                                                    }
                                                }),
                                                new TimeEvent(0.2F, ditto -> {
                                                    // At 0.2 the boss dashes with 1.8, 15, true and 5,
                                                    // leaves afterimages with 3 and 4, and spawns the
                                                    // lance-charge ring.
                                                    LivingEntity boss = ditto.getOriginal();
                                                    AbilityTags.dash(ditto.getOriginal(), 1.8, 15, true, 5);
                                                    AbilityTags.AfterimageUtils.afterimage(3, 4, boss);
                                                    ECDashRingSpawner.dashring(boss, 3.0F, 0.0F, 0.0F, 0.0F, 0, 4, 4);
                                                }))
                                )
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(6.0)
                        .weight(14.0)
                        .maxCooldown(300)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.LESS_RATIO_CONTAIN)
                                .withinDistance(0.0, 8.0)
                                .animationBehavior(AnimationsX.BIPED_STEP_BACKWARD, new AnimationParams().playSpeed(1.1F).transitionTime(0.2F))
                                .addExBehavior(ditto -> {
                                    // Same back-step opener as the Wingstance chain, leading here
                                    // into WRATHFUL_LIGHTING.
                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 20));
                                    AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), false, 1.0, 0);
                                    ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                })
                                .addTimeEvent(new TimeEvent(0.1F, ditto -> {
                                    LivingEntity boss = ditto.getOriginal();
                                    LivingEntity target = ditto.getTarget();
                                    if (target != null) {
                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    AbilityTags.dash(ditto.getOriginal(), 1.6, 10, false, 5);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0.0, 30.0)
                                        .animationBehavior(AnimationsX.WRATHFUL_LIGHTING, new AnimationParams().playSpeed(0.9F).transitionTime(0.2F))
                                        .addExBehavior(ditto -> {
                                            // WRATHFUL_LIGHTING grants 40 ticks of immunity and
                                            // faces the target; at 0.3 BLightning is called with
                                            // 2.0F and the target.
                                            ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 40));
                                            LivingEntity boss = ditto.getOriginal();
                                            LivingEntity target = ditto.getTarget();
                                            if (target != null) {
                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            }
                                        })
                                        .addTimeEvent(new TimeEvent(0.3F, ditto -> LightningAttackHelper.BLightning(ditto.getOriginal(), 2.0F, ditto.getTarget(), 0.0, 0.0)))
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0.0, 35.0)
                                                .animationBehavior(AnimsAgony.AGONY_RIPPING_FANGS, new AnimationParams().playSpeed(1.0F))
                                                .addTimeEvent(
                                                        new TimeEvent(0.1F, ditto -> {
                                                            // This RIPPING_FANGS copy carries only the time
                                                            // events, the 15.0 teleport with lockFocus 25 at 0.1
                                                            // and the LINE at 0.4, without the ex-behavior of
                                                            // the earlier copies.
                                                            AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), false, 15.0, 0);
                                                            ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                                            LivingEntity boss = ditto.getOriginal();
                                                            LivingEntity target = ditto.getTarget();
                                                            if (target != null) {
                                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                            }
                                                            AbilityTags.lockFocus(ditto.getOriginal(), 25);
                                                        }),
                                                        new TimeEvent(0.4F, ditto -> RisingBlockHandler.startBlockLines(ditto.getOriginal(), RisingBlockHandler.SkillShape.LINE, 12, 3, 1, 0.1, 0.2, 0.0)))
                                        )
                                )
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(120.0)
                        .weight(14.0)
                        .maxCooldown(1100)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.LESS_RATIO_CONTAIN)
                                .withinDistance(0.0, 25.0)
                                .animationBehavior(DawnDayAnimations.GROUNDSLAM, new AnimationParams().playSpeed(0.2F).transitionTime(0.2F))
                                .addExBehavior(ditto -> {
                                    // Block-drop root: priority 120, maxCooldown 1100, 0 to 25
                                    // blocks, below 0.55. The teleport passes true with 12.0; the
                                    // speed is set to 0.2, matching AnimationParams, and "light"
                                    // goes to m_20049_ until the 0.8 event passes it to m_20137_.
                                    AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), true, 12.0, 0);
                                    ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 20));
                                    CEPatchUtils.setPlaySpeed(ditto, 0.2F);
                                    ditto.getOriginal().m_20049_("light");
                                })
                                .addTimeEvent(
                                        new TimeEvent(0.1F, ditto -> {
                                            // Speed is set to 0.2 a second time at 0.1 before the
                                            // drop points are placed.
                                            CEPatchUtils.setPlaySpeed(ditto, 0.2F);
                                            LivingEntity me = ditto.getOriginal();
                                            LivingEntity tgt = ditto.getTarget();

                                            // three drop points 120 degrees apart around the boss
                                            ThreadLocalRandom rng = ThreadLocalRandom.current();
                                            // Radius in blocks from the boss for all three points.
                                            double R = 10.0;
                                            // ThreadLocalRandom's nextDouble(origin, bound)
                                            // includes 0.0 and excludes 2π, so every turn of the
                                            // pattern starts at a fresh random angle.
                                            double base = rng.nextDouble(0.0, 2 * Math.PI);

                                            // Coordinates are rounded to whole numbers; for base 0
                                            // the points are (10, 0), (-5, 9) and (-5, -9), since
                                            // 10·cos(120°) is -5 and 10·sin(120°) is about 8.66.
                                            int x1 = (int) Math.round(Math.cos(base) * R);
                                            int z1 = (int) Math.round(Math.sin(base) * R);
                                            int x2 = (int) Math.round(Math.cos(base + (2 * Math.PI / 3)) * R);
                                            int z2 = (int) Math.round(Math.sin(base + (2 * Math.PI / 3)) * R);
                                            int x3 = (int) Math.round(Math.cos(base + (4 * Math.PI / 3)) * R);
                                            int z3 = (int) Math.round(Math.sin(base + (4 * Math.PI / 3)) * R);

                                            // The three blocks differ only in the sixth argument,
                                            // 2.7, 4.0 and 4.8; x and z fill the slots that the
                                            // step-left GROUNDSLAM call fills with 0.0, 0.0.
                                            SummonedSizeBlockEntity.summonSizeBlock(me, x1, z1, 5.0, 4.0, 3.0F, 2.7, tgt, 40.0F, 1.1);
                                            SummonedSizeBlockEntity.summonSizeBlock(me, x2, z2, 5.0, 4.0, 3.0F, 4.0, tgt, 40.0F, 1.1);
                                            SummonedSizeBlockEntity.summonSizeBlock(me, x3, z3, 5.0, 4.0, 3.0F, 4.8, tgt, 40.0F, 1.1);
                                        }),
                                        new TimeEvent(0.8F, ditto -> {
                                            // At 0.8 the speed goes to 0.9, a CIRCLE of 5 ending
                                            // in 0.4 starts, "light" is passed to m_20137_, and on
                                            // a ServerLevel a ring with size 45.0F and 10 is
                                            // spawned at the boss.
                                            CEPatchUtils.setPlaySpeed(ditto, 0.9F);
                                            RisingBlockHandler.startBlockLines(ditto.getOriginal(), RisingBlockHandler.SkillShape.CIRCLE, 5, 1, 1, 0.1, 0.3, 0.4);
                                            ditto.getOriginal().m_20137_("light");
                                            LivingEntity boss = ditto.getOriginal();
                                            if (boss.m_9236_() instanceof ServerLevel serverLevel) {
                                                ECDashRingSpawner.dashringAt(serverLevel, boss.m_20185_(), boss.m_20186_() + 0.1, boss.m_20189_(),
                                                        new Vec3(0.0, 1.0, 0.0), 45.0F, 1.0F, 1.0F, 1.0F, 10, 1, 0, 1);
                                            }
                                        }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0.0, 60.0)
                                        .animationBehavior(AnimsAgony.AGONY_RISING_EAGLE, new AnimationParams().playSpeed(1.0F).transitionTime(0.3F))
                                        .addExBehavior(ditto -> {
                                            // AGONY_RISING_EAGLE allows up to 60 blocks; it grants
                                            // 40 ticks of immunity and uses the two-argument
                                            // teleport with 7.0 before facing the target.
                                            ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 40));
                                            AbilityTags.teleport(ditto.getOriginal(), 7.0);
                                            LivingEntity boss = ditto.getOriginal();
                                            LivingEntity target = ditto.getTarget();
                                            if (target != null) {
                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            }
                                        })
                                        .addTimeEvent(new TimeEvent(0.4F, ditto -> {
                                            LivingEntity boss = ditto.getOriginal();
                                            // At 0.4 the boss is frozen with 80 and true.
                                            FreezeManager.freezeInPlace(boss, 80, true);
                                        }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .animationBehavior(DawnDayAnimations.BLOOD_DANCE_1, new AnimationParams().playSpeed(1.0F).transitionTime(0.7F))
                                                .addExBehavior(ditto -> {
                                                    LivingEntity boss = ditto.getOriginal();
                                                    LivingEntity target = ditto.getTarget();
                                                    // In the BLOOD_DANCE steps the dash runs before the
                                                    // facing call, the reverse of most steps. The three
                                                    // dashes rise 1.7, 2.4, 5.6, while the ring argument
                                                    // in the slot after the colours falls 28, 20, 14.
                                                    AbilityTags.dash(boss, 1.7, 8, false, 5, target, 0.0, true);
                                                    if (target != null) {
                                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    }
                                                    // Guard bypass for 100 ticks, five seconds, covers
                                                    // the three BLOOD_DANCE steps, with a single warning
                                                    // at the first one.
                                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(), 100));
                                                    CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(), ditto.getTarget(), new Vec3(0.0, 1.25, 0.0));
                                                    // Three rings share size-like 30.0F or 20.0F values
                                                    // and differ in their direction vectors: (0, 1, 0),
                                                    // (0.3, 1, 0) and (-0.3, 1, 0).
                                                    if (boss.m_9236_() instanceof ServerLevel serverLevel) {
                                                        ECDashRingSpawner.dashringAt(serverLevel, boss, 0.1, new Vec3(0.0, 1.0, 0.0), 30.0F, 1.0F, 1.0F, 0.0F, 28, 1, 0, 1);
                                                        ECDashRingSpawner.dashringAt(serverLevel, boss, 0.1, new Vec3(0.3, 1.0, 0.0), 20.0F, 1.0F, 1.0F, 0.0F, 28, 1, 0, 1);
                                                        ECDashRingSpawner.dashringAt(serverLevel, boss, 0.1, new Vec3(-0.3, 1.0, 0.0), 20.0F, 1.0F, 1.0F, 0.0F, 28, 1, 0, 1);
                                                    }
                                                })
                                                .addTimeEvent(new TimeEvent(1.0F, ditto -> ditto.playSound(EpicFightSounds.WHOOSH_SHARP.get(), 3.0F, 0.7F, 0.8F)))
                                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                        .animationBehavior(DawnDayAnimations.BLOOD_DANCE_2, new AnimationParams().playSpeed(1.0F).transitionTime(0.3F))
                                                        .addExBehavior(ditto -> {
                                                            LivingEntity boss = ditto.getOriginal();
                                                            LivingEntity target = ditto.getTarget();
                                                            // BLOOD_DANCE_2 repeats the first step with a 2.4
                                                            // dash and ring values of 20; its WHOOSH_SHARP plays
                                                            // at 0.5 instead of 1.0.
                                                            AbilityTags.dash(boss, 2.4, 5, false, 4, target, 0.0, true);
                                                            if (target != null) {
                                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                            }
                                                            if (boss.m_9236_() instanceof ServerLevel serverLevel) {
                                                                ECDashRingSpawner.dashringAt(serverLevel, boss, 0.1, new Vec3(0.0, 1.0, 0.0), 30.0F, 1.0F, 1.0F, 0.0F, 20, 1, 0, 1);
                                                                ECDashRingSpawner.dashringAt(serverLevel, boss, 0.1, new Vec3(0.3, 1.0, 0.0), 20.0F, 1.0F, 1.0F, 0.0F, 20, 1, 0, 1);
                                                                ECDashRingSpawner.dashringAt(serverLevel, boss, 0.1, new Vec3(-0.3, 1.0, 0.0), 20.0F, 1.0F, 1.0F, 0.0F, 20, 1, 0, 1);
                                                            }
                                                        })
                                                        .addTimeEvent(new TimeEvent(0.5F, ditto -> ditto.playSound(EpicFightSounds.WHOOSH_SHARP.get(), 3.0F, 0.7F, 0.8F)))
                                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                                .animationBehavior(DawnDayAnimations.BLOOD_DANCE_3, new AnimationParams().playSpeed(1.0F))
                                                                .addExBehavior(ditto -> {
                                                                    LivingEntity boss = ditto.getOriginal();
                                                                    LivingEntity target = ditto.getTarget();
                                                                    // BLOOD_DANCE_3 ends its dash with false where the
                                                                    // earlier two used true, and shifts the ring vectors
                                                                    // to x values 1.2, 1.0 and 1.4.
                                                                    AbilityTags.dash(boss, 5.6, 4, false, 4, target, 0.0, false);
                                                                    if (target != null) {
                                                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                                    }
                                                                    if (boss.m_9236_() instanceof ServerLevel serverLevel) {
                                                                        ECDashRingSpawner.dashringAt(serverLevel, boss, 0.1, new Vec3(1.2, 1.0, 0.0), 30.0F, 1.0F, 1.0F, 0.0F, 14, 1, 0, 1);
                                                                        ECDashRingSpawner.dashringAt(serverLevel, boss, 0.1, new Vec3(1.0, 1.0, 0.0), 20.0F, 1.0F, 1.0F, 0.0F, 14, 1, 0, 1);
                                                                        ECDashRingSpawner.dashringAt(serverLevel, boss, 0.1, new Vec3(1.4, 1.0, 0.0), 20.0F, 1.0F, 1.0F, 0.0F, 14, 1, 0, 1);
                                                                    }
                                                                })
                                                                .addTimeEvent(new TimeEvent(0.3F, ditto -> ditto.playSound(EpicFightSounds.WHOOSH_SHARP.get(), 3.0F, 0.7F, 0.8F)))
                                                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                                        .animationBehavior(AnimsAgony.AGONY_SKY_DIVE, new AnimationParams().playSpeed(0.07F).transitionTime(1.8F))
                                                                        .addTimeEvent(new TimeEvent(1.3F, ditto -> {
                                                                            // AGONY_SKY_DIVE starts at speed 0.07 with a 1.8
                                                                            // transition; at 1.3 the boss teleports with
                                                                            // "floor", the speed returns to 1.0, and BLightning
                                                                            // receives the boss as both source and target,
                                                                            // unlike WRATHFUL_LIGHTING which passes the target.
                                                                            AbilityTags.teleport(ditto.getOriginal(), "floor");
                                                                            CEPatchUtils.setPlaySpeed(ditto, 1.0F);
                                                                            LightningAttackHelper.BLightning(ditto.getOriginal(), 0.45F, ditto.getOriginal(), 0.0, 0.0);
                                                                        }))
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(100.0)
                        .weight(14.0)
                        .maxCooldown(1100)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.LESS_RATIO_CONTAIN)
                                .withinDistance(0.0, 10.0)
                                .animationBehavior(AnimsAgony.AGONY_CLAWSTRIKE, new AnimationParams().playSpeed(0.3F).transitionTime(0.5F).impactMultiplier(0.2F).damageMultiplier(0.6F))
                                .addExBehavior(ditto -> {
                                    // Claw-strike root: priority 100, maxCooldown 1100, 0 to 10
                                    // blocks, below 0.55, at speed 0.3 with impactMultiplier 0.2
                                    // and damageMultiplier 0.6. Its opening is the QUICK_RUSH
                                    // opening: 160 ticks of immunity, 50 of guard bypass, the
                                    // warning and the sound pair.
                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 160));
                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(), 50));
                                    CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(), ditto.getTarget(), new Vec3(0.0, 1.25, 0.0));
                                    ditto.playSound(SoundEvents.f_11699_, 2.5F, 0.4F, 0.8F);
                                    ditto.playSound(SoundEvents.f_11700_, 2.0F, 0.4F, 0.8F);
                                    LivingEntity boss = ditto.getOriginal();
                                    LivingEntity target = ditto.getTarget();
                                    if (target != null) {
                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                })
                                .addTimeEvent(
                                        new TimeEvent(0.1F, ditto -> {
                                            // At 0.1 the boss locks on for 35 and the warning is
                                            // shown again; unlike QUICK_RUSH there is no dash at
                                            // this point.
                                            Mob boss = ditto.getOriginal();
                                            AbilityTags.lockFocus(boss, 35);
                                            CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(), ditto.getTarget(), new Vec3(0.0, 1.25, 0.0));
                                        }),
                                        new TimeEvent(0.3F, ditto -> {
                                            // The QUICK_RUSH lunge moved to 0.3 with speed 0.9:
                                            // ring with 5.0F and the seven-argument dash ending in
                                            // 3.0.
                                            CEPatchUtils.setPlaySpeed(ditto, 0.9F);
                                            ECDashRingSpawner.dashring(ditto.getOriginal(), 5.0F, 1.0F, 1.0F, 1.0F, 0, 1, 0);
                                            AbilityTags.dash(ditto.getOriginal(), 1.3, 13, true, 5, ditto.getTarget(), 3.0);
                                        }))
                                .addHitEvent(new HitEvent((ditto, hitTarget) -> {
                                    // hitTarget is only tested for LivingEntity; the calls after
                                    // it act on ditto.getTarget() and ditto.getOriginal().
                                    LivingEntity attacker = ditto.getOriginal();
                                    if (hitTarget instanceof LivingEntity) {
                                        // arms the follow-up combo root
                                        AbilityTags.setCombo(attacker, 1);
                                        // The target is moved with the two-argument teleport
                                        // (16.0) and frozen for 240 before the boss teleports
                                        // relative to it with true and 15.0, so the boss lands
                                        // near the target's new spot.
                                        AbilityTags.teleport(ditto.getTarget(), 16.0);
                                        FreezeManager.freezeInPlace(ditto.getTarget(), 240, false);
                                        AbilityTags.AfterimageUtils.afterimage(2, 6, ditto.getTarget());
                                        AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), true, 15.0, 0);
                                        ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                        // The boss freeze lasts 255 with true, 15 longer than the
                                        // target's 240 with false.
                                        FreezeManager.freezeInPlace(ditto.getOriginal(), 255, true);
                                    }
                                }))
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(999999.0)
                        .weight(14.0)
                        .maxCooldown(0)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .custom(ComboCheck())
                                .animationBehavior(DawnDayAnimations.PIERCING_FANG, new AnimationParams().playSpeed(0.3F).transitionTime(0.5F).damageMultiplier(1.0F))
                                .addExBehavior(ditto -> {
                                    // Follow-up root: custom(ComboCheck()) is its only condition,
                                    // with priority 999999 and maxCooldown 0. It opens like the
                                    // claw strike and ends its ex-behavior by setting the combo to
                                    // 0, so ComboCheck fails afterward and the zero cooldown
                                    // cannot chain this root into itself.
                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 160));
                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(), 50));
                                    CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(), ditto.getTarget(), new Vec3(0.0, 1.25, 0.0));
                                    ditto.playSound(SoundEvents.f_11699_, 2.5F, 0.4F, 0.8F);
                                    ditto.playSound(SoundEvents.f_11700_, 2.0F, 0.4F, 0.8F);
                                    LivingEntity boss = ditto.getOriginal();
                                    LivingEntity target = ditto.getTarget();
                                    if (target != null) {
                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    AbilityTags.setCombo(boss, 0);
                                })
                                .addTimeEvent(
                                        new TimeEvent(0.1F, ditto -> {
                                            // At 0.1 the guard warning is shown again and a clone
                                            // is summoned with 10.0, 60.0F, 7 and 5.
                                            CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(), ditto.getTarget(), new Vec3(0.0, 1.25, 0.0));
                                            if (ditto.getOriginal() instanceof CE6 ce6) {
                                                ce6.summonClone(ditto.getTarget(), 10.0, 60.0F, 7, 5);
                                            }
                                        }),
                                        new TimeEvent(0.4F, ditto -> {
                                            // At 0.4 the speed rises from 0.3 to 1.1 and a ring
                                            // with 5.0F is spawned; at 0.6 the boss faces the
                                            // target and dashes with 1.9, 20, true and 5.
                                            CEPatchUtils.setPlaySpeed(ditto, 1.1F);
                                            ECDashRingSpawner.dashring(ditto.getOriginal(), 5.0F, 1.0F, 1.0F, 1.0F, 0, 1, 0);
                                        }),
                                        new TimeEvent(0.6F, ditto -> {
                                            LivingEntity boss = ditto.getOriginal();
                                            LivingEntity target = ditto.getTarget();
                                            if (target != null) {
                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            }
                                            AbilityTags.dash(ditto.getOriginal(), 1.9, 20, true, 5);
                                        }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .animationBehavior(AnimsAgony.AGONY_AIR_ATTACK_4, new AnimationParams().playSpeed(1.0F).transitionTime(5.0F))
                                        .addExBehavior(ditto -> {
                                            // AGONY_AIR_ATTACK_4 uses a 5.0 transition, the
                                            // largest in the file; its ex-behavior teleports with
                                            // 7.0, faces the target and summons a clone with 18.0,
                                            // -60.0F, 8 and 5.
                                            LivingEntity boss = ditto.getOriginal();
                                            LivingEntity target = ditto.getTarget();
                                            AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), false, 7.0, 0);
                                            ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                            if (target != null) {
                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            }
                                            if (ditto.getOriginal() instanceof CE6 ce6) {
                                                ce6.summonClone(ditto.getTarget(), 18.0, -60.0F, 8, 5);
                                            }
                                        })
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .animationBehavior(AnimsAgony.AGONY_SKY_DIVE, new AnimationParams().playSpeed(0.07F).transitionTime(1.8F))
                                                .addTimeEvent(
                                                        new TimeEvent(0.5F, ditto -> {
                                                            // At 0.5 of the slow sky dive the target is sent to
                                                            // "floor" and gets afterimages, but only when it is
                                                            // non-null.
                                                            LivingEntity target = ditto.getTarget();
                                                            if (target != null) {
                                                                AbilityTags.teleport(ditto.getTarget(), "floor");
                                                                AbilityTags.AfterimageUtils.afterimage(2, 3, ditto.getTarget());
                                                            }
                                                        }),
                                                        new TimeEvent(1.65F, ditto -> {
                                                            // At 1.65 the boss goes to "floor", then teleports
                                                            // relative to the target with true and 5.0, summons
                                                            // two mirrored clones at -120.0F and 120.0F,
                                                            // restores speed 1.0 and calls BLightning on itself.
                                                            AbilityTags.teleport(ditto.getOriginal(), "floor");
                                                            AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), true, 5.0, 0);
                                                            ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                                            if (ditto.getOriginal() instanceof CE6 ce6) {
                                                                ce6.summonClone(ditto.getTarget(), 5.0, -120.0F, 9, 3);
                                                                ce6.summonClone(ditto.getTarget(), 5.0, 120.0F, 9, 3);
                                                            }
                                                            CEPatchUtils.setPlaySpeed(ditto, 1.0F);
                                                            LightningAttackHelper.BLightning(ditto.getOriginal(), 0.45F, ditto.getOriginal(), 0.0, 0.0);
                                                        }))
                                        )
                                )
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(7.0)
                        .weight(14.0)
                        .maxCooldown(1100)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.LESS_RATIO_CONTAIN)
                                .withinDistance(2.0, 12.0)
                                .animationBehavior(AnimsEnderblaster.ENDERBLASTER_ONEHAND_JUMPKICK, new AnimationParams().playSpeed(0.9F).transitionTime(-0.1F))
                                .addExBehavior(ditto -> {
                                    // Jump-kick root: priority 7, maxCooldown 1100, 2 to 12
                                    // blocks, below 0.55, with transition -0.1; it grants 80 ticks
                                    // of immunity and teleports with 10.0.
                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 80));
                                    AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), false, 10.0, 0);
                                    ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                })
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0.0, 60.0)
                                        .animationBehavior(DawnDayAnimations.GLORIA_SHOCKWAVE, new AnimationParams().playSpeed(0.8F).transitionTime(0.2F))
                                        .addExBehavior(ditto -> ditto.getOriginal().m_20049_("light"))
                                        .addTimeEvent(
                                                new TimeEvent(0.1F, ditto -> {
                                                    // GLORIA_SHOCKWAVE allows 60 blocks; its ex-behavior
                                                    // passes "light" to m_20049_ and the 4.1 event
                                                    // passes it to m_20137_. At 0.1 the boss faces,
                                                    // locks on for 55, leaves afterimages with 1 and 0,
                                                    // teleports with 11.0 and is frozen for 90 with
                                                    // true.
                                                    LivingEntity boss = ditto.getOriginal();
                                                    LivingEntity target = ditto.getTarget();
                                                    if (target != null) {
                                                        boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    }
                                                    AbilityTags.lockFocus(ditto.getOriginal(), 55);
                                                    AbilityTags.AfterimageUtils.afterimage(1, 0, boss);
                                                    AbilityTags.teleport(boss, 11.0);
                                                    FreezeManager.freezeInPlace(boss, 90, true);
                                                    // Guard bypass for 180 ticks, nine seconds, the
                                                    // longest grant in the file, with no warning
                                                    // particle in this event.
                                                    ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(), 180));
                                                    // A larger size block than the GROUNDSLAM one: 2.8,
                                                    // 8.0, 6.0F, 4.0, 80.0F and 1.2 against 1.7, 4.0,
                                                    // 3.0F, 3.0, 40.0F and 0.9.
                                                    SummonedSizeBlockEntity.summonSizeBlock(boss, 0.0, 0.0, 2.8, 8.0, 6.0F, 4.0, target, 80.0F, 1.2);
                                                }),
                                                new TimeEvent(0.5F, ditto -> {
                                                    // Three gather waves grow in radius and count,
                                                    // 13/60, 19/100 and 24/160, each with a camera shake
                                                    // whose second number rises 5.5, 11.5, 18.5; a clone
                                                    // is summoned with the first wave.
                                                    cartwheelGather(ditto.getOriginal(), 13.0, 60);
                                                    CameraShakeHelper.cameraShake(ditto.getOriginal(), 60.0, 5.5F, 8);
                                                    ditto.playSound(EpicFightSounds.BIG_ENTITY_MOVE.get(), 3.0F, 0.7F, 1.0F);
                                                    if (ditto.getOriginal() instanceof CE6 ce6) {
                                                        ce6.summonClone(ditto.getTarget(), 12.0, 30.0F, 10, 6);
                                                    }
                                                }),
                                                new TimeEvent(1.5F, ditto -> {
                                                    // Second wave at 1.5 with radius 19 and 100
                                                    // particles, plus the BIG_ENTITY_MOVE sound.
                                                    cartwheelGather(ditto.getOriginal(), 19.0, 100);
                                                    CameraShakeHelper.cameraShake(ditto.getOriginal(), 60.0, 11.5F, 9);
                                                    ditto.playSound(EpicFightSounds.BIG_ENTITY_MOVE.get(), 3.0F, 0.7F, 1.0F);
                                                }),
                                                new TimeEvent(2.3F, ditto -> {
                                                    // A clone at 2.3 uses 14.0, -60.0F, 11 and 4,
                                                    // between the second and third waves.
                                                    if (ditto.getOriginal() instanceof CE6 ce6) {
                                                        ce6.summonClone(ditto.getTarget(), 14.0, -60.0F, 11, 4);
                                                    }
                                                }),
                                                new TimeEvent(2.8F, ditto -> {
                                                    // The third wave plays ENTITY_MOVE rather than the
                                                    // BIG_ENTITY_MOVE of the first two.
                                                    cartwheelGather(ditto.getOriginal(), 24.0, 160);
                                                    CameraShakeHelper.cameraShake(ditto.getOriginal(), 60.0, 18.5F, 8);
                                                    ditto.playSound(EpicFightSounds.ENTITY_MOVE.get(), 3.0F, 0.7F, 1.0F);
                                                }),
                                                new TimeEvent(4.1F, ditto -> {
                                                    // At 4.1 the strongest shake (30.5F) runs, "light"
                                                    // goes to m_20137_, and on a ServerLevel four rings
                                                    // of size 50.0F are spawned with x components 0.0,
                                                    // 0.5, -0.5 and -1.0.
                                                    CameraShakeHelper.cameraShake(ditto.getOriginal(), 60.0, 30.5F, 8);
                                                    ditto.getOriginal().m_20137_("light");
                                                    LivingEntity boss = ditto.getOriginal();
                                                    if (boss.m_9236_() instanceof ServerLevel serverLevel) {
                                                        ECDashRingSpawner.dashringAt(serverLevel, boss, 0.1, new Vec3(0.0, 1.0, 0.0), 50.0F, 1.0F, 1.0F, 1.0F, 0, 1, 0, 1);
                                                        ECDashRingSpawner.dashringAt(serverLevel, boss, 0.1, new Vec3(0.5, 1.0, 0.0), 50.0F, 1.0F, 1.0F, 1.0F, 0, 1, 0, 1);
                                                        ECDashRingSpawner.dashringAt(serverLevel, boss, 0.1, new Vec3(-0.5, 1.0, 0.0), 50.0F, 1.0F, 1.0F, 1.0F, 0, 1, 0, 1);
                                                        ECDashRingSpawner.dashringAt(serverLevel, boss, 0.1, new Vec3(-1.0, 1.0, 0.0), 50.0F, 1.0F, 1.0F, 1.0F, 0, 1, 0, 1);
                                                    }

                                                    // fan of 15 booms, steeper toward the edges
                                                    int range = 7;
                                                    // ix from -7 to 7 gives yaw offsets from -168 to 168
                                                    // in 24-degree steps and upVec from 0.6 at the
                                                    // centre to 0.95 at the ends; for example ix = 3
                                                    // gives yaw 72 and upVec 0.75.
                                                    for (int ix = -range; ix <= range; ix++) {
                                                        int absI = Math.abs(ix);
                                                        float yawOffset = ix * 24.0F;
                                                        float upVec = 0.6F + absI * 0.05F;
                                                        ENBoomEntity.throwBoom(boss, -10.0F, upVec, yawOffset, true, 1.5F, 25.0F, 1);
                                                    }
                                                }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .animationBehavior(DawnDayAnimations.NIGHTINGALE_DASH, new AnimationParams().playSpeed(1.0F))
                                        )
                                )
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(7.0)
                        .weight(14.0)
                        .maxCooldown(700)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.LESS_RATIO_CONTAIN)
                                .withinDistance(2.0, 8.0)
                                .animationBehavior(DawnDayAnimations.GLORIA_DASH, new AnimationParams().playSpeed(0.9F).transitionTime(0.2F))
                                .addExBehavior(ditto -> ditto.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 80)))
                                .addTimeEvent(
                                        new TimeEvent(0.1F, ditto -> {
                                            // GLORIA_DASH root: priority 7, maxCooldown 700, 2 to
                                            // 8 blocks, below 0.55. At 0.1 the boss faces the
                                            // target, locks on for 20 and dashes with 0.8, 20,
                                            // true, 5, the target and 1.0.
                                            LivingEntity boss = ditto.getOriginal();
                                            LivingEntity target = ditto.getTarget();
                                            if (target != null) {
                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            }
                                            AbilityTags.lockFocus(ditto.getOriginal(), 20);
                                            AbilityTags.dash(ditto.getOriginal(), 0.8, 20, true, 5, ditto.getTarget(), 1.0);
                                        }),
                                        new TimeEvent(0.8F, ditto -> {
                                            // A clone with 4.5, 60.0F, 12 and 2 appears at 0.8.
                                            if (ditto.getOriginal() instanceof CE6 ce6) {
                                                ce6.summonClone(ditto.getTarget(), 4.5, 60.0F, 12, 2);
                                            }
                                        }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .animationBehavior(DawnDayAnimations.HORUS_AUTO1, new AnimationParams().playSpeed(1.0F).transitionTime(1.8F))
                                        .addTimeEvent(
                                                new TimeEvent(1.6F, ditto -> {
                                                    // HORUS_AUTO1 uses a 1.8 transition; the teleport
                                                    // with true and 3.0 happens at 1.6 and a clone with
                                                    // -60.0F, 13 and 4 follows at 1.9.
                                                    AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), true, 3.0, 0);
                                                    ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                                }),
                                                new TimeEvent(1.9F, ditto -> {
                                                    if (ditto.getOriginal() instanceof CE6 ce6) {
                                                        ce6.summonClone(ditto.getTarget(), 4.0, -60.0F, 13, 4);
                                                    }
                                                }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .animationBehavior(WOMAnimations.TORMENT_CHARGED_ATTACK_3, new AnimationParams().playSpeed(1.0F).transitionTime(1.8F))
                                                .addTimeEvent(
                                                        new TimeEvent(1.4F, ditto -> {
                                                            // TORMENT_CHARGED_ATTACK_3 teleports with true and
                                                            // 11.0 at 1.4; at 1.8 the boss faces, locks on for
                                                            // 20, dashes with 1.0, 22 and a final 2.0, and
                                                            // starts a CIRCLE of 4 ending in 1.1.
                                                            AbilityTags.teleport(ditto.getOriginal(), ditto.getTarget(), true, 11.0, 0);
                                                            ditto.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                                        }),
                                                        new TimeEvent(1.8F, ditto -> {
                                                            LivingEntity boss = ditto.getOriginal();
                                                            LivingEntity target = ditto.getTarget();
                                                            if (target != null) {
                                                                boss.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                            }
                                                            AbilityTags.lockFocus(ditto.getOriginal(), 20);
                                                            AbilityTags.dash(ditto.getOriginal(), 1.0, 22, true, 5, ditto.getTarget(), 2.0);
                                                            RisingBlockHandler.startBlockLines(ditto.getOriginal(), RisingBlockHandler.SkillShape.CIRCLE, 4, 1, 1, 0.1, 0.3, 1.1);
                                                        }))
                                        )
                                )
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(1.0)
                        .weight(6)
                        .maxCooldown(200)
                        .cooldown(100)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .stopByStun(4)
                                .withinDistance(0.0, 10.0)
                                .interruptedByTime(2.0F, 4.0F)
                                .wander(80, 0.0F, 1.0F)
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .canInterruptParent(true)
                                        .attackLevel(1, 2)
                                        .animationBehavior(AnimationsX.BIPED_ROLL_BACKWARD, 0.0F)
                                )
                        )
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .stopByStun(4)
                                .withinDistance(0.0, 10.0)
                                .interruptedByTime(2.0F, 4.0F)
                                .wander(80, 0.0F, -1.0F)
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .canInterruptParent(true)
                                        .attackLevel(1, 2)
                                        .animationBehavior(AnimationsX.BIPED_ROLL_BACKWARD, 0.0F)
                                )
                        )
                );
    }

    /**
     * Replaces only the middle component of the entity's m_20184_() vector, keeping the first and
     * third, passes the result to m_20334_, then sets f_19812_ to true; a null entity is ignored.
     */
    public static void upper(Entity entity, double increaseY) {
        if (entity != null) {
            // 0.5 plus 0.05 per unit of increaseY: 0 gives 0.5, 4 gives 0.7, 10 gives 1.0, and -10
            // gives 0.0.
            double upwardPower = 0.5D + increaseY * 0.05D;

            entity.m_20334_(entity.m_20184_().f_82479_, upwardPower, entity.m_20184_().f_82481_);
            entity.f_19812_ = true;
        }
    }

    // Phase 2 transition: fires once when health drops to 55% or below
    private static Function<MobPatch<?>, Boolean> NextPhase() {
        // Only a CE6Patch can pass; any other patch type, and a mob that is null or fails m_6084_,
        // returns false, so other mobs sharing this builder never take the transition root.
        return ditto -> {
            if (ditto instanceof CE6Patch ce6Patch) {
                LivingEntity boss = (LivingEntity) ce6Patch.getOriginal();
                if (boss == null || !boss.m_6084_()) {
                    return false;
                }
                double currentHp = boss.m_21223_();
                double maxHp = boss.m_21233_();
                // A maximum of zero or below returns false before the division, which would
                // otherwise give an infinite or undefined ratio.
                if (maxHp <= 0.0) {
                    return false;
                }
                // Ratio of current to maximum health; 550 of 1000 gives exactly 0.55, which counts
                // as reaching the threshold, while 551 gives 0.551 and does not.
                double hpPercentage = currentHp / maxHp;
                // The flags live in the mob's persistent data rather than in this static class, so
                // each boss keeps its own state.
                CompoundTag data = boss.getPersistentData();
                // These key strings are the only link to values already stored on a mob; renaming
                // one here leaves the old entries under the old name.
                String KEY_PHASE2 = "ce6_phase2_used";
                String KEY_PHASE2_TIME = "ce6_phase2_time";
                String KEY_PHASE2_SECOND_USED = "ce6_phase2_second_used";
                // re-arm the transition once the boss is back near full health
                if (hpPercentage >= 0.9) {
                    data.m_128379_(KEY_PHASE2, false);
                    data.m_128473_(KEY_PHASE2_TIME);
                    data.m_128379_(KEY_PHASE2_SECOND_USED, false);
                }
                if (hpPercentage <= 0.55) {
                    // The tick value is read only at or below 0.55 and stored under
                    // KEY_PHASE2_TIME on the same call that returns true.
                    long currentTime = boss.m_9236_().m_46467_();
                    if (!data.m_128471_(KEY_PHASE2)) {
                        data.m_128379_(KEY_PHASE2, true);
                        data.m_128356_(KEY_PHASE2_TIME, currentTime);
                        return true;
                    }
                }
            }
            // Reached for non-CE6 patches, for ratios above 0.55, and for every call after the
            // flag was stored, so the transition root stays inactive until the flags are cleared.
            return false;
        };
    }

    // Follow-up allowed only after the claw strike landed; cleared when the target is gone
    private static Function<MobPatch<?>, Boolean> ComboCheck() {
        // The combo value from AbilityTags is the only state read; 1 means the claw strike's hit
        // event armed it, and any other value returns false without changes.
        return ditto -> {
            LivingEntity entity = ditto.getOriginal();
            if (entity == null) {
                return false;
            }
            if (AbilityTags.getCombo(entity) == 1) {
                // With the combo armed but no target, the value is reset to 0 here so a later
                // target does not trigger a stale follow-up.
                if (ditto.getTarget() == null) {
                    AbilityTags.setCombo(entity, 0);
                    return false;
                }
                // The value is left at 1 when returning true; the follow-up root's ex-behavior
                // resets it to 0.
                return true;
            }
            return false;
        };
    }

    // Places the target just in front of the attacker's line of sight
    private static void teleportInFrontOf(LivingEntity attacker, LivingEntity target) {
        // Does nothing unless the attacker's level is a ServerLevel, so it acts only on the server
        // side.
        if (attacker.m_9236_() instanceof ServerLevel serverLevel) {
            Vec3 eyePos = attacker.m_146892_();
            Vec3 lookDir = attacker.m_20154_();
            // The point 4.5 blocks out along the attacker's look direction from its eye position.
            Vec3 destination = eyePos.m_82549_(lookDir.m_82490_(4.5));
            // Lowers the point by the target's m_20206_() divided by 1.1; for a value of 1.8 that
            // subtracts about 1.64, so the target sits slightly below eye level of the point.
            double destY = destination.f_82480_ - target.m_20206_() / 1.1;
            // A ServerPlayer is moved with m_8999_, which also receives the level and the target's
            // two current rotation values; other entities go through m_6021_ with coordinates
            // only.
            if (target instanceof ServerPlayer serverPlayer) {
                serverPlayer.m_8999_(serverLevel, destination.f_82479_, destY, destination.f_82481_, target.m_146908_(), target.m_146909_());
            } else {
                target.m_6021_(destination.f_82479_, destY, destination.f_82481_);
            }
            // After the move the target is passed the attacker's eye position with the EYES
            // anchor, then frozen for 10 with false.
            target.m_7618_(EntityAnchorArgument.Anchor.EYES, attacker.m_146892_());
            FreezeManager.freezeInPlace(target, 10, false);
        }
    }

    // Spawns particles on a sphere around the owner that fly inward
    private static void cartwheelGather(LivingEntity owner, double radius, int count) {
        // Only runs on a ServerLevel; the centre is the owner's position with the middle
        // coordinate raised by 0.8 of m_20206_().
        if (owner.m_9236_() instanceof ServerLevel level) {
            double cx = owner.m_20185_();
            double cy = owner.m_20186_() + owner.m_20206_() * 0.8;
            double cz = owner.m_20189_();

            // Speed is derived from 5 percent more than the radius, so radius 13.0 passes 13.65 to
            // CartwheelMath.speedForDistance.
            double v0 = CartwheelMath.speedForDistance(radius * 1.05);

            for (int i = 0; i < count; i++) {
                // theta is uniform over a full turn and phi = acos(2u − 1) for uniform u, which
                // spreads points evenly over the sphere instead of bunching them at the poles.
                double theta = 2.0 * Math.PI * level.m_213780_().m_188500_();
                double phi = Math.acos(2.0 * level.m_213780_().m_188500_() - 1.0);

                // Components of a unit vector: sin²φ·(cos²θ + sin²θ) + cos²φ equals 1 for any
                // angles.
                double ox = Math.sin(phi) * Math.cos(theta);
                double oy = Math.sin(phi) * Math.sin(theta);
                double oz = Math.cos(phi);

                // Start point lies exactly radius away from the centre along the unit vector.
                double sx = cx + ox * radius;
                double sy = cy + oy * radius;
                double sz = cz + oz * radius;

                // Negating the unit vector points each particle at the centre; a start at +radius
                // on the third axis gets velocity (0, 0, −v0).
                double vx = -ox * v0;
                double vy = -oy * v0;
                double vz = -oz * v0;

                // Count 0 is passed with vx, vy, vz and a final 1.0, one call per particle, so
                // count in this method's loop sets the number of particles.
                level.m_8767_(ECParticles.CARTWHEEL.get(), sx, sy, sz, 0, vx, vy, vz, 1.0);
            }
        }
    }

    /**
     * Builds a hurt-result handler with the same three inputs as the setNoBehaviorHurt lambda. It
     * casts the patch to CEHumanoidPatch and the level to ServerLevel, so it needs a
     * CEHumanoidPatch on a server level or the cast throws ClassCastException.
     */
    @NotNull
    private static TriFunction<MobPatch<?>, DamageSource, AttackResult, AttackResult> onLongswordSkillBlocked() {
        return (ditto, damageSource, attackResult) -> {
            // Blocks only when the source carries neither tag and the entity state level is 1 or
            // 2; a level of 0 or 3 returns the incoming result unchanged.
            if (!damageSource.m_269533_(EpicFightDamageTypeTags.GUARD_PUNCTURE)
                    && !damageSource.m_269533_(EpicFightDamageTypeTags.UNBLOCKALBE)
                    && ditto.getEntityState().getLevel() >= 1 && ditto.getEntityState().getLevel() <= 2) {
                CEHumanoidPatch<?> ceHumanoidPatch = (CEHumanoidPatch<?>) ditto;
                // The guard sound plays first, then HIT_BLUNT particles in front of the eyes,
                // pointed at m_7640_() when it is non-null and at m_7639_() otherwise.
                ceHumanoidPatch.playGuardHitSound();
                EpicFightParticles.HIT_BLUNT.get().spawnParticleWithArgument(
                        (ServerLevel) ceHumanoidPatch.getOriginal().m_9236_(),
                        HitParticleType.FRONT_OF_EYES, HitParticleType.ZERO, ceHumanoidPatch.getOriginal(),
                        damageSource.m_7640_() == null ? damageSource.m_7639_() : damageSource.m_7640_());
                // BLOCKED with 0.0 damage replaces the incoming result, so the hit deals nothing.
                return new AttackResult(AttackResult.ResultType.BLOCKED, 0.0F);
            }
            // Returned unchanged for tagged sources and for entity state levels outside 1 to 2.
            return attackResult;
        };
    }
}
