/*
 * Builds the behaviour set for a Combat Evolution mob and returns the builder unbuilt. createCommon
 * first installs a setNoBehaviorHurt handler, then chains roots: a guard root with two identical
 * guard(70) behaviours, then attack roots. Each root has one first behaviour whose addNextBehavior
 * links form a fixed follow-up chain. Ex-behaviours run side effects when a step starts,
 * TimeEvents fire at set points of the animation, and Hit or Blocked events react to the result of
 * a swing. A private factory also builds a blocked-damage handler that turns qualifying hits into
 * guard blocks.
 */
package net.jh.EssenceMod.entity.withered_slave_knight.withered_slave_knight.ai;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.hm.efn.gameasset.animations.EFNGreatSwordAnimations;
import com.hm.efn.gameasset.animations.EFNSkillAnimations;
import com.hm.efn.gameasset.animations.EFNSwordAnimations;

import net.epicfight_dd.gameasset.animation.DawnDayAnimations;
import net.jh.EssenceMod.entity.abilities.BlockE.RisingBlockHandler;
import net.jh.EssenceMod.entity.abilities.BlockE.Spike.RisingSpikeEntity;
import net.jh.EssenceMod.entity.abilities.smokepro.SmokeHomingProjectile;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.shelmarow.combat_evolution.ai.CECombatBehaviors;
import net.shelmarow.combat_evolution.ai.CEHumanoidPatch;
import net.shelmarow.combat_evolution.ai.StaminaStatus;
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

import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.particle.EpicFightParticles;
import yesman.epicfight.particle.HitParticleType;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;

public class WitherSlaveKnightCombatBehaviors {

