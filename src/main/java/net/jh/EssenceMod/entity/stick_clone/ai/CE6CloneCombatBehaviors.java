/*
 * Assembles the combat-behavior set for the stick clone on top of the CECombatBehaviors builder.
 * createCommon returns a builder carrying a no-behavior hurt handler, one global root named
 * TachiSkill and thirteen scripted roots. Each scripted root is gated by patternCheck, which
 * compares the CE6Clone's getPattern value with a fixed number from 1 to 13, so the clone's
 * pattern value decides which combo can run. Inside a root, animationBehavior picks the animation,
 * the addExBehavior and TimeEvent lambdas hold the side effects, and addNextBehavior chains the
 * next step. The lambdas call the mod's AbilityTags, ENBoomEntity, SummonedSizeBlockEntity,
 * FreezeManager and RisingBlockHandler helpers, and onLongswordSkillBlocked builds a guard handler
 * with the same three-argument shape as the hurt handler.
 */
package net.jh.EssenceMod.entity.stick_clone.ai;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.hm.efn.gameasset.animations.EFNLanceAnimations;

import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Function;

import net.epicfight_dd.gameasset.animation.DawnDayAnimations;
import net.epicfight_dd.gameasset.animation.WingStanceAnims;
import net.jh.EssenceMod.entity.ENBoom.ENBoomEntity;
import net.jh.EssenceMod.entity.abilities.AbilityTags;
import net.jh.EssenceMod.entity.abilities.BlockE.RisingBlockHandler;
import net.jh.EssenceMod.entity.abilities.BlockE.SummonedSizeBlockEntity;
import net.jh.EssenceMod.entity.abilities.FreezeManager;
import net.jh.EssenceMod.entity.stick_clone.CE6Clone;
import net.jh.EssenceMod.particle.dashring.ECDashRingSpawner;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.shelmarow.combat_evolution.ai.CECombatBehaviors;
import net.shelmarow.combat_evolution.ai.CEHumanoidPatch;
import net.shelmarow.combat_evolution.ai.StaminaStatus;
import net.shelmarow.combat_evolution.ai.condition.HealthCheck;
import net.shelmarow.combat_evolution.ai.event.BlockedEvent;
import net.shelmarow.combat_evolution.ai.event.TimeEvent;
import net.shelmarow.combat_evolution.ai.params.AnimationParams;
import net.shelmarow.combat_evolution.ai.util.BehaviorUtils;
import net.shelmarow.combat_evolution.ai.util.CEParticleUtils;
import net.shelmarow.combat_evolution.ai.util.CEPatchUtils;
import net.shelmarow.combat_evolution.client.particle.CEParticles;
import net.shelmarow.combat_evolution.effect.CEMobEffects;
import net.shelmarow.combat_evolution.gameassets.ShieldCounterAnimations;
import net.womp.gameasset.animation.WOMPAnimations;

import org.apache.commons.lang3.function.TriFunction;
import org.jetbrains.annotations.NotNull;

import reascer.wom.gameasset.animations.weapons.AnimsAgony;
import reascer.wom.gameasset.animations.weapons.AnimsBlackstar;
import reascer.wom.gameasset.animations.weapons.AnimsEnderblaster;
import reascer.wom.gameasset.animations.weapons.AnimsNapoleon;
import reascer.wom.gameasset.animations.weapons.AnimsOrbit;
import reascer.wom.gameasset.animations.weapons.AnimsSolar;

import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.particle.EpicFightParticles;
import yesman.epicfight.particle.HitParticleType;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Holds only static members and keeps no fields, so each lambda reads the entity and target fresh
 * through getOriginal and getTarget every time it runs.
 */