    public static CECombatBehaviors.Builder<MobPatch<?>> createCommon() {
        CECombatBehaviors.Builder<MobPatch<?>> builder = CECombatBehaviors.builder();

        // The handler receives untyped values and casts them to MobPatch, DamageSource and
        // AttackResult, so any other type throws ClassCastException.
        builder.setNoBehaviorHurt((hurtPatch, hurtSource, hurtResult) -> {

            MobPatch<?> mobPatch = (MobPatch<?>) hurtPatch;
            DamageSource damageSource = (DamageSource) hurtSource;
            AttackResult attackResult = (AttackResult) hurtResult;

            // Only with COMMON stamina and a hurt level above 0 does the mob step back and switch
            // to the Guard behaviour; the hit is then replaced by a MISSED result carrying 0F.
            // Otherwise, e.g. with hurtLevel 0 or any other stamina status, the original
            // AttackResult passes through unchanged.
            if(CEPatchUtils.getStaminaStatus(mobPatch) == StaminaStatus.COMMON
                    && mobPatch.getEntityState().hurtLevel() > 0){
                mobPatch.playAnimationSynchronized(Animations.BIPED_STEP_BACKWARD, 0.0F);
                BehaviorUtils.changeCurrentBehavior(mobPatch, "Guard", "Guard", true);
                return new AttackResult(AttackResult.ResultType.MISSED, 0F);
            }

            return attackResult;
        });

        //region[Guard]
        builder.newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                .priority(6).weight(6).maxCooldown(200).rootName("Guard")
                .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                        .name("Guard")
                        .stopByStun(4)
                        .withinDistance(1, 12)
                        .interruptedByTime(2.0F, 4.0F)
                        .guard(70)
                )
                .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                        .name("Guard")
                        .stopByStun(4)
                        .withinDistance(1, 12)
                        .interruptedByTime(2.0F, 4.0F)
                        .guard(70)
                )
        )
        //endregion
        //region[WOMP-FuryClap]
        .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                .priority(600).weight(600).maxCooldown(650)
                .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                        .withinDistance(0, 30)
                        .animationBehavior(WOMPAnimations.RAAAHHHHH,
                                new AnimationParams().playSpeed(1).transitionTime(0.1F))
                        .addExBehavior(mobPatch -> {
                            // This root has priority and weight 600 where every other root has 6
                            // or 8, and the longest maxCooldown, 650; its first step applies a
                            // 70-tick FULL_STUN_IMMUNITY effect when it starts.
                            Mob entity = mobPatch.getOriginal();
                            entity.m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),70));
                        })
                        .addTimeEvent(new TimeEvent(0.70F, mobPatch -> {

                            Mob entity = mobPatch.getOriginal();

                            // The arguments go by position only; because int literals such as 6,
                            // 2, 30 and 1 widen to double, a reordered call can still compile, so
                            // keep this order in line with smokeBreathe's parameter list.
                            SmokeHomingProjectile.smokeBreathe(
                                    entity,
                                    3.0,
                                    5.0,
                                    6,
                                    0.4,
                                    2,
                                    5.0F,
                                    30,
                                    0.14,
                                    1
                            );
                        }))
                          .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                    .withinDistance(0, 30)
                                    .animationBehavior(WOMPAnimations.HOLLOW_GUARD_STANCE_DASH,
                                            new AnimationParams().playSpeed(0.8F).transitionTime(0.1F))
                                    .addTimeEvent(new TimeEvent(0.20F, mobPatch -> {
                                        // Second step of the chain at play speed 0.8; the same
                                        // "dashn" string also goes to m_20049_ in the air-slash
                                        // and spin chains.
                                        Mob entity = mobPatch.getOriginal();
                                        entity.m_20049_("dashn");
                                    }))
                              .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                      .withinDistance(0, 30)
                                      .animationBehavior(WOMPAnimations.GREATAXE_ONEHAND_AUTO2,
                                              new AnimationParams().playSpeed(1F).transitionTime(0.1F))
                              )
                            )

                )
        )
        //endregion
        //region[WOMP-UpperSlash-Skill]
        .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                .priority(8).weight(8).maxCooldown(260)
                .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                        .withinDistance(0, 6)
                        .animationBehavior(DawnDayAnimations.SAW_AUTO2,
                                new AnimationParams().playSpeed(0.3F).transitionTime(0.0F))
                        .addExBehavior(mobPatch -> {
                            // Both 50-tick effects, stun immunity and BYPASS_GUARD_EFFECT, are
                            // applied when this slash starts, before its TimeEvents fire.
                            Mob entity = mobPatch.getOriginal();
                            entity.m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 50));
                            entity.m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(), 50));
                        })
                        .addTimeEvent(
                                new TimeEvent(0.1F, mobPatch ->
                                        CEParticleUtils.spawnWarningParticle(
                                                CEParticles.BYPASS_GUARD_WARNING.get(),
                                                mobPatch.getTarget(),
                                                new Vec3(0, 1.25, 0)
                                        )
                                ),
                                new TimeEvent(0.2F, mobPatch -> {
                                    // The animation starts at play speed 0.3 with no transition;
                                    // the warning particle at 0.1 over the target's position plus
                                    // (0, 1.25, 0) and this raise to speed 1 at 0.2 give a slow
                                    // wind-up followed by full speed.
                                    CEPatchUtils.setPlaySpeed(mobPatch, 1f);
                                })
                        )
                          // fall back to a follow-up attack when the forced execution fails
                          .addHitEvent(new HitEvent((mobPatch, hitEntity) -> {
                            // The second lambda parameter is tested as a LivingEntity; if it is
                            // not one, the hit triggers nothing.
                            LivingEntity attacker = mobPatch.getOriginal();
                            if(hitEntity instanceof LivingEntity target){
                                boolean executionSuccess = ExecutionHandler.entityForceExecute(attacker,target, false);
                                // When entityForceExecute (called with false) returns false,
                                // GREATAXE_DUAL_AUTO4 is played with a 0 transition as the
                                // follow-up; a successful execution plays nothing more here.
                                if(!executionSuccess) {
                                    mobPatch.playAnimationSynchronized(WOMPAnimations.GREATAXE_DUAL_AUTO4, 0);
                                }
                            }
                        }))
                )
        )
        //endregion
        //region[WOMP-back-Skill]后撤
        .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                .priority(6).weight(6).maxCooldown(80)
                .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                        .withinDistance(0, 8)
                        .animationBehavior(AnimationsX.BIPED_STEP_BACKWARD,
                                new AnimationParams().playSpeed(1.1F))
                        .addExBehavior(mobPatch -> {
                            Mob entity = mobPatch.getOriginal();
                            entity.m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 50));
                            // It receives the "backstep" string after the 50-tick immunity is
                            // applied.
                            entity.m_20049_("backstep");
                        })
                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                .withinDistance(0, 30)
                                .animationBehavior(DawnDayAnimations.NIGHT_RITUS_DAGGER_AUTO4,
                                        new AnimationParams().playSpeed(0.5f).transitionTime(-0.3F))
                                .addExBehavior(mobPatch -> {
                                    // 获取施法者（原版实体）作为观察主体
                                    LivingEntity original = mobPatch.getOriginal();
                                    // 获取目标
                                    LivingEntity target = mobPatch.getTarget();
                                    //同步面朝目标
                                    if (target != null) {
                                        // With a null target the turn is skipped and the caster
                                        // keeps its facing; the step still plays with its -0.3
                                        // transition time.
                                        original.m_7618_(
                                                EntityAnchorArgument.Anchor.EYES,     // 观察者以眼睛位置看
                                                target.m_20182_()                     // 观察目标的位置
                                        );
                                    }
                                })
                                    .addTimeEvent(new TimeEvent(0.1F, mobPatch -> {
                                        Mob entity = mobPatch.getOriginal();
                                        // At TimeEvent 0.1 two ground attacks start from the same
                                        // Mob: a CIRCLE pattern from RisingBlockHandler and a
                                        // "line" spike attack from RisingSpikeEntity.
                                        RisingBlockHandler.startBlockLines(entity,RisingBlockHandler.SkillShape.CIRCLE,2,1,1,
                                                0.1,0.5,0.9);
                                        RisingSpikeEntity.spikeAttack(entity,"line",0,2,8,4.0);
                                    }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0, 30)
                                        .animationBehavior(EFNGreatSwordAnimations.NG_GREATSWORD_AIRSLASH_NEW,
                                                new AnimationParams().playSpeed(1F).transitionTime(1.3F))
                                        .addTimeEvent(new TimeEvent(1.3F, mobPatch -> {
                                            // This TimeEvent is set at 1.3, the same value as this
                                            // step's transitionTime.
                                            Mob entity = mobPatch.getOriginal();
                                            entity.m_20049_("dashn");
                                        }))
                                        .addBlockedEvent(new BlockedEvent(true, ((mobPatch, blockType) -> {
                                            // If the air slash is blocked, EFN_GUARD_ACTIVE_HIT3
                                            // is played with a 0 transition, cutting the chain's
                                            // last step short.
                                            mobPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0);
                                        })))


                                )

                        ))
        )
        //endregion
        //region[BLZ-Slash]
        .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                .priority(6).weight(6).maxCooldown(100)
                .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                        .withinDistance(0, 6)
                        .animationBehavior(EFNSwordAnimations.NF_SWORD_AUTO1,
                                new AnimationParams().playSpeed(0.6F).transitionTime(0.4F))
                        .addExBehavior(mobPatch -> {
                            // Single-step root with no follow-up; it uses the same NF_SWORD_AUTO1
                            // animation as the sword combo below, but at play speed 0.6 instead of
                            // 0.9 and with cooldown 100 instead of 70.
                            Mob entity = mobPatch.getOriginal();
                            entity.m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),10));
                        })

                )
        )
        //endregion
        //region[short-Slash]回旋斩
        .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                .priority(6).weight(6).maxCooldown(45)
                .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                        .withinDistance(0, 6)
                        .animationBehavior(WOMPAnimations.HOLLOW_GUARD_STANCE_AUTO2,
                                new AnimationParams().playSpeed(0.9F).transitionTime(0.5F))
                        .addExBehavior(mobPatch -> {
                            // Start of a three-step chain whose allowed distance widens at each
                            // step, 0–6, then 0–9, then 0–12, so the later hits still qualify as
                            // the target backs away.
                            Mob entity = mobPatch.getOriginal();
                            entity.m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),20));
                        })
                          .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                .withinDistance(0,9)
                                .animationBehavior(WOMPAnimations.HOLLOW_GUARD_STANCE_AUTO4,
                                    new AnimationParams().playSpeed(0.7F).transitionTime(0.3F))
                                  .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0, 12)
                                        .animationBehavior(DawnDayAnimations.SAW_AUTO4,
                                                new AnimationParams().playSpeed(1.0F).transitionTime(0.1F))
                                        .addBlockedEvent(new BlockedEvent(true, ((mobPatch, blockType) -> {
                                            // Being blocked on the third step plays
                                            // EFN_GUARD_ACTIVE_HIT3 at once, the same reaction the
                                            // air slash uses.
                                            mobPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0);
                                        })))
                                          .addTimeEvent(new TimeEvent(0.1F, mobPatch -> {
                                              Mob entity = mobPatch.getOriginal();
                                              // The "dashn" string is sent at TimeEvent 0.1, at
                                              // the start of the final SAW_AUTO4 step.
                                              entity.m_20049_("dashn");
                                          }))

                                ))


                        )
        )
        //endregion
        //region[short-SwordAttack]
        .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                .priority(6).weight(6).maxCooldown(70)
                .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                        .withinDistance(0, 8)
                        .animationBehavior(EFNSwordAnimations.NF_SWORD_AUTO1,
                                new AnimationParams().playSpeed(0.9F).transitionTime(0.5F))
                        .addExBehavior(mobPatch -> {
                            // The first hit of the sword combo gets only 10 ticks of stun
                            // immunity, the shortest duration in the file.
                            Mob entity = mobPatch.getOriginal();
                            entity.m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),10));
                        })
                        .addBlockedEvent(new BlockedEvent(true, ((mobPatch, blockType) -> {
                            // A block on this first hit plays ShieldCounterAnimations.COUNTERED
                            // with a 0 transition; the two follow-up steps have no blocked
                            // handler.
                            mobPatch.playAnimationSynchronized(ShieldCounterAnimations.COUNTERED, 0);
                        })))
                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                .withinDistance(0, 9)
                                .animationBehavior(EFNSwordAnimations.NF_SWORD_AUTO2,
                                        new AnimationParams().playSpeed(0.7F).transitionTime(0.1F))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0, 9)
                                        .animationBehavior(EFNSwordAnimations.NF_SWORD_AUTO3,
                                                new AnimationParams().playSpeed(1.0F).transitionTime(0.1F))
                                )
                        ))
        )
        //endregion
        ;

        // Returned unbuilt, so the caller decides when to build it and can add more roots first.
        return builder;
    }

    //当事件SKILL招式被格挡
    @NotNull
    private static TriFunction<MobPatch<?>, DamageSource, AttackResult, AttackResult> onLongswordSkillBlocked() {
        return (mobPatch, damageSource, attackResult) -> {
            // Only damage tagged neither GUARD_PUNCTURE nor UNBLOCKALBE, taken while the entity
            // state level is 1 or 2, is turned into a block; for example, level 0, level 3 or a
            // puncturing source returns the original result.
            if(!damageSource.m_269533_(EpicFightDamageTypeTags.GUARD_PUNCTURE)
                    && !damageSource.m_269533_(EpicFightDamageTypeTags.UNBLOCKALBE)
                    && (mobPatch.getEntityState().getLevel() >= 1) && (mobPatch.getEntityState().getLevel() <= 2)){
                // The cast needs the patch to be a CEHumanoidPatch; any other MobPatch throws
                // ClassCastException before the sound plays.
                CEHumanoidPatch<?> ceHumanoidPatch = (CEHumanoidPatch<?>) mobPatch;
                ceHumanoidPatch.playGuardHitSound();

                // The level is cast to ServerLevel, so this branch works only on a server level;
                // the particle is aimed at m_7640_() of the source, or at m_7639_() when that is
                // null.
                EpicFightParticles.HIT_BLUNT.get().spawnParticleWithArgument(
                        ((ServerLevel)ceHumanoidPatch.getOriginal().m_9236_()),
                        HitParticleType.FRONT_OF_EYES,
                        HitParticleType.ZERO,
                        ceHumanoidPatch.getOriginal(),
                        damageSource.m_7640_() == null ? damageSource.m_7639_() : damageSource.m_7640_()
                );

                // A BLOCKED result with 0F replaces the incoming result, after the sound and
                // particles have already played.
                return new AttackResult(AttackResult.ResultType.BLOCKED, 0F);
            }
            return  attackResult;
        };
    }
}