public class CE6CloneCombatBehaviors {
    /**
     * Builds a new builder on each call and returns it without calling build, so a caller can keep
     * adding to it. The patch type is MobPatch<?>, which is why patternCheck must test for
     * CE6Clone before it reads a pattern.
     */
    public static CECombatBehaviors.Builder<MobPatch<?>> createCommon() {
        // The chain reads top to bottom: the hurt override, then the global TachiSkill root, then
        // pattern roots 1 to 13 in order. TachiSkill has priority 6, weight 6 and maxCooldown 10.
        // It checks health against 0.55 with GREATER_RATIO_CONTAIN, a distance from 0 to 15 and
        // phase 1, and its behavior calls setPhase(0). Every pattern root uses priority 999999,
        // weight 999999 and maxCooldown 0, so the pattern gate is the only thing that tells those
        // roots apart.
        return CECombatBehaviors.builder()
                .setNoBehaviorHurt((mobPatch, damageSource, attackResult) -> {
                    // The handler steps in only when stamina is COMMON and hurtLevel is above
                    // zero. Any other stamina status, or a hurtLevel of 0, falls through to the
                    // final return and hands back the incoming attackResult unchanged.
                    if (CEPatchUtils.getStaminaStatus(mobPatch) == StaminaStatus.COMMON && mobPatch.getEntityState().hurtLevel() > 0) {
                        // The backstep is played first, with 0 as the second argument.
                        // changeCurrentBehavior then moves the clone to the Guard root and Guard
                        // behavior, with the trailing true passed as given.
                        mobPatch.playAnimationSynchronized(Animations.BIPED_STEP_BACKWARD, 0);
                        BehaviorUtils.changeCurrentBehavior(mobPatch, "Guard", "Guard", true);
                        // This replaces the incoming result. The hit that triggered the backstep
                        // is reported as MISSED with 0 rather than as the result the caller passed
                        // in.
                        return new AttackResult(AttackResult.ResultType.MISSED, 0);
                    }
                    return attackResult;
                })
                .newGlobalBehavior(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(6)
                        .weight(6)
                        .maxCooldown(10)
                        .backAfterFinished(true)
                        .rootName("TachiSkill")
                        //连招1
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55f, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .withinDistance(0, 15)
                                .phaseContain(1)
                                .canInterruptParent(true)
                                .animationBehavior(WOMPAnimations.GREATAXE_DUAL_AUTO1, new AnimationParams().transitionTime(0.15f).playSpeed(0.75f).stunType(StunType.LONG)).setPhase(0)
                                .addBlockedEvent(new BlockedEvent(false, ((mobPatch, entityPatch) -> {
                                    // Runs only from the BlockedEvent on the TachiSkill attack.
                                    // The event's first argument is false as given, and the clone
                                    // plays COUNTERED with 0 as the second argument.
                                    mobPatch.playAnimationSynchronized(ShieldCounterAnimations.COUNTERED, 0);
                                }))))
                )
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(999999)
                        .weight(999999)
                        .maxCooldown(0)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .custom(patternCheck(1))
                                .animationBehavior(AnimationsX.BIPED_STEP_LEFT, new AnimationParams().playSpeed(1.1f))
                                .addExBehavior(mobPatch ->mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),380)))
                                .addTimeEvent(new TimeEvent(0.1f, mobPatch -> {
                                    // Pattern 1 chain: BIPED_STEP_LEFT at 1.1 speed, plus a
                                    // FULL_STUN_IMMUNITY instance of 380 ticks handed to m_7292_.
                                    // Then come NAPOLEON_SHOOT_3 and BLACKSTAR_CHOCKNWAVE, and
                                    // last TOOL_AUTO1 at 0.1 play speed with a 2.2 transition.
                                    // Each follow-up needs the target within 0 to 30.
                                    LivingEntity original = mobPatch.getOriginal();
                                    LivingEntity target = mobPatch.getTarget();
                                    // getTarget can return null, so the m_7618_ call with the EYES
                                    // anchor and the target's m_20182_ value runs only when a
                                    // target exists. The same guard is repeated in every
                                    // turn-toward-target block below.
                                    if (target != null) {
                                        original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    // This is the only dash in the file that uses the
                                    // eight-argument AbilityTags.dash, passing target and a
                                    // trailing 1.0 and true. The other dashes use four or five
                                    // arguments.
                                    AbilityTags.dash(original, 1.2, 13, true, 2, target,1.0,true);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0, 30)
                                        .animationBehavior(AnimsNapoleon.NAPOLEON_SHOOT_3, new AnimationParams().playSpeed(0.8f).transitionTime(0.2f))
                                        .addTimeEvent(new TimeEvent(0.1f, mobPatch -> {
                                            // Second step of pattern 1, NAPOLEON_SHOOT_3 at 0.8
                                            // speed with a 0.2 transition. The 0.1 event turns the
                                            // clone and calls lockFocus with 55, and the 0.5 event
                                            // throws three booms, dashes and leaves an afterimage.
                                            LivingEntity original = mobPatch.getOriginal();
                                            LivingEntity target = mobPatch.getTarget();
                                            if (target != null) {
                                                original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            }
                                            AbilityTags.lockFocus(mobPatch.getOriginal(), 55);
                                        }),
                                        new TimeEvent(0.5f, mobPatch -> {
                                            LivingEntity original = mobPatch.getOriginal();
                                            // The three throws fan out at -22.5, 0 and 22.5 in the
                                            // fourth argument. The middle throw gets 1.2F instead
                                            // of 1.0F in the sixth, and all three share -10, 0.9f,
                                            // true and 15.0F.
                                            ENBoomEntity.throwBoom(mobPatch.getOriginal(), -10, 0.9f, -22.5f, true, 1.0F, 15.0F);
                                            ENBoomEntity.throwBoom(mobPatch.getOriginal(), -10, 0.9f, 0f, true, 1.2F, 15.0F);
                                            ENBoomEntity.throwBoom(mobPatch.getOriginal(), -10, 0.9f, 22.5f, true, 1.0F, 15.0F);
                                            // Within this event the calls run in a fixed order:
                                            // the three throws, then the five-argument dash (1.5,
                                            // 10, false, 5), then afterimage(5, 2, original). Each
                                            // call sees the clone's state as the previous call
                                            // left it.
                                            AbilityTags.dash(mobPatch.getOriginal(), 1.5, 10, false, 5);
                                            AbilityTags.AfterimageUtils.afterimage(5, 2, original);
                                        }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0, 30)
                                                .animationBehavior(AnimsBlackstar.BLACKSTAR_CHOCKNWAVE, new AnimationParams().playSpeed(0.8f).transitionTime(0.2f))
                                                .addTimeEvent(new TimeEvent(0.2f, mobPatch -> {
                                                    // Third step of pattern 1, BLACKSTAR_CHOCKNWAVE at
                                                    // 0.8 speed. At 0.2 it turns and dashes with 1.5,
                                                    // 18, true, 5, and the step after it is the slow
                                                    // TOOL_AUTO1 tail.
                                                    LivingEntity original = mobPatch.getOriginal();
                                                    LivingEntity target = mobPatch.getTarget();
                                                    if (target != null) {
                                                        original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    }
                                                    AbilityTags.dash(mobPatch.getOriginal(), 1.5, 18, true, 5);
                                                }))
                                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                        .withinDistance(0, 30)
                                                        .animationBehavior(AnimationsX.TOOL_AUTO1, new AnimationParams().playSpeed(0.1f).transitionTime(2.2f))
                                                )
                                        )
                                )
                        )
                )
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(999999)
                        .weight(999999)
                        .maxCooldown(0)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .custom(patternCheck(2))
                                .animationBehavior(EFNLanceAnimations.NF_MEEN_CHARGE2, new AnimationParams().playSpeed(0.3f))
                                .addExBehavior(mobPatch -> {
                                    // Pattern 2 opens with NF_MEEN_CHARGE2 at 0.3 play speed. The
                                    // entry action hands a 320-tick FULL_STUN_IMMUNITY instance to
                                    // m_7292_, turns toward the target and dashes with 1.8, 15,
                                    // false, 30.
                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),320));
                                    LivingEntity original = mobPatch.getOriginal();
                                    LivingEntity target = mobPatch.getTarget();
                                    if (target != null) {
                                        original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    AbilityTags.dash(mobPatch.getOriginal(), 1.8, 15, false, 30);
                                })
                                .addTimeEvent(new TimeEvent(0.3f, mobPatch -> {
                                    // setPlaySpeed lifts the animation from its starting 0.3 to
                                    // 0.9 at the 0.3 event. The opening part plays slowly and the
                                    // rest runs three times as fast (0.9 / 0.3 = 3).
                                    CEPatchUtils.setPlaySpeed(mobPatch, 0.9f);
                                    LivingEntity original = mobPatch.getOriginal();
                                    LivingEntity target = mobPatch.getTarget();
                                    if (target != null) {
                                        original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    // The second dash, 2.5, 15, true, 15, is stronger in its first
                                    // number than the entry dash's 1.8. It is followed by a
                                    // dashring call on the same entity with 3.0f first and the
                                    // remaining values as given.
                                    AbilityTags.dash(mobPatch.getOriginal(), 2.5, 15, true, 15);
                                    ECDashRingSpawner.dashring(original, 3.0f, 0.0f, 0.00f, 0.00f, 0, 4, 4);
                                }),
                                new TimeEvent(0.45f, mobPatch -> {
                                    // At 0.45, after both dashes, afterimage is called with 6 and
                                    // 2. Pattern 1 passes 5 and 2 to the same helper, and pattern
                                    // 2 then ends in the TOOL_AUTO1 tail.
                                    LivingEntity original = mobPatch.getOriginal();
                                    AbilityTags.AfterimageUtils.afterimage(6, 2, original);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0, 30)
                                        .animationBehavior(AnimationsX.TOOL_AUTO1, new AnimationParams().playSpeed(0.1f).transitionTime(2.2f))
                                )
                        )
                )
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(999999)
                        .weight(999999)
                        .maxCooldown(0)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .custom(patternCheck(3))
                                .animationBehavior(AnimsOrbit.ORBIT_MAD_REACH, new AnimationParams().playSpeed(0.9f).transitionTime(0.5f))
                                .addExBehavior(mobPatch -> {
                                    // Patterns 3 and 4 share one shape: a 370-tick
                                    // FULL_STUN_IMMUNITY instance, teleport to the target with
                                    // 12.5 and 0, sound f_11852_, a turn, then a four-argument
                                    // dash (1.1, 20, true) and the TOOL_AUTO1 tail. They differ
                                    // only in the animation and in teleport's third argument,
                                    // which is true here.
                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),370));
                                    // teleport is called before the turn and the dash, so both of
                                    // those read the clone's state after teleport returns. Moving
                                    // it below them would change what they act on.
                                    AbilityTags.teleport(mobPatch.getOriginal(), mobPatch.getTarget(), true, 12.5,0);
                                    mobPatch.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                    LivingEntity original = mobPatch.getOriginal();
                                    LivingEntity target = mobPatch.getTarget();
                                    if (target != null) {
                                        original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    AbilityTags.dash(mobPatch.getOriginal(), 1.1, 20, true);
                                })
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0, 30)
                                        .animationBehavior(AnimationsX.TOOL_AUTO1, new AnimationParams().playSpeed(0.1f).transitionTime(2.2f))
                                )
                        )
                )
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(999999)
                        .weight(999999)
                        .maxCooldown(0)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .custom(patternCheck(4))
                                .animationBehavior(WingStanceAnims.WINGSTANCE_ATTACK_3, new AnimationParams().playSpeed(0.9f).transitionTime(0.5f))
                                .addExBehavior(mobPatch -> {
                                    // Same steps as pattern 3, with WINGSTANCE_ATTACK_3 as the
                                    // animation and false as teleport's third argument.
                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),370));
                                    AbilityTags.teleport(mobPatch.getOriginal(), mobPatch.getTarget(), false, 12.5,0);
                                    mobPatch.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                    LivingEntity original = mobPatch.getOriginal();
                                    LivingEntity target = mobPatch.getTarget();
                                    if (target != null) {
                                        original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    AbilityTags.dash(mobPatch.getOriginal(), 1.1, 20, true);
                                })
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0, 30)
                                        .animationBehavior(AnimationsX.TOOL_AUTO1, new AnimationParams().playSpeed(0.1f).transitionTime(2.2f))
                                )
                        )
                )
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(999999)
                        .weight(999999)
                        .maxCooldown(0)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .custom(patternCheck(5))
                                .animationBehavior(AnimsNapoleon.NAPOLEON_SHOOT_1, new AnimationParams().playSpeed(1.1f).transitionTime(0.5f))
                                .addExBehavior(mobPatch -> mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),80)))
                                .addTimeEvent(new TimeEvent(0.7f, mobPatch -> {
                                    // Pattern 5 is NAPOLEON_SHOOT_1 at 1.1 speed with only 80
                                    // ticks of FULL_STUN_IMMUNITY. At 0.7 it turns, calls
                                    // lockFocus with 30 and throws five booms, then runs the
                                    // TOOL_AUTO1 tail.
                                    LivingEntity original = mobPatch.getOriginal();
                                    LivingEntity target = mobPatch.getTarget();
                                    if (target != null) {
                                        original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    AbilityTags.lockFocus(mobPatch.getOriginal(), 30);
                                    // The five throws step the fourth argument by 22.5 from -45 to
                                    // 45. The even positions (-45, 0, 45) use 0.9f and 3.0F, and
                                    // the odd ones (-22.5, 22.5) use 0.7f and 2.0F. These are the
                                    // six-argument throwBoom calls, without the trailing 15.0F
                                    // used in patterns 1 and 7.
                                    ENBoomEntity.throwBoom(mobPatch.getOriginal(), -40, 0.9f, -45f, true, 3.0F);
                                    ENBoomEntity.throwBoom(mobPatch.getOriginal(), -40, 0.7f, -22.5f, true, 2.0F);
                                    ENBoomEntity.throwBoom(mobPatch.getOriginal(), -40, 0.9f, 0f, true, 3.0F);
                                    ENBoomEntity.throwBoom(mobPatch.getOriginal(), -40, 0.7f, 22.5f, true, 2.0F);
                                    ENBoomEntity.throwBoom(mobPatch.getOriginal(), -40, 0.9f, 45f, true, 3.0F);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0, 30)
                                        .animationBehavior(AnimationsX.TOOL_AUTO1, new AnimationParams().playSpeed(0.1f).transitionTime(2.2f))
                                )
                        )
                )
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(999999)
                        .weight(999999)
                        .maxCooldown(0)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .custom(patternCheck(6))
                                .animationBehavior(AnimsSolar.SOLAR_AUTO_1, new AnimationParams().playSpeed(0.9f).transitionTime(0.5f))
                                .addExBehavior(mobPatch -> mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),80)))
                                .addTimeEvent(new TimeEvent(0.3f, mobPatch -> {
                                    // Pattern 6 is SOLAR_AUTO_1 at 0.9 speed with 80 ticks of
                                    // FULL_STUN_IMMUNITY. At 0.3 it turns, locks focus for 30 and
                                    // summons two size blocks. In the slots pattern 8 uses for x
                                    // and z, these pass 0 and 3, then 0 and -3, so the pair mirror
                                    // each other on z.
                                    LivingEntity original = mobPatch.getOriginal();
                                    LivingEntity target = mobPatch.getTarget();
                                    if (target != null) {
                                        original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    AbilityTags.lockFocus(mobPatch.getOriginal(), 30);
                                    SummonedSizeBlockEntity.summonSizeBlock(original, 0, 3, 2, 3, 2.0f, 2, target, 30f,1.2);
                                    SummonedSizeBlockEntity.summonSizeBlock(original, 0, -3, 2, 3, 2.0f, 2, target, 30f,1.2);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .animationBehavior(DawnDayAnimations.NIGHTINGALE_DASH, new AnimationParams().playSpeed(1f).transitionTime(0.8f))
                                        .addTimeEvent(new TimeEvent(0.1f, mobPatch -> {
                                            // The second step of pattern 6 is NIGHTINGALE_DASH,
                                            // the only follow-up in this file without a
                                            // withinDistance gate. At 0.1 it turns, gives the
                                            // clone 50 ticks each of BYPASS_GUARD_EFFECT and
                                            // FULL_STUN_IMMUNITY, shows the warning and plays two
                                            // sounds. No tail follows it.
                                            LivingEntity original = mobPatch.getOriginal();
                                            LivingEntity target = mobPatch.getTarget();
                                            if (target != null) {
                                                original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            }
                                            mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(), 50));
                                            mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 50));
                                            // The warning is attached to getTarget at a y offset
                                            // of 1.25. Pattern 10 uses the same 1.25 for its guard
                                            // warning and 0.5 for its dodge warning, so the two
                                            // markers stack apart.
                                            CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(), mobPatch.getTarget(), new Vec3(0, 1.25, 0));
                                            mobPatch.playSound(SoundEvents.f_11699_, 2.5F, 0.4f, 0.8f);
                                            mobPatch.playSound(SoundEvents.f_11700_, 2, 0.4f, 0.8f);
                                        }))

                                )
                        )
                )
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(999999)
                        .weight(999999)
                        .maxCooldown(0)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .custom(patternCheck(7))
                                .animationBehavior(AnimsNapoleon.NAPOLEON_SHOOT_3, new AnimationParams().playSpeed(0.8f).transitionTime(0.2f))
                                .addTimeEvent(new TimeEvent(0.1f, mobPatch -> {
                                    // Pattern 7 is three volleys of NAPOLEON_SHOOT_3 at 0.8 speed.
                                    // The first volley turns at 0.1 and throws at 0.5. Each later
                                    // volley teleports when it starts, with its transitionTime
                                    // given as -0.2f, and throws at 0.3.
                                    LivingEntity original = mobPatch.getOriginal();
                                    LivingEntity target = mobPatch.getTarget();
                                    if (target != null) {
                                        original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                }),
                                new TimeEvent(0.5f, mobPatch -> {
                                    LivingEntity original = mobPatch.getOriginal();
                                    LivingEntity target = mobPatch.getTarget();
                                    if (target != null) {
                                        original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    // Each volley throws at -6.5, 0 and 6.5 in the fourth
                                    // argument, a much tighter spread than pattern 1's plus or
                                    // minus 22.5. It shares that pattern's -10, 0.9f, true, 15.0F
                                    // values and its 1.2F for the middle throw.
                                    ENBoomEntity.throwBoom(mobPatch.getOriginal(), -10, 0.9f, -6.5f, true, 1.0F, 15.0F);
                                    ENBoomEntity.throwBoom(mobPatch.getOriginal(), -10, 0.9f, 0f, true, 1.2F, 15.0F);
                                    ENBoomEntity.throwBoom(mobPatch.getOriginal(), -10, 0.9f, 6.5f, true, 1.0F, 15.0F);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0, 30)
                                        .animationBehavior(AnimsNapoleon.NAPOLEON_SHOOT_3, new AnimationParams().playSpeed(0.8f).transitionTime(-0.2f))
                                        .addExBehavior(mobPatch -> {
                                            // The second volley teleports with false and 10.5
                                            // before playing the sound. The third volley repeats
                                            // this with true.
                                            AbilityTags.teleport(mobPatch.getOriginal(), mobPatch.getTarget(), false, 10.5,0);
                                            mobPatch.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                        })
                                        .addTimeEvent(new TimeEvent(0.3f, mobPatch -> {
                                            // The turn is made again here rather than kept from
                                            // the first volley, because the teleport that starts
                                            // this step sits between the two.
                                            LivingEntity original = mobPatch.getOriginal();
                                            LivingEntity target = mobPatch.getTarget();
                                            if (target != null) {
                                                original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            }
                                            ENBoomEntity.throwBoom(mobPatch.getOriginal(), -10, 0.9f, -6.5f, true, 1.0F, 15.0F);
                                            ENBoomEntity.throwBoom(mobPatch.getOriginal(), -10, 0.9f, 0f, true, 1.2F, 15.0F);
                                            ENBoomEntity.throwBoom(mobPatch.getOriginal(), -10, 0.9f, 6.5f, true, 1.0F, 15.0F);
                                        }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0, 30)
                                                .animationBehavior(AnimsNapoleon.NAPOLEON_SHOOT_3, new AnimationParams().playSpeed(0.8f).transitionTime(-0.2f))
                                                .addExBehavior(mobPatch -> {
                                                    // The third volley adds freezeInPlace with 40 and
                                                    // true after the teleport and sound. Pattern 8 calls
                                                    // the same helper with 140.
                                                    AbilityTags.teleport(mobPatch.getOriginal(), mobPatch.getTarget(), true, 10.5,0);
                                                    mobPatch.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                                    FreezeManager.freezeInPlace(mobPatch.getOriginal(), 40, true);
                                                })
                                                .addTimeEvent(new TimeEvent(0.3f, mobPatch -> {
                                                    // Last volley of pattern 7, with the same three-boom
                                                    // spread. Nothing is chained after it, so pattern 7
                                                    // has no TOOL_AUTO1 tail.
                                                    LivingEntity original = mobPatch.getOriginal();
                                                    LivingEntity target = mobPatch.getTarget();
                                                    if (target != null) {
                                                        original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    }
                                                    ENBoomEntity.throwBoom(mobPatch.getOriginal(), -10, 0.9f, -6.5f, true, 1.0F, 15.0F);
                                                    ENBoomEntity.throwBoom(mobPatch.getOriginal(), -10, 0.9f, 0f, true, 1.2F, 15.0F);
                                                    ENBoomEntity.throwBoom(mobPatch.getOriginal(), -10, 0.9f, 6.5f, true, 1.0F, 15.0F);
                                                }))
                                        )
                                )
                        )
                )
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(999999)
                        .weight(999999)
                        .maxCooldown(0)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .custom(patternCheck(8))
                                .animationBehavior(DawnDayAnimations.GROUNDSLAM, new AnimationParams().playSpeed(1f).transitionTime(0.2f))
                                .addTimeEvent(new TimeEvent(0.1f, mobPatch -> {
                                            // Pattern 8 is GROUNDSLAM. At 0.1 the clone turns,
                                            // freezeInPlace is called with 140 and true, and five
                                            // size blocks are summoned at the corners of a regular
                                            // pentagon with radius 10. ORBIT_ATTACK_3 follows
                                            // within 30.
                                            LivingEntity original = mobPatch.getOriginal();
                                            LivingEntity target = mobPatch.getTarget();
                                            if (target != null) {
                                                original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            }
                                            FreezeManager.freezeInPlace(mobPatch.getOriginal(), 140, true);
                                            // The random source is fetched on each run of the
                                            // event, so every cast of this pattern gets a new
                                            // rotation.
                                            ThreadLocalRandom random = ThreadLocalRandom.current();
                                            final double distance = 10.0;  // 调整这个值控制花朵的大小
                                            final int vertices = 5;
                                            // baseAngle lies in [0, 2π) and rotates the whole
                                            // shape. The corners stay 2π/5 (72°) apart whatever
                                            // baseAngle is.
                                            final double baseAngle = random.nextDouble(0, 2 * Math.PI);
                                            // height needs at least as many entries as vertices,
                                            // because height[i] is read for every i below
                                            // vertices. With five entries and vertices at 5, the
                                            // corners get 2.1, 2.4, 2.6, 2.8 and 3.0 in turn.
                                            double[] height = {2.1, 2.4, 2.6, 2.8, 3.0};
                                            for (int i = 0; i < vertices; i++) {
                                                // Example with baseAngle 0: for i = 0 the angle is
                                                // 0, so x = 10 and z = 0. For i = 1 the angle is
                                                // 72°, with cos about 0.309 and sin about 0.951, so
                                                // x = round(3.09) = 3 and z = round(9.51) = 10.
                                                double angle = baseAngle + 2 * Math.PI * i / vertices;

                                                // 使用Math.round进行四舍五入
                                                int x = (int) Math.round(Math.cos(angle) * distance);
                                                // Casting the rounded values to int puts each corner
                                                // on a whole-number offset. Each axis can therefore
                                                // sit up to 0.5 away from the exact circle.
                                                int z = (int) Math.round(Math.sin(angle) * distance);
                                                // Each call passes the rounded x and z, then 1 and
                                                // 4, 1.0f, that corner's height, the target, 20f and
                                                // 1.3. Pattern 6 calls the same helper with 2 and 3
                                                // in those slots.
                                                SummonedSizeBlockEntity.summonSizeBlock(original, x, z, 1, 4, 1.0f, height[i], target, 20f,1.3);
                                            }
                                        }
                                ))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0, 30)
                                        .animationBehavior(AnimsOrbit.ORBIT_ATTACK_3, new AnimationParams().playSpeed(1f))
                                )
                        )
                ).newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(999999)
                        .weight(999999)
                        .maxCooldown(0)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .custom(patternCheck(9))
                                .animationBehavior(AnimsAgony.AGONY_SKY_DIVE, new AnimationParams().playSpeed(1f))
                                .addExBehavior(mobPatch -> AbilityTags.teleport(mobPatch.getOriginal(),"floor"))
                        )
                ).newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(999999)
                        .weight(999999)
                        .maxCooldown(0)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .custom(patternCheck(10))
                                .animationBehavior(AnimsEnderblaster.ENDERBLASTER_TWOHAND_TISHNAW, new AnimationParams().playSpeed(0.5f).transitionTime(0.5f).impactMultiplier(0.2f))
                                .addTimeEvent(new TimeEvent(0.3f, mobPatch -> {
                                    // Pattern 9, just above, is AGONY_SKY_DIVE with only a
                                    // two-argument teleport given the string "floor". Pattern 10
                                    // is ENDERBLASTER_TWOHAND_TISHNAW at half speed with
                                    // impactMultiplier 0.2f. At 0.3 it turns and dashes with 1.2,
                                    // 28, true, 8, the same dash pattern 11 makes at 0.9.
                                    LivingEntity original = mobPatch.getOriginal();
                                    LivingEntity target = mobPatch.getTarget();
                                    if (target != null) {
                                        original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    AbilityTags.dash(mobPatch.getOriginal(), 1.2, 28, true, 8);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0, 35)
                                        .animationBehavior(AnimsSolar.SOLAR_OBSCURIDAD_AUTO_4, new AnimationParams().playSpeed(1f).transitionTime(0.2f))
                                        .addExBehavior(mobPatch -> {
                                            // The second step of pattern 10 allows a distance from
                                            // 0 to 35. On entry it teleports with false and 15.0,
                                            // plays the sound, gives the clone 45 ticks each of
                                            // BYPASS_GUARD_EFFECT and BYPASS_DODGE_EFFECT, and
                                            // places both warnings on the target.
                                            AbilityTags.teleport(mobPatch.getOriginal(), mobPatch.getTarget(), false, 15.0,0);
                                            mobPatch.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                            mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(), 45));
                                            mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_DODGE_EFFECT.get(), 45));
                                            CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(), mobPatch.getTarget(), new Vec3(0, 1.25, 0));
                                            CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_DODGE_WARNING.get(), mobPatch.getTarget(), new Vec3(0, 0.5, 0));
                                            // Only the effect on the target sits behind this null
                                            // check. Its MobEffectInstance lasts 50 ticks at
                                            // amplifier 1, with the ambient, visible and icon
                                            // flags all false.
                                            LivingEntity target = mobPatch.getTarget();
                                            if (target != null) {
                                                mobPatch.getTarget().m_7292_(new MobEffectInstance(MobEffects.f_19603_, 50, 1, false, false, false));
                                            }
                                        })
                                        .addTimeEvent(new TimeEvent(0.1f, mobPatch -> {
                                            // The step has three moments: the entry action, this
                                            // 0.1 event that turns and calls lockFocus with 50,
                                            // and the 0.4 event that starts the block lines.
                                            LivingEntity original = mobPatch.getOriginal();
                                            LivingEntity target = mobPatch.getTarget();
                                            if (target != null) {
                                                original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            }
                                            AbilityTags.lockFocus(mobPatch.getOriginal(), 50);
                                        }),
                                        new TimeEvent(0.4f, mobPatch -> {
                                            LivingEntity original = mobPatch.getOriginal();
                                            // startBlockLines gets the FAN shape with 12, 8, 1,
                                            // 0.1, 0.3, 55 and 0 as given. After this step comes
                                            // the TOOL_AUTO1 tail.
                                            RisingBlockHandler.startBlockLines(original, RisingBlockHandler.SkillShape.FAN, 12, 8, 1, 0.1, 0.3, 55, 0);
                                        }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0, 30)
                                                .animationBehavior(AnimationsX.TOOL_AUTO1, new AnimationParams().playSpeed(0.1f).transitionTime(2.2f))
                                        )
                                )
                        )
                )
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(999999)
                        .weight(999999)
                        .maxCooldown(0)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .custom(patternCheck(11))
                                .animationBehavior(AnimsEnderblaster.ENDERBLASTER_TWOHAND_TOMAHAWK, new AnimationParams().playSpeed(0.5f).transitionTime(1.1f))
                                .addTimeEvent(new TimeEvent(0.9f, mobPatch -> {
                                    // Pattern 11 is ENDERBLASTER_TWOHAND_TOMAHAWK at 0.5 speed
                                    // with a 1.1 transition. Its dash waits until 0.9, much later
                                    // in the animation than pattern 10's dash at 0.3.
                                    LivingEntity original = mobPatch.getOriginal();
                                    LivingEntity target = mobPatch.getTarget();
                                    if (target != null) {
                                        original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    AbilityTags.dash(mobPatch.getOriginal(), 1.2, 28, true, 8);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0, 35)
                                        .animationBehavior(WOMPAnimations.EVIL_TACHI_NEW_AUTO3, new AnimationParams().playSpeed(1f).transitionTime(0.2f))
                                        .addExBehavior(mobPatch -> {
                                            // The follow-up EVIL_TACHI_NEW_AUTO3 teleports with
                                            // false and 5.0 in place of pattern 10's 15.0, then
                                            // plays the same sound.
                                            AbilityTags.teleport(mobPatch.getOriginal(), mobPatch.getTarget(), false, 5.0,0);
                                            mobPatch.playSound(SoundEvents.f_11852_, 2.0F, 1.0F, 1.5F);
                                        })
                                        .addTimeEvent(new TimeEvent(0.3f, mobPatch -> {
                                            // At 0.3 the clone turns, dashes with 0.8, 18, true, 7
                                            // and locks focus for 25. Nothing is chained after
                                            // this, so pattern 11 ends here.
                                            LivingEntity original = mobPatch.getOriginal();
                                            LivingEntity target = mobPatch.getTarget();
                                            if (target != null) {
                                                original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            }
                                            AbilityTags.dash(mobPatch.getOriginal(), 0.8, 18, true, 7);
                                            AbilityTags.lockFocus(mobPatch.getOriginal(), 25);
                                        }))
                                )
                        )
                )
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(999999)
                        .weight(999999)
                        .maxCooldown(0)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .custom(patternCheck(12))
                                .animationBehavior(DawnDayAnimations.GLORIA_SKILL3, new AnimationParams().playSpeed(1f))
                        )
                )
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(999999)
                        .weight(999999)
                        .maxCooldown(0)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .custom(patternCheck(13))
                                .animationBehavior(DawnDayAnimations.HORUS_AUTO2, new AnimationParams().playSpeed(0.7f).transitionTime(0.2f))
                                .addTimeEvent(new TimeEvent(0.1f, mobPatch -> {
                                    // Pattern 12, just above, is a single GLORIA_SKILL3 with no
                                    // events. Pattern 13 is HORUS_AUTO2 at 0.7. At 0.1 it turns
                                    // and calls lockFocus with 60, the largest lockFocus value in
                                    // this file, then runs the TOOL_AUTO1 tail.
                                    LivingEntity original = mobPatch.getOriginal();
                                    LivingEntity target = mobPatch.getTarget();
                                    if (target != null) {
                                        original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    AbilityTags.lockFocus(mobPatch.getOriginal(), 60);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0, 30)
                                        .animationBehavior(AnimationsX.TOOL_AUTO1, new AnimationParams().playSpeed(0.1f).transitionTime(2.2f))
                                )
                        )
                )
                ;
    }

    /**
     * Returns the predicate passed to Behavior.custom. It is true only when the patch's original
     * is a CE6Clone whose getPattern equals pattern, and a null original or any other entity type
     * gives false. For example, patternCheck(3) is true for a clone with pattern 3 and false for
     * one with pattern 4.
     */
    private static Function<MobPatch<?>, Boolean> patternCheck(int pattern) {
        return mobPatch -> {
            LivingEntity entity = mobPatch.getOriginal();
            if (entity == null) {
                return false;//这样会在第一次检查时就直接跳过
            }
            // The comparison is plain int equality. Each root therefore matches exactly one
            // pattern value, and two roots built with the same number would both pass.
            if (entity instanceof CE6Clone clone) {
                return clone.getPattern() == pattern;
            } else {
                return false;
            }
        };
    }

    /**
     * Builds a handler with the same (MobPatch, DamageSource, AttackResult) shape as the hurt
     * handler above. It turns a hit into BLOCKED with 0 when the source carries neither the
     * GUARD_PUNCTURE tag nor the UNBLOCKALBE tag and the entity state's level is 1 or 2. Otherwise
     * the incoming result passes through unchanged.
     */
    @NotNull
    private static TriFunction<MobPatch<?>, DamageSource, AttackResult, AttackResult> onLongswordSkillBlocked() {
        return (mobPatch, damageSource, attackResult) -> {
            // Both level bounds are inclusive. Level 1 or 2 blocks, while level 0 or 3 and above
            // keeps the original result, as does either tag on the source.
            if (!damageSource.m_269533_(EpicFightDamageTypeTags.GUARD_PUNCTURE) &&
                    !damageSource.m_269533_(EpicFightDamageTypeTags.UNBLOCKALBE) &&
                    mobPatch.getEntityState().getLevel() >= 1
                    && mobPatch.getEntityState().getLevel() <= 2) {
                // playGuardHitSound needs a CEHumanoidPatch. Any other MobPatch kind reaching this
                // branch makes the cast throw ClassCastException.
                CEHumanoidPatch<?> ceHumanoidPatch = (CEHumanoidPatch<?>) mobPatch;
                ceHumanoidPatch.playGuardHitSound();
                // The hit particle is spawned at the blocker with FRONT_OF_EYES and ZERO. Its last
                // argument prefers m_7640_ on the source and falls back to m_7639_ when that is
                // null. The ServerLevel cast requires this to run on the server.
                EpicFightParticles.HIT_BLUNT.get().spawnParticleWithArgument(
                        (ServerLevel) ceHumanoidPatch.getOriginal().m_9236_(),
                        HitParticleType.FRONT_OF_EYES, HitParticleType.ZERO,
                        ceHumanoidPatch.getOriginal(), damageSource.m_7640_() == null ? damageSource.m_7639_() : damageSource.m_7640_());
                // The incoming result is replaced, so the caller sees BLOCKED with 0 instead of
                // what it passed in.
                return new AttackResult(AttackResult.ResultType.BLOCKED, 0);
            }
            return attackResult;
        };
    }

}
