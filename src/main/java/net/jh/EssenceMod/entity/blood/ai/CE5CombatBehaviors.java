/*
 * Builds the full combat script for one boss mob as a single CECombatBehaviors builder. A
 * no-behavior hurt hook turns an unhandled hit into the guard behavior. A phase-indexed global
 * chain and many weighted behavior roots follow, and each root is a chain of animations with timed
 * callbacks, hit reactions and block reactions. Roots are split on the 0.55 health ratio into a
 * first and a second phase, and a root gated only by NextPhase plays the change between them once
 * per drop. Callbacks move the mob by passing strings such as "up", "down", "dash" or "backstep"
 * to m_20049_, start block lines, spikes, smoke and slash projectiles, and grant timed effects. A
 * phase-two kick writes a combo value through AbilityTags, which ComboCheck reads to unlock a
 * follow-up chain that clears it again.
 */
package net.jh.EssenceMod.entity.blood.ai;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.hm.efn.gameasset.animations.EFNClawAnimations_N;
import com.hm.efn.gameasset.animations.EFNExsiliumgladiusAnimations;
import com.hm.efn.gameasset.animations.EFNShortSwordAnimations;
import com.hm.efn.gameasset.animations.EFNSkillAnimations;
import com.hm.efn.gameasset.animations.EFNSwordAnimations;

import java.util.Set;
import java.util.function.Function;

import net.epicfight_dd.gameasset.animation.DawnDayAnimations;
import net.jh.EssenceMod.entity.abilities.AbilityTags;
import net.jh.EssenceMod.entity.abilities.BlockE.RisingBlockHandler;
import net.jh.EssenceMod.entity.abilities.BlockE.Spike.RisingSpikeEntity;
import net.jh.EssenceMod.entity.abilities.Wslash.WitherSlashProjectile;
import net.jh.EssenceMod.entity.abilities.smokepro.SmokeHomingProjectile;
import net.jh.EssenceMod.entity.blood.CE5Patch;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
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
import net.shelmarow.combat_evolution.ai.event.BeforeCounterEvent;
import net.shelmarow.combat_evolution.ai.event.BlockedEvent;
import net.shelmarow.combat_evolution.ai.event.GuardHitEvent;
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
 * Holds only static members. The builder carries no per-instance state. NextPhase keeps its flag
 * in each mob's persistent data, and the combo value is passed through AbilityTags keyed by the
 * mob, so both follow the entity rather than this class. The one exception is CE5Patch.phase2Used, which
 * is written through the class name.
 */
public class CE5CombatBehaviors {
    /**
     * Returns a new builder on every call, so a caller can still add or override settings before
     * building. Every root is added in one fluent chain. The selection inputs set here are each
     * root's priority, weight and maxCooldown, plus each first behavior's health, distance or
     * custom condition. Follow-up steps added with addNextBehavior almost all use a 0 to 30
     * distance window, far wider than the openers' windows.
     */
    public static CECombatBehaviors.Builder<MobPatch<?>> createCommon(){
        // The hurt hook below cancels a hit only when stamina is StaminaStatus.COMMON and the
        // entity state's hurtLevel is above zero. In that case it steps back, switches to the
        // guard behavior and returns a miss. In every other case, such as a tired stamina status
        // or hurtLevel 0, the incoming attackResult is passed on unchanged.
        return CECombatBehaviors.<MobPatch<?>>builder()
                .setNoBehaviorHurt((mobPatch,  damageSource,  attackResult)->{
                    //无行为时受到攻击，进入防御态
                    if (CEPatchUtils.getStaminaStatus(mobPatch) == StaminaStatus.COMMON && mobPatch.getEntityState().hurtLevel() > 0) {
                        // The backward step is started before the behavior switch, and both happen
                        // inside the same hurt call, so the guard behavior begins while the
                        // retreat animation is playing.
                        mobPatch.playAnimationSynchronized(Animations.BIPED_STEP_BACKWARD, 0);
                        // The first "Guard" is the root name and the second is the behavior name.
                        // Both must match rootName("Guard") and name("Guard") in the guard root
                        // near the end of the chain, so renaming either there breaks this switch.
                        // The final true is passed as given.
                        BehaviorUtils.changeCurrentBehavior(mobPatch, "Guard", "Guard",true);
                        // Returning a new MISSED result with 0 replaces the caller's result, so
                        // this hit has no effect. This is why a mob caught idle in COMMON stamina
                        // never takes the first hurting blow.
                        return new AttackResult(AttackResult.ResultType.MISSED, 0);
                    }
                    else return attackResult;

                }) .newGlobalBehavior(CECombatBehaviors.BehaviorRoot.<MobPatch<?>>builder()
                        .priority(6)
                        .weight(6)
                        .maxCooldown(10)
                        .backAfterFinished(true)
                        .rootName("TachiSkill")
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                .health(0.55f, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)                                     //血量高于0.55生效
                                .withinDistance(0.0,15)
                                .phaseContain(1)
                                .canInterruptParent(true)
                                .animationBehavior(WOMPAnimations.GREATAXE_DUAL_AUTO1, new AnimationParams().transitionTime(0.15f).playSpeed(0.75f).stunType(StunType.LONG))  //动画&参数
                                .setPhase(0)
                                .addBlockedEvent(new BlockedEvent(false,(mb,tar)->{                                                                          //格挡事件
                                    // Global root "TachiSkill" (priority 6, weight 6, cooldown 10,
                                    // backAfterFinished) holds three first behaviors selected by
                                    // phaseContain 1, 2 and 3. Each plays one GREATAXE_DUAL step
                                    // at 0.75 speed with LONG stun and then calls setPhase(0).
                                    // Only the phase-1 step also needs health above the 0.55 ratio
                                    // and a target within 0 to 15. All three can interrupt their
                                    // parent, and when the target blocks any of them COUNTERED is
                                    // played with 0.
                                    mb.playAnimationSynchronized(ShieldCounterAnimations.COUNTERED,0);
                                }))
                        )
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                .phaseContain(2)
                                .canInterruptParent(true)
                                .animationBehavior(WOMPAnimations.GREATAXE_DUAL_AUTO2, new AnimationParams().transitionTime(0.15f).playSpeed(0.75f).stunType(StunType.LONG))  //动画&参数
                                .setPhase(0)
                                .addBlockedEvent(new BlockedEvent(false,(mb,tar)->{                                                                          //格挡事件
                                    // The phase-2 step has no health or distance condition of its
                                    // own. It uses GREATAXE_DUAL_AUTO2 with the same params and
                                    // the same false BlockedEvent as the phase-1 step.
                                    mb.playAnimationSynchronized(ShieldCounterAnimations.COUNTERED,0);
                                }))
                        )
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                .phaseContain(3)
                                .canInterruptParent(true)
                                .animationBehavior(WOMPAnimations.GREATAXE_DUAL_AUTO3, new AnimationParams().transitionTime(0.15f).playSpeed(0.75f).stunType(StunType.LONG))  //动画&参数
                                .setPhase(0)
                                .addBlockedEvent(new BlockedEvent(false,(mb,tar)->{                                                                          //格挡事件
                                    // The phase-3 step mirrors phase 2 with GREATAXE_DUAL_AUTO3.
                                    // Each of the three steps writes phase 0 after it runs, so a
                                    // phase value set elsewhere selects at most one of them before
                                    // it is cleared.
                                    mb.playAnimationSynchronized(ShieldCounterAnimations.COUNTERED,0);
                                }))
                        ))
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.<MobPatch<?>>builder()
                        .priority(6)                                                                                    //优先级
                        .weight(14)                                                                                      //权重
                        .maxCooldown(450)                                                                               //组冷却（ticks）
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                .health(0.55f, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)                                     //血量高于0.55生效
                                .withinDistance(9,12)
                                .animationBehavior(WOMPAnimations.GREATAXE_DUAL_AUTO1, new AnimationParams().playSpeed(0.9f).transitionTime(0.5f))  //动画&参数
                                .addExBehavior(entity -> entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 70)))   //Ex 免疫三秒崩霸体
                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                        .withinDistance(0,30)
                                        .animationBehavior(WOMPAnimations.ANNIHILATE, new AnimationParams().playSpeed(1f).transitionTime(0.5f)) //next动画
                                        .addTimeEvent(new TimeEvent(0.4f,(p)->{
                                            // This root (weight 14, cooldown 450) opens only at a
                                            // distance of 9 to 12 with health above 0.55. It plays
                                            // GREATAXE_DUAL_AUTO1 and grants 70 ticks (3.5 s) of
                                            // FULL_STUN_IMMUNITY, then chains into ANNIHILATE at
                                            // any distance up to 30. The ANNIHILATE step lists its
                                            // events as "up" at 0.4, "dash" at 0.7, a block circle
                                            // at 1.3 and "down" at 0.7, so the listing order
                                            // differs from the time values.
                                            Mob self = p.getOriginal();
                                            // The string is passed to m_20049_ exactly as written.
                                            // The same strings ("up", "down", "dash", "dashn",
                                            // "backstep", "hovering", "cry") recur throughout the
                                            // file, so a rename has to be made at every call site
                                            // to stay consistent.
                                            self.m_20049_("up");
                                        }))
                                        .addTimeEvent(new TimeEvent(0.7f,(p)->{
                                            Mob self = p.getOriginal();
                                            self.m_20049_("dash");
                                        }))
                                        .addTimeEvent(new TimeEvent(1.3f,(p)->{   //一段后
                                            Mob self = p.getOriginal();
                                            // Starts CIRCLE block lines with 5, 1, 1, 0.3, 0.5, 0.
                                            // Other slams repeat this shape with their own literal
                                            // values, so changing this call changes only this
                                            // root.
                                            RisingBlockHandler.startBlockLines(self, RisingBlockHandler.SkillShape.CIRCLE,5,1,1,0.3,0.5,0);
                                        }))
                                        .addTimeEvent(new TimeEvent(0.7f,(p)->{   //一段后
                                            Mob self = p.getOriginal();
                                            // This event is listed after the 1.3 block event but
                                            // carries time 0.7, the same value as the "dash" event
                                            // above it.
                                            self.m_20049_("down");
                                        }))
                                )
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.<MobPatch<?>>builder()                          //开始
                        .priority(6)                                                                                    //优先级
                        .weight(6)                                                                                      //权重
                        .maxCooldown(10)                                                                               //组冷却（ticks）
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                              //空中斩击
                                .health(0.55f, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)                                     //血量高于0.55生效
                                .withinDistance(0,6)
                                .animationBehavior(WOMPAnimations.GREATAXE_DUAL_AUTO1, new AnimationParams().playSpeed(0.9f).transitionTime(0.4f))  //动画&参数
                                .addExBehavior(entity -> entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 60)))   //Ex 免疫三秒崩霸体
                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                        .withinDistance(0.0,30)
                                        .animationBehavior(WOMPAnimations.GREATAXE_DUAL_AUTO2, new AnimationParams().playSpeed(1f).transitionTime(0.5f))    //空中斩击
                                        .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                                .withinDistance(0.0,30)
                                                .animationBehavior(WOMPAnimations.GREATAXE_DUAL_AUTO3, new AnimationParams().playSpeed(1f).transitionTime(0.5f))    //单手平砍
                                                .addBlockedEvent(new BlockedEvent(true,(mb,tar)->{                                                  //格挡事件
                                                    // This short-cooldown root (weight 6, cooldown 10)
                                                    // opens within 0 to 6 above 0.55. It chains
                                                    // GREATAXE_DUAL_AUTO1, AUTO2 and AUTO3, and the
                                                    // opener grants 60 ticks (3 s) of stun immunity.
                                                    // Only the last step reacts to a block. Its
                                                    // BlockedEvent is given true, while the global root
                                                    // uses false for the same COUNTERED reaction.
                                                    mb.playAnimationSynchronized(ShieldCounterAnimations.COUNTERED,0);
                                                }))
                                        )

                                )
                        )

                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.<MobPatch<?>>builder()                          //盾反后
                        .priority(7)                                                                                    //优先级
                        .weight(7)                                                                                      //权重
                        .maxCooldown(350)                                                                               //组冷却（ticks）
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                              //螺旋闭幕
                                .health(0.55f, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)                                     //血量高于0.55生效
                                .withinDistance(0,9)
                                .animationBehavior(AnimsSolar.SOLAR_AUTO_4_POLVORA, new AnimationParams().playSpeed(0.6f).transitionTime(0.4f))
                                .addExBehavior(entity -> entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 60)))   //Ex 免疫三秒崩霸体
                                .addTimeEvent(new TimeEvent(0f,(p)->{
                                    // This root (priority 7, weight 7, cooldown 350) opens within
                                    // 0 to 9 above 0.55. It plays SOLAR_AUTO_4_POLVORA at 0.6
                                    // speed with 60 ticks of immunity, sends "dash" at time 0 and
                                    // starts a spike attack at 0.3. It then continues into
                                    // EXSILIUMGLADIUS_AAB with a fan of block lines at 0.7, and
                                    // ends with SAW_AUTO3, which sends "backstep".
                                    Mob self = p.getOriginal();
                                    self.m_20049_("dash");
                                }))
                                .addTimeEvent(new TimeEvent(0.3f,(p)->{
                                    Mob self = p.getOriginal();
                                    // This "sp" spike attack uses delay 0, density 10 and tracking
                                    // 4. Later calls use "spc" with delay 20, "line" with delay 0,
                                    // and "sp" with delay 6, density 12 and tracking 6.4, so each
                                    // warning string is tuned per step.
                                    RisingSpikeEntity.spikeAttack(
                                            self,
                                            "sp",      // 预警粒子
                                            0,                          // 延迟
                                            2,        // 范围
                                            10,                      // 密度
                                            4D       // 追踪
                                    );
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                        .withinDistance(0,30)
                                        .animationBehavior(EFNExsiliumgladiusAnimations.EXSILIUMGLADIUS_AAB, new AnimationParams().playSpeed(1f).transitionTime(0.5f))
                                        .addTimeEvent(new TimeEvent(0.7f,(p)->{
                                            Mob self = p.getOriginal();
                                            // The FAN form of startBlockLines takes nine arguments
                                            // where CIRCLE and LINE take eight, here with 65
                                            // before the final 0. The 4-to-12 root below repeats
                                            // this exact call with the same AAB animation.
                                            RisingBlockHandler.startBlockLines(self, RisingBlockHandler.SkillShape.FAN,12,8,1,0.1,0.4,65,0);
                                        }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                                .withinDistance(0,30)
                                                .animationBehavior(DawnDayAnimations.SAW_AUTO3, new AnimationParams().playSpeed(1f).transitionTime(0.0f))
                                                .addTimeEvent(new TimeEvent(0.1f,(p)->{
                                                    Mob self = p.getOriginal();
                                                    // This is the last step of the chain. "backstep" is
                                                    // sent at 0.1 of SAW_AUTO3, which itself starts with
                                                    // a transition time of 0.
                                                    self.m_20049_("backstep");
                                                }))
                                        )
                                )
                        )

                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.<MobPatch<?>>builder()                          //契域
                        .priority(7)                                                                                    //优先级
                        .weight(10)                                                                                      //权重
                        .maxCooldown(450)                                                                               //组冷却（ticks）
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                              //空中斩击
                                .health(0.55f, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)                                     //血量高于0.55生效
                                .withinDistance(0,7)
                                .animationBehavior(AnimationsX.BIPED_STEP_BACKWARD, new AnimationParams().playSpeed(1.1f).transitionTime(0.0f))
                                .addExBehavior(entity -> entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 150)))   //Ex 免疫崩霸体
                                .addTimeEvent(new TimeEvent(0f,(p)->{   //一段后
                                    // This root (priority 7, weight 10, cooldown 450) opens within
                                    // 0 to 7 above 0.55. It plays a backward step with 150 ticks
                                    // (7.5 s) of stun immunity and "backstep" at 0. It then plays
                                    // two EXSILIUMGLADIUS_ABBB swings at damage multipliers 2 and
                                    // 2.5, and ends with an ANNIHILATE slam that also starts
                                    // spikes.
                                    Mob self = p.getOriginal();
                                    self.m_20049_("backstep");
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                              //拔刀斩
                                        .withinDistance(0,30)
                                        .animationBehavior(EFNExsiliumgladiusAnimations.EXSILIUMGLADIUS_ABBB, new AnimationParams().playSpeed(1f).transitionTime(0.8f).damageMultiplier(2f))    //长动画
                                        .addExBehavior(entity->{
                                            // 锁住Bross动作
                                            Mob self = entity.getOriginal();
                                            // Each ABBB swing sends "hovering" and grants stun
                                            // immunity and BYPASS_GUARD_EFFECT for the same span:
                                            // 40 ticks (2 s) in this swing and 30 ticks in the
                                            // next. This way the guard bypass and the immunity
                                            // start and end together.
                                            self.m_20049_("hovering");
                                            entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 40));         //2s左右霸体
                                            entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(), 40));         //穿格挡2s左右
                                        })
                                        .addTimeEvent(new TimeEvent(0.1f,(p)->{   //一段后
                                            // At 0.1 the guard-bypass warning is spawned 1.25
                                            // above the target, in the same callback that starts
                                            // the LINE block lines. The target from getTarget() is
                                            // passed as returned.
                                            CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(),p.getTarget(),new Vec3(0,1.25,0));
                                            Mob self = p.getOriginal();
                                            // Starts LINE block lines with 12, 3, 1, 0.3, 0.35,
                                            // 1.27. The second ABBB swing repeats the identical
                                            // call.
                                            RisingBlockHandler.startBlockLines(self, RisingBlockHandler.SkillShape.LINE,12,3,1,0.3,0.35,1.27);
                                        }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                              //拔刀斩
                                                .withinDistance(0,30)
                                                .animationBehavior(EFNExsiliumgladiusAnimations.EXSILIUMGLADIUS_ABBB, new AnimationParams().playSpeed(1f).transitionTime(0.8f).damageMultiplier(2.5f))    //长动画
                                                .addExBehavior(entity->{
                                                    // 锁住Bross动作
                                                    Mob self = entity.getOriginal();
                                                    self.m_20049_("hovering");
                                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 30));         //1s左右霸体
                                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(), 30));         //穿格挡1s左右
                                                })
                                                .addTimeEvent(new TimeEvent(0.1f,(p)->{   //一段后
                                                    // This is the second swing's warning. It is again
                                                    // paired with the LINE call, so each bypassing swing
                                                    // shows the particle at 0.1.
                                                    CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(),p.getTarget(),new Vec3(0,1.25,0));
                                                    Mob self = p.getOriginal();
                                                    RisingBlockHandler.startBlockLines(self, RisingBlockHandler.SkillShape.LINE,12,3,1,0.3,0.35,1.27);
                                                }))
                                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                                        .withinDistance(0,30)
                                                        .animationBehavior(WOMPAnimations.ANNIHILATE, new AnimationParams().playSpeed(1f).transitionTime(0.5f)) //next动画
                                                        .addTimeEvent(new TimeEvent(0.4f,(p)->{
                                                            Mob self = p.getOriginal();
                                                            self.m_20049_("up");
                                                        }))
                                                        .addTimeEvent(new TimeEvent(0.7f,(p)->{
                                                            Mob self = p.getOriginal();
                                                            self.m_20049_("dash");
                                                        }))
                                                        .addTimeEvent(
                                                                new TimeEvent(1.3f,(p)->{   //一段后
                                                                    Mob self = p.getOriginal();
                                                                    // Two TimeEvents at time 1.3 are passed in one
                                                                    // addTimeEvent call, so the block circle and the
                                                                    // "spc" spike attack share one moment. This slam's
                                                                    // circle uses 6 with 0.4 and 0.6, where the
                                                                    // weight-14 root uses 5 with 0.3 and 0.5.
                                                                    RisingBlockHandler.startBlockLines(self, RisingBlockHandler.SkillShape.CIRCLE,6,1,1,0.4,0.6,0);
                                                                }),
                                                                new TimeEvent(1.3f,(p)->{   //一段后
                                                                    Mob self = p.getOriginal();
                                                                    // The "spc" attack uses delay 20, while the opener
                                                                    // spikes use 0. Density 7 and tracking 3.0 are below
                                                                    // the "sp" call's 10 and 4.
                                                                    RisingSpikeEntity.spikeAttack(
                                                                            self,
                                                                            "spc",      // 预警粒子
                                                                            20,                          // 延迟
                                                                            2,        // 范围
                                                                            7,                      // 密度
                                                                            3.0D       // 追踪
                                                                    );
                                                                })

                                                        )
                                                        .addTimeEvent(new TimeEvent(0.7f,(p)->{
                                                            Mob self = p.getOriginal();
                                                            // As in every ANNIHILATE step in this file, "down"
                                                            // is listed last and timed at 0.7.
                                                            self.m_20049_("down");
                                                        }))
                                                )
                                        )
                                )
                        )
                )
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.<MobPatch<?>>builder()                          //第一段 15%
                        .priority(7)                                                                                    //优先级
                        .weight(15)                                                                                      //权重
                        .maxCooldown(200)                                                                               //组冷却（ticks）
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                              //一段
                                .health(0.55f, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)                                     //血量高于0.55生效
                                .withinDistance(0,4)
                                .animationBehavior(EFNSwordAnimations.NF_SWORD_SKILL_FIRST, new AnimationParams().playSpeed(0.7f).transitionTime(0.4f))
                                .addExBehavior(entity -> entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 60)))   //Ex 免疫三秒崩霸体
                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                        .withinDistance(0,30)
                                        .animationBehavior(EFNSwordAnimations.NF_SWORD_SKILL_SECOND, new AnimationParams().playSpeed(1f).transitionTime(0.5f)) //next二段
                                        .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                                .withinDistance(0,30)
                                                .animationBehavior(WOMPAnimations.GREATAXE_DUAL_AUTO3, new AnimationParams().playSpeed(1f).transitionTime(0.4f)) //next空中
                                                .addExBehavior(entity -> {
                                                    // This is the highest-weight phase-one melee root
                                                    // (priority 7, weight 15, cooldown 200) and opens
                                                    // only within 0 to 4. It plays two NF_SWORD skills,
                                                    // then GREATAXE_DUAL_AUTO3, which faces the target
                                                    // and calls lockFocus with 43 before a circle at
                                                    // 0.7. It then plays POWERFUL_KICK with "dash" at
                                                    // 0.4, and finally GREATAXE_DUAL_AUTO4 with "up",
                                                    // "down", a circle and "dashn".
                                                    LivingEntity livingEntity = entity.getOriginal();
                                                    LivingEntity target = entity.getTarget();
                                                    // Facing is skipped when there is no target. The
                                                    // lockFocus call below runs either way.
                                                    if (target != null) {
                                                        // m_7618_ gets the EYES anchor and the target's
                                                        // m_20182_() value. The same null-guarded block is
                                                        // repeated in many steps below, always before any
                                                        // lockFocus call in the same callback.
                                                        livingEntity.m_7618_(
                                                                EntityAnchorArgument.Anchor.EYES,
                                                                target.m_20182_()
                                                        );
                                                    }
                                                    Mob self = entity.getOriginal();
                                                    AbilityTags.lockFocus(self,43);                       //次锁视线
                                                })
                                                .addTimeEvent(new TimeEvent(0.7f,(p)->{   //一段后
                                                    Mob self = p.getOriginal();
                                                    RisingBlockHandler.startBlockLines(self, RisingBlockHandler.SkillShape.CIRCLE,5,1,1,0.3,0.5,0);
                                                }))
                                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                              //空中斩击
                                                        .withinDistance(0,30)
                                                        .animationBehavior(DawnDayAnimations.POWERFUL_KICK, new AnimationParams().playSpeed(1f).transitionTime(0.0f)) //开膛空中4
                                                        .addTimeEvent(new TimeEvent(0.4f,(p)->{   //一段后
                                                            Mob self = p.getOriginal();
                                                            self.m_20049_("dash");
                                                        }))
                                                        .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                              //空中斩击
                                                                .withinDistance(0,30)
                                                                .animationBehavior(WOMPAnimations.GREATAXE_DUAL_AUTO4, new AnimationParams().playSpeed(1f).transitionTime(0.0f)) //单手5段
                                                                .addTimeEvent(new TimeEvent(0.1f,(p)->{   //一段后
                                                                    Mob self = p.getOriginal();
                                                                    self.m_20049_("up");
                                                                    // "up" and lockFocus with 30 fire together at 0.1.
                                                                    // "down" follows at 0.5 and the circle at 0.6, while
                                                                    // "dashn" is listed last with time 0.4.
                                                                    AbilityTags.lockFocus(self,30);
                                                                }))
                                                                .addTimeEvent(new TimeEvent(0.5f,(p)->{   //一段后
                                                                    Mob self = p.getOriginal();
                                                                    self.m_20049_("down");
                                                                }))
                                                                .addTimeEvent(new TimeEvent(0.6f,(p)->{   //一段后
                                                                    Mob self = p.getOriginal();
                                                                    RisingBlockHandler.startBlockLines(self, RisingBlockHandler.SkillShape.CIRCLE,5,1,1,0.3,0.5,0);
                                                                }))
                                                                .addTimeEvent(new TimeEvent(0.4f,(p)->{   //一段后
                                                                    Mob self = p.getOriginal();
                                                                    self.m_20049_("dashn");
                                                                }))
                                                        )

                                                )
                                        )
                                )
                        )
                )
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.<MobPatch<?>>builder()                          //？段 8%
                        .priority(6)                                                                                    //优先级
                        .weight(8)                                                                                      //权重
                        .maxCooldown(400)                                                                               //组冷却（ticks）
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                              //三段
                                .health(0.55f, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)                                     //血量高于0.55生效
                                .withinDistance(0,6)
                                .animationBehavior(WOMPAnimations.GREATAXE_AIRSLASH, new AnimationParams().playSpeed(0.6f).transitionTime(0.0f)) //三段动画
                                .addExBehavior(entity -> {
                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 60));   //Ex 免疫三秒崩霸体
                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(), 50));   //穿格挡2.5s
                                })
                                .addTimeEvent(
                                        new TimeEvent(0.1f,(p)->{   //一段
                                            // This execution root (priority 6, weight 8, cooldown
                                            // 400) opens within 0 to 6 above 0.55.
                                            // GREATAXE_AIRSLASH starts at 0.6 speed with 60 ticks
                                            // of stun immunity and 50 ticks (2.5 s) of guard
                                            // bypass. At 0.1 the warning particle and lockFocus
                                            // with 30 fire together.
                                            CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(),p.getTarget(),new Vec3(0,1.25,0));
                                            Mob self = p.getOriginal();
                                            AbilityTags.lockFocus(self,30);
                                        }),
                                        new TimeEvent(0.2f,(p)->{   //一段2
                                            // At 0.2 setPlaySpeed lifts the running animation from
                                            // the 0.6 set in AnimationParams to 1. The windup is
                                            // therefore slow and the rest runs at full speed.
                                            CEPatchUtils.setPlaySpeed(p,1);
                                        })
                                )
                                .addHitEvent(new HitEvent((p,hitEntity)->{
                                    // The hit event receives the patch and the hit entity. Only
                                    // a LivingEntity is handled, and any other hit entity is
                                    // ignored.
                                    LivingEntity livingEntity = p.getOriginal();
                                    if (hitEntity instanceof LivingEntity entity) {
                                        // entityForceExecute is given the mob, the hit entity and
                                        // false. Its boolean result alone decides whether the
                                        // fallback animation runs.
                                        boolean executionSuccess = ExecutionHandler.entityForceExecute(livingEntity, entity,false);
                                        if (!executionSuccess){
                                            // When the execution does not succeed,
                                            // GREATAXE_DUAL_AUTO4 is played at once with -0.4f as
                                            // the second argument. The EVIL_ODACHI root in phase
                                            // two repeats this handler unchanged.
                                            p.playAnimationSynchronized(WOMPAnimations.GREATAXE_DUAL_AUTO4,-0.4f);
                                        }
                                    }
                                }))

                        )

                )
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.<MobPatch<?>>builder()                           // 兜底位移
                        .priority(100)
                        .weight(100)
                        .maxCooldown(2100)
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                .withinDistance(0,7)
                                .animationBehavior(AnimationsX.BIPED_STEP_BACKWARD,new AnimationParams().playSpeed(1f).transitionTime(0.0f))
                                .addExBehavior(entity -> {
                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 60));   //Ex 免疫三秒崩霸体
                                })
                                .addTimeEvent(new TimeEvent(0.1f,(p)->{   //一段后
                                    // This root is labelled as fallback movement. It has priority
                                    // 100, weight 100 and cooldown 2100, and it only needs the
                                    // target within 0 to 7 with no health condition, so it is
                                    // eligible in both phases. It plays a backward step with 60
                                    // ticks of stun immunity and sends "backstep" at 0.1.
                                    Mob self = p.getOriginal();
                                    self.m_20049_("backstep");
                                }))

                        )

                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.<MobPatch<?>>builder().priority(6).weight(7).maxCooldown(500)
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                .health(0.55f, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .withinDistance(0,12)
                                .animationBehavior(WOMAnimations.TORMENT_BERSERK_CONVERT,new AnimationParams().playSpeed(0.7f).transitionTime(1.5f).damageSource(Set.of(EpicFightDamageTypeTags.NO_STUN, EpicFightDamageTypeTags.NONE)))  //格挡反击动画1
                                .addExBehavior(entity -> {
                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 130));   //Ex 免疫崩霸体
                                    // This root (priority 6, weight 7, cooldown 500) opens within
                                    // 0 to 12 above 0.55. It plays TORMENT_BERSERK_CONVERT at 0.7
                                    // speed with a 1.5 transition and the NO_STUN and NONE damage
                                    // tags, grants 130 ticks of immunity and sends "cry". Then
                                    // come a smoke breath at 0.7, a claw dash, two claw swings, an
                                    // air dash and an air slam.
                                    Mob self = entity.getOriginal();
                                    self.m_20049_("cry");
                                })
                                .addTimeEvent(new TimeEvent(0.7f,(p)->{   //一段后
                                    Mob self = p.getOriginal();
                                    // This smokeBreathe call takes ten arguments ending in 1. The
                                    // phase-two CONVERT step uses a nine-argument form with no
                                    // final value.
                                    SmokeHomingProjectile.smokeBreathe(self,2.4,5,10,0.3,2,7f,20,0.22,1);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                        .withinDistance(0,30)
                                        .animationBehavior(EFNClawAnimations_N.NF_CLAW_DASH,new AnimationParams().playSpeed(0.4f).transitionTime(0.0f))
                                        .addTimeEvent(
                                                new TimeEvent(0.1f,(p)->{     //2段冲刺位移
                                                    Mob self = p.getOriginal();
                                                    // Two events share one call: "dashn" at 0.1, and
                                                    // setPlaySpeed to 1 at 0.4. The second lifts
                                                    // NF_CLAW_DASH from its 0.4 start speed, so the dash
                                                    // begins slowly and finishes at full speed.
                                                    self.m_20049_("dashn");
                                                }),
                                                new TimeEvent(0.4f,(p)->{   //一段
                                                    CEPatchUtils.setPlaySpeed(p,1);
                                                })
                                        )
                                        .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                             //一段横砍
                                                .withinDistance(0,30)
                                                .animationBehavior(EFNClawAnimations_N.NF_CLAW_AUTO1,new AnimationParams().playSpeed(1.2f).transitionTime(0.0f))
                                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                             //二段横砍
                                                        .withinDistance(0,30)
                                                        .animationBehavior(EFNClawAnimations_N.NF_CLAW_AUTO3,new AnimationParams().playSpeed(1.0f).transitionTime(0.0f))
                                                        .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                             //空中冲刺
                                                                .withinDistance(0,30)
                                                                .animationBehavior(WOMAnimations.TORMENT_BERSERK_DASH,new AnimationParams().playSpeed(0.9f).transitionTime(0.0f))
                                                                .addTimeEvent(
                                                                        new TimeEvent(0.1f,(p)->{     //空中冲刺位移
                                                                            Mob self = p.getOriginal();
                                                                            self.m_20049_("dashn");
                                                                            // Sends "dashn" and calls lockFocus with 35 at 0.1
                                                                            // of TORMENT_BERSERK_DASH. At 0.6 the speed then
                                                                            // drops from 0.9 to 0.5, slowing the end of the dash
                                                                            // before the slam.
                                                                            AbilityTags.lockFocus(self,35);
                                                                        }),
                                                                        new TimeEvent(0.6f,(p)->{   //三段
                                                                            CEPatchUtils.setPlaySpeed(p,0.5f);
                                                                        })
                                                                )
                                                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                             //砸
                                                                        .withinDistance(0,30)
                                                                        .animationBehavior(WOMAnimations.TORMENT_AIRSLAM,new AnimationParams().playSpeed(1f).transitionTime(0.0f))       //空中5
                                                                        .addExBehavior(entity -> {
                                                                            Mob self = entity.getOriginal();
                                                                            // Calls lockFocus with 30 as the slam begins. The
                                                                            // slam is the only step of this chain with a block
                                                                            // reaction.
                                                                            AbilityTags.lockFocus(self,30);
                                                                        })
                                                                        .addBlockedEvent(new BlockedEvent(true,(mb,tar)->{                                                  //格挡事件
                                                                            // With BlockedEvent given true, a blocked slam plays
                                                                            // COUNTERED with 0.
                                                                            mb.playAnimationSynchronized(ShieldCounterAnimations.COUNTERED,0);
                                                                        }))
                                                                )
                                                        )
                                                )
                                        )

                                )

                        )

                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.<MobPatch<?>>builder()                          // 10% 位移
                        .priority(10)
                        .weight(6)
                        .maxCooldown(900)

                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                              //空中斩击
                                .health(0.55f, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)                                     //血量高于0.55生效
                                .withinDistance(0,7)
                                .animationBehavior(DawnDayAnimations.SAW_AUTO1,new AnimationParams().playSpeed(0.7f).transitionTime(0.6f))    //空中1
                                .addExBehavior(entity -> entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 80)))   //Ex 免疫崩霸体
                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                              //空中斩击
                                        .withinDistance(0,30)
                                        .animationBehavior(EFNClawAnimations_N.NF_CLAW_AUTO3,new AnimationParams().playSpeed(1f).transitionTime(0.5f))   //空中3
                                        .addTimeEvent(
                                                new TimeEvent(0.6f,(p)->{   //三段
                                                    Mob self = p.getOriginal();
                                                    // This root (priority 10, weight 6, cooldown 900)
                                                    // opens within 0 to 7 above 0.55. It plays SAW_AUTO1
                                                    // with 80 ticks of immunity, then NF_CLAW_AUTO3 with
                                                    // a small circle at 0.6. It ends with
                                                    // GREATAXE_DUAL_AUTO4, whose "up", "down" and
                                                    // "dashn" events are each added in their own
                                                    // addTimeEvent call.
                                                    RisingBlockHandler.startBlockLines(self, RisingBlockHandler.SkillShape.CIRCLE,4,1,1,0.1,0.6,0.1);
                                                })
                                        )
                                        .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                                .withinDistance(0.0,30)
                                                .animationBehavior(WOMPAnimations.GREATAXE_DUAL_AUTO4,new AnimationParams().playSpeed(1f).transitionTime(0.3f))    //单手5段
                                                .addTimeEvent(
                                                        new TimeEvent(0.1f,(p)->{   //01
                                                            Mob self = p.getOriginal();
                                                            // Each TimeEvent carries its own time, so adding the
                                                            // three events through separate calls, as here, sets
                                                            // the same times as passing them in one call.
                                                            self.m_20049_("up");
                                                        })
                                                )
                                                .addTimeEvent(
                                                        new TimeEvent(0.5f,(p)->{   //一段后
                                                            Mob self = p.getOriginal();
                                                            self.m_20049_("down");
                                                        })
                                                )
                                                .addTimeEvent(
                                                        new TimeEvent(0.4f,(p)->{   //一段后
                                                            Mob self = p.getOriginal();
                                                            self.m_20049_("dashn");
                                                        })
                                                )
                                        )

                                )
                        )

                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.<MobPatch<?>>builder()                          //开始
                        .priority(6)                                                                                    //优先级
                        .weight(8)                                                                                      //权重
                        .maxCooldown(370)                                                                               //组冷却（ticks）
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                              //拔刀斩
                                .health(0.55f, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)                                     //血量高于0.55生效
                                .withinDistance(4,12)
                                .animationBehavior(EFNExsiliumgladiusAnimations.EXSILIUMGLADIUS_AAB, new AnimationParams().playSpeed(1f).transitionTime(0.5f))    //长动画
                                .addExBehavior(entity->{
                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 60));         //霸体
                                })
                                .addTimeEvent(new TimeEvent(0.7f,(p)->{   //一段后
                                    Mob self = p.getOriginal();
                                    // This root (priority 6, weight 8, cooldown 370) opens at a
                                    // distance of 4 to 12 above 0.55. Besides the 9-to-12 root, it
                                    // is the only phase-one opener with a minimum distance above
                                    // 0. It plays EXSILIUMGLADIUS_AAB with 60 ticks of immunity
                                    // and the fan at 0.7, then EXSILIUMGLADIUS_AABB with a
                                    // 10-circle at 0.68.
                                    RisingBlockHandler.startBlockLines(self, RisingBlockHandler.SkillShape.FAN,12,8,1,0.1,0.4,65,0);
                                }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                              //拔刀斩
                                                .withinDistance(0,30)
                                                .animationBehavior(EFNExsiliumgladiusAnimations.EXSILIUMGLADIUS_AABB, new AnimationParams().playSpeed(1f).transitionTime(0.2f))    //长动画
                                                .addExBehavior(entity->{
                                                    // 锁住Bross动作
                                                    Mob self = entity.getOriginal();
                                                    // Only lockFocus with 20 runs when the AABB step
                                                    // starts. No "hovering" string is sent in this step.
                                                    AbilityTags.lockFocus(self,20);
                                                })
                                                .addTimeEvent(new TimeEvent(0.68f,(p)->{   //一段后
                                                    Mob self = p.getOriginal();
                                                    RisingBlockHandler.startBlockLines(self, RisingBlockHandler.SkillShape.CIRCLE,10,1,1,0.3,0.6,0);
                                                }))

                                )
                        )

                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.<MobPatch<?>>builder()                          //开始
                        .priority(6)                                                                                    //优先级
                        .weight(6)                                                                                      //权重
                        .maxCooldown(200)                                                                               //组冷却（ticks）
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                              //二
                                .withinDistance(0,8)
                                .health(0.55f, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)                                     //血量高于0.55生效
                                .animationBehavior(WOMPAnimations.GREATAXE_DUAL_AUTO2, new AnimationParams().playSpeed(0.9f).transitionTime(0.4f))    //长动画
                                .addExBehavior(entity->{
                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 80));         //霸体
                                })
                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                        .withinDistance(0,30)
                                        .animationBehavior(WOMPAnimations.GREATAXE_DUAL_DASH, new AnimationParams().playSpeed(1.1f).transitionTime(0)) //5
                                        .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder() // down下砸 3s
                                                .withinDistance(0,30)
                                                .animationBehavior(WOMPAnimations.ANNIHILATE, new AnimationParams().playSpeed(1f).transitionTime(0.5f)) //next动画
                                                .addTimeEvent(new TimeEvent(0.4f,(p)->{
                                                    // This root (priority 6, weight 6, cooldown 200)
                                                    // opens within 0 to 8 above 0.55. It plays
                                                    // GREATAXE_DUAL_AUTO2 with 80 ticks of immunity,
                                                    // then GREATAXE_DUAL_DASH at 1.1 speed, then an
                                                    // ANNIHILATE slam. It ends with GREATAXE_DUAL_AUTO4,
                                                    // which plays EFN_GUARD_ACTIVE_HIT3 when blocked.
                                                    Mob self = p.getOriginal();
                                                    self.m_20049_("up");
                                                }))
                                                .addTimeEvent(new TimeEvent(0.7f,(p)->{
                                                    Mob self = p.getOriginal();
                                                    self.m_20049_("dash");
                                                }))
                                                .addTimeEvent(
                                                        new TimeEvent(1.3f,(p)->{   //一段后
                                                            Mob self = p.getOriginal();
                                                            // This slam's circle ends its numbers with 0.3, 0.7,
                                                            // while the other ANNIHILATE slams use 0.3, 0.5 or
                                                            // 0.4, 0.6.
                                                            RisingBlockHandler.startBlockLines(self, RisingBlockHandler.SkillShape.CIRCLE,6,1,1,0.3,0.7,0);
                                                        })
                                                )
                                                .addTimeEvent(new TimeEvent(0.7f,(p)->{
                                                    Mob self = p.getOriginal();
                                                    self.m_20049_("down");
                                                }))
                                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder() // down下砸 3s
                                                        .withinDistance(0,30)
                                                        .animationBehavior(WOMPAnimations.GREATAXE_DUAL_AUTO4, new AnimationParams().playSpeed(1f).transitionTime(0)) //6
                                                        .addBlockedEvent(new BlockedEvent(true,(mb,tar)->{                                                                          //格挡事件
                                                            // This final step's block reaction plays
                                                            // EFN_GUARD_ACTIVE_HIT3 rather than COUNTERED.
                                                            mb.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3,0);
                                                        }))
                                                        .addTimeEvent(
                                                                new TimeEvent(0.1f,(p)->{   //01
                                                                    Mob self = p.getOriginal();
                                                                    // "up" at 0.1, "dashn" at 0.4 and "down" at 0.5 are
                                                                    // the same three times used by every
                                                                    // GREATAXE_DUAL_AUTO4 step that moves the mob.
                                                                    self.m_20049_("up");
                                                                })
                                                        )
                                                        .addTimeEvent(
                                                                new TimeEvent(0.5f,(p)->{   //一段后
                                                                    Mob self = p.getOriginal();
                                                                    self.m_20049_("down");
                                                                })
                                                        )
                                                        .addTimeEvent(
                                                                new TimeEvent(0.4f,(p)->{   //一段后
                                                                    Mob self = p.getOriginal();
                                                                    self.m_20049_("dashn");
                                                                })
                                                        )
                                                )

                                        )
                                )
                        )

                )
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.<MobPatch<?>>builder()                          //开始
                        .priority(6)                                                                                    //优先级
                        .weight(6)                                                                                      //权重
                        .maxCooldown(200)                                                                               //组冷却（ticks）
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                              //二
                                .withinDistance(0,8)
                                .health(0.55f, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)                                     //血量高于0.55生效
                                .animationBehavior(WOMPAnimations.GREATAXE_DUAL_AUTO3, new AnimationParams().playSpeed(0.9f).transitionTime(0.5f))    //长动画
                                .addExBehavior(entity->{
                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 80));         //霸体
                                })
                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                        .withinDistance(0,30)
                                        .animationBehavior(WOMPAnimations.GREATAXE_DUAL_AUTO4, new AnimationParams().playSpeed(1f).transitionTime(0)) //5
                                        .addTimeEvent(new TimeEvent(0.1f,(p)->{     //砸
                                            // This root (priority 6, weight 6, cooldown 200) opens
                                            // within 0 to 8 above 0.55, like the root above, but
                                            // starts with GREATAXE_DUAL_AUTO3. Its first AUTO4
                                            // step sends "up", "down" and "dashn". A second AUTO4
                                            // then begins at speed 0.2.
                                            Mob self = p.getOriginal();
                                            self.m_20049_("up");
                                        }))
                                        .addTimeEvent(new TimeEvent(0.5f,(p)->{   //砸
                                            Mob self = p.getOriginal();
                                            self.m_20049_("down");
                                        }))
                                        .addTimeEvent(new TimeEvent(0.4f,(p)->{   //冲刺
                                            Mob self = p.getOriginal();
                                            self.m_20049_("dashn");
                                        }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                             //格挡反击
                                                .withinDistance(0,30)
                                                .animationBehavior(WOMPAnimations.GREATAXE_DUAL_AUTO4,new AnimationParams().playSpeed(0.2f).transitionTime(0.0f))
                                                .addBlockedEvent(new BlockedEvent(true,(mb,tar)->{                                                                          //格挡事件
                                                    // The second AUTO4 is the only step in this chain
                                                    // with a block reaction.
                                                    mb.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3,0);
                                                }))
                                                .addTimeEvent(
                                                        new TimeEvent(0.13f,(p)->{    //0.13s重新锁定视线
                                                            // At 0.13 the speed jumps from 0.2 to 1 and
                                                            // lockFocus with 30 runs, ending the near-frozen
                                                            // start. "up", "dashn" and "down" follow at 0.2, 0.5
                                                            // and 0.6, each 0.1 later than in the step before.
                                                            CEPatchUtils.setPlaySpeed(p,1);
                                                            Mob self = p.getOriginal();
                                                            AbilityTags.lockFocus(self,30); //中锁视线
                                                        }),
                                                        new TimeEvent(0.2f,(p)->{     //砸
                                                            Mob self = p.getOriginal();
                                                            self.m_20049_("up");
                                                        }),
                                                        new TimeEvent(0.6f,(p)->{   //砸
                                                            Mob self = p.getOriginal();
                                                            self.m_20049_("down");
                                                        }),
                                                        new TimeEvent(0.5f,(p)->{   //冲刺
                                                            Mob self = p.getOriginal();
                                                            self.m_20049_("dashn");
                                                        })
                                                )

                                        )
                                )
                        )

                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.<MobPatch<?>>builder()                   // 0%跳过一阶段
                        .priority(10000)                                                                         // 优先级
                        .weight(9999999)                                                                           // 权重
                        .maxCooldown(0)                                                                   // 组冷却（ticks）
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                             //空中斩击
                                .custom(NextPhase())
                                .animationBehavior(AnimsSolar.SOLAR_BRASERO_INFIERNO,new AnimationParams().playSpeed(0.3f).transitionTime(0.0f).damageMultiplier(0f).damageSource(Set.of(EpicFightDamageTypeTags.NONE, EpicFightDamageTypeTags.NO_STUN)))      // 太阳引擎受击
                                .addExBehavior(entity -> {
                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 160));   //Ex 免疫8s崩霸体
                                    // This phase-change root has priority 10000, weight 9999999
                                    // and cooldown 0. NextPhase is its only condition, with no
                                    // distance or health check. Because NextPhase returns true
                                    // once per drop to 0.55 or below, the root plays
                                    // SOLAR_BRASERO_INFIERNO at 0.3 speed with 0 damage at that
                                    // moment and grants 160 ticks of immunity. CE5Patch.phase2Used is
                                    // assigned through the class, so the value 1 is shared by
                                    // every CE5Patch instance rather than kept per mob.
                                    CE5Patch.phase2Used = 1;
                                    Mob self = entity.getOriginal();
                                    // Sends "cry" at the start, as the phase-one
                                    // TORMENT_BERSERK_CONVERT root does.
                                    self.m_20049_("cry");
                                })
                                .addTimeEvent(new TimeEvent(0.6f,(p)->{ // 第一口烟
                                    Mob self = p.getOriginal();
                                    // Two breaths fire at 0.6 with first values 3.0 and 2.7 and
                                    // last values 1 and 2. Both use 5f and 60 in the same
                                    // positions.
                                    SmokeHomingProjectile.smokeBreathe(self,3.0,5,20,0.4,2,5f,60,0.14,1);
                                    SmokeHomingProjectile.smokeBreathe(self,2.7,3,10,0.3,5,5f,60,0.14,2);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                              //横砍
                                        .withinDistance(0,30)
                                        .animationBehavior(EFNClawAnimations_N.NF_CLAW_AUTO3, new AnimationParams().playSpeed(0.3f).transitionTime(0.1f)) //横砍
                                        .addTimeEvent(new TimeEvent(0.6f,(p)->{         //加速
                                            // At 0.6 of NF_CLAW_AUTO3 the speed rises from 0.3 to
                                            // 0.8, just before the slash burst at 0.7.
                                            CEPatchUtils.setPlaySpeed(p,0.8f);
                                        }))
                                        .addTimeEvent(new TimeEvent(0.7f,(p)->{         //第一像飞星
                                            Mob self = p.getOriginal();
                                            // The sound is played once for the whole burst, not
                                            // per slash.
                                            p.playSound(EpicFightSounds.WHOOSH_SHARP.get(),2,0,0);
                                            // Twelve slashes are spaced 30 apart: i runs from 0 to
                                            // 11, so the angle argument is 0, 30, …, 330, a full
                                            // turn that never repeats 360 on top of 0.
                                            for (int i = 0; i <12; i++) {
                                                 float angle = i * 30.0f; // 30度一个扇形
                                                 WitherSlashProjectile.witherSlash(self, 2.1,angle,0,15,2,1);
                                            }
                                            // A 12-circle with the small values 0.08 and 0.15
                                            // starts in the same callback as the slashes.
                                            RisingBlockHandler.startBlockLines(self, RisingBlockHandler.SkillShape.CIRCLE,12,1,1,0.08,0.15,0);
                                        }))
                                )
                        )
                )


                                //5%
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.<MobPatch<?>>builder()                           // 5%
                        .priority(10)
                        .weight(10)
                        .maxCooldown(350)
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                .health(0.55f, HealthCheck.Comparator.LESS_RATIO_CONTAIN)                  // 血量低于0.55生效
                                .withinDistance(0,10)
                                .animationBehavior(WOMAnimations.TORMENT_BERSERK_AIRSLAM,new AnimationParams().playSpeed(1.1f).transitionTime(0.3f).damageMultiplier(1.0f))              //空中3&4 空中砸地
                                .addExBehavior(entity->{
                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 160));   //Ex 免疫8s崩霸体
                                    // This phase-two root (priority 10, weight 10, cooldown 350)
                                    // opens within 0 to 10 below the 0.55 ratio. It plays
                                    // TORMENT_BERSERK_AIRSLAM with 160 ticks of immunity and
                                    // lockFocus 40, and fires five slashes at 0.6. It then plays
                                    // TORMENT_BERSERK_CONVERT with 40 ticks of immunity and a
                                    // smoke breath at 0.5.
                                    Mob self = entity.getOriginal();
                                    AbilityTags.lockFocus(self,40);
                                })
                                .addTimeEvent(new TimeEvent(0.6f,(p)->{
                                    p.playSound(EpicFightSounds.WHOOSH_SHARP.get(),2,1,1);
                                    Mob self = p.getOriginal();
                                    // The angle argument (named angle in the phase-change loop)
                                    // takes 0, 45, 20, -20 and -45, a symmetric fan of five. The
                                    // call order does not follow the angle order.
                                    WitherSlashProjectile.witherSlash(self,1.4,0,0,15,2,0);
                                    WitherSlashProjectile.witherSlash(self,1.4,45,0,15,2,0);
                                    WitherSlashProjectile.witherSlash(self,1.4,20,0,15,2,0);
                                    WitherSlashProjectile.witherSlash(self,1.4,-20,0,15,2,0);
                                    WitherSlashProjectile.witherSlash(self,1.4,-45,0,15,2,0);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                        .withinDistance(0,30)
                                        .animationBehavior(WOMAnimations.TORMENT_BERSERK_CONVERT,new AnimationParams().playSpeed(0.8f).transitionTime(0.2f).damageSource(Set.of(EpicFightDamageTypeTags.NO_STUN, EpicFightDamageTypeTags.NONE)))                                         //格挡反击动画1
                                        .addExBehavior(entity->entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 40)))   //Ex 免疫崩霸体
                                        .addTimeEvent(new TimeEvent(0.5f,(p)->{
                                            Mob self = p.getOriginal();
                                            AbilityTags.lockFocus(self,23);                       //次锁视线
                                            // This nine-argument smokeBreathe call has no final 1
                                            // or 2, unlike the ten-argument calls elsewhere.
                                            SmokeHomingProjectile.smokeBreathe(self,1.6,5,10,0.4,0,4f,30,0.25);
                                        }))
                                )
                        )

                )

                //10%
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.<MobPatch<?>>builder()                           //10%
                        .priority(10)
                        .weight(10)
                        .maxCooldown(500)
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                .health(0.55f, HealthCheck.Comparator.LESS_RATIO_CONTAIN)
                                .withinDistance(0,10)
                                .animationBehavior(WOMPAnimations.EVIL_ODACHI_BATTOJUTSO,new AnimationParams().playSpeed(0.3f).transitionTime(1.1f).damageMultiplier(1.0f))    // 散剑式2
                                .addExBehavior(entity->{
                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 160));   //Ex 免疫8s崩霸体
                                    // This phase-two execution root (priority 10, weight 10,
                                    // cooldown 500) opens within 0 to 10. EVIL_ODACHI_BATTOJUTSO
                                    // starts at 0.3 speed with a 1.1 transition and 160 ticks of
                                    // immunity. The start also shows the guard warning over the
                                    // target, plays BUZZ and faces the target when one exists.
                                    CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(),entity.getTarget(),new Vec3(0,1.25,0));
                                    entity.playSound(EpicFightSounds.BUZZ.get(),2,0,0);
                                    LivingEntity livingEntity = entity.getOriginal();
                                    LivingEntity target = entity.getTarget();
                                    if (target != null) {
                                        livingEntity.m_7618_(
                                                EntityAnchorArgument.Anchor.EYES,
                                                target.m_20182_()
                                        );
                                    }
                                })
                                .addTimeEvent(
                                        new TimeEvent(0.1f,(p)->{   //一段
                                            Mob self = p.getOriginal();
                                            // At 0.1 lockFocus is called with 60 and the warning
                                            // is shown again. At 0.3 the speed returns to 1, so
                                            // the draw stays slow only until then.
                                            AbilityTags.lockFocus(self,60); //锁视线
                                            CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(),p.getTarget(),new Vec3(0,1.25,0));
                                        }),
                                        new TimeEvent(0.3f,(p)->{   //一段2
                                            CEPatchUtils.setPlaySpeed(p,1);
                                        })
                                )
                                .addHitEvent(new HitEvent((p,hitEntity)->{
                                    // Uses the same execute-or-AUTO4 hit handler as the phase-one
                                    // GREATAXE_AIRSLASH root.
                                    LivingEntity livingEntity = p.getOriginal();
                                    if (hitEntity instanceof LivingEntity entity) {
                                        boolean executionSuccess = ExecutionHandler.entityForceExecute(livingEntity, entity,false);
                                        if (!executionSuccess){
                                            p.playAnimationSynchronized(WOMPAnimations.GREATAXE_DUAL_AUTO4,-0.4f);
                                        }
                                    }
                                }))

                        )
                )

                //10%
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.<MobPatch<?>>builder()                           //10%
                        .priority(10)
                        .weight(10)
                        .maxCooldown(500)
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                .health(0.55f, HealthCheck.Comparator.LESS_RATIO_CONTAIN)
                                .withinDistance(0,10)
                                .animationBehavior(DawnDayAnimations.INCISURA_VITREA,new AnimationParams().playSpeed(0.1f).transitionTime(0.1f).damageMultiplier(1.0f))    //减速斩
                                .addExBehavior(entity->{
                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 95));   //Ex 免疫崩霸体
                                    // This root (priority 10, weight 10, cooldown 500) opens
                                    // within 0 to 10 below 0.55. INCISURA_VITREA starts at 0.1
                                    // speed, the slowest start in the file, with 95 ticks of
                                    // immunity, the guard warning, "cry" and lockFocus 90.
                                    CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(),entity.getTarget(),new Vec3(0,1.25,0));
                                    Mob self = entity.getOriginal();
                                    self.m_20049_("cry");
                                    AbilityTags.lockFocus(self,90);
                                })
                                .addTimeEvent(
                                        new TimeEvent(0.3f,(p)->{   //恢复速度
                                            // At 0.3 the speed returns to 1, guard bypass is
                                            // granted for 30 ticks and the warning is spawned
                                            // again. The bypass window therefore opens together
                                            // with the fast part.
                                            CEPatchUtils.setPlaySpeed(p,1);
                                            Mob self = p.getOriginal();
                                            self.m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(), 30));         //穿格挡1s左右
                                            CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(),p.getTarget(),new Vec3(0,1.25,0));
                                        }),
                                        new TimeEvent(1.2f,(p)->{   //大飞星
                                            p.playSound(EpicFightSounds.WHOOSH_SHARP.get(),2,2,2);
                                            Mob self = p.getOriginal();
                                            // One large slash fires at 1.2 with angle 0 and 95 in
                                            // the fourth position. The values 200, 25 and 2 are
                                            // the largest given to witherSlash in those positions
                                            // in this file.
                                            WitherSlashProjectile.witherSlash(self,4.5,0,95,200,25,2);
                                            // The circle passes 0 in its fourth position, where
                                            // every other startBlockLines call passes 1.
                                            RisingBlockHandler.startBlockLines(self, RisingBlockHandler.SkillShape.CIRCLE,5,1,0,0.5,0.7,0);
                                        })

                                )
                        )

                )

                //10%
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.<MobPatch<?>>builder()                            //10%
                        .priority(10)
                        .weight(10)
                        .maxCooldown(600)
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                .health(0.55f, HealthCheck.Comparator.LESS_RATIO_CONTAIN)
                                .withinDistance(0,10)
                                .animationBehavior(AnimationsX.SWEEPING_EDGE,new AnimationParams().playSpeed(0.3f).transitionTime(0.1f).damageMultiplier(0.0f).damageSource(Set.of(EpicFightDamageTypeTags.NO_STUN, EpicFightDamageTypeTags.NONE)))    //旋风斩
                                .addExBehavior(entity->{
                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 160));   //Ex 免疫8s崩霸体
                                    // This root (priority 10, weight 10, cooldown 600) opens
                                    // within 0 to 10 below 0.55; its cooldown is the longest in
                                    // phase two except the 1100 kick root. SWEEPING_EDGE plays at
                                    // 0.3 speed with 0 damage and sends "up" and "backstep" at the
                                    // start. Three volleys of target-aimed slashes follow, each
                                    // preceded by a call to upper.
                                    Mob self = entity.getOriginal();
                                    self.m_20049_("up");
                                    self.m_20049_("backstep"); //后跳
                                })
                                .addTimeEvent(
                                        new TimeEvent(0.1f,(ep)->{
                                            // At 0.1 the speed is set to 0.6 and "up" is sent a
                                            // second time.
                                            CEPatchUtils.setPlaySpeed(ep,0.6f);
                                            Mob self = ep.getOriginal();
                                            self.m_20049_("up");
                                        }),
                                        new TimeEvent(0.4f,(ep)->{   //1 上飞星
                                            ep.playSound(EpicFightSounds.WHOOSH_SHARP.get(),2,2,2);
                                            Mob self = ep.getOriginal();
                                            // upper(self, 20) sets the vertical speed to 1.5
                                            // before the first and second volleys. The third
                                            // volley uses 22, giving 1.6.
                                            upper(self,20);
                                            // This witherSlash overload takes the target and true.
                                            // Its fifth argument spreads the volleys: one slash at
                                            // 0, then 25, 0, -25, then 20, 0, -20, -40, 40.
                                            WitherSlashProjectile.witherSlash(self, ep.getTarget(),true,2.5,0,0,15,4.2f,1);

                                        }),
                                        new TimeEvent(0.7f,(ep)->{      //2 上飞星
                                            ep.playSound(EpicFightSounds.WHOOSH_SHARP.get(),2,2,2);
                                            Mob self = ep.getOriginal();
                                            upper(self,20);
                                            WitherSlashProjectile.witherSlash(self,ep.getTarget(),true,2.5,25,0,15,4.2f,1);
                                            WitherSlashProjectile.witherSlash(self,ep.getTarget(),true,2.5,0,0,15,4.2f,1);
                                            WitherSlashProjectile.witherSlash(self,ep.getTarget(),true,2.5,-25,0,15,4.2f,1);
                                        }),
                                        new TimeEvent(1.1f,(ep)->{               //3上飞星
                                            ep.playSound(EpicFightSounds.WHOOSH_SHARP.get(),2,2,2);
                                            Mob self = ep.getOriginal();
                                            upper(self,22);
                                            WitherSlashProjectile.witherSlash(self,ep.getTarget(),true,2.5,20,0,15,4.2f,1);
                                            WitherSlashProjectile.witherSlash(self,ep.getTarget(),true,2.5,0,0,15,4.2f,1);
                                            WitherSlashProjectile.witherSlash(self,ep.getTarget(),true,2.5,-20,0,15,4.2f,1);
                                            WitherSlashProjectile.witherSlash(self,ep.getTarget(),true,2.5,-40,0,15,4.2f,1);
                                            WitherSlashProjectile.witherSlash(self,ep.getTarget(),true,2.5,40,0,15,4.2f,1);

                                        })
                                )
                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                        .withinDistance(0,30)
                                        .animationBehavior(WOMAnimations.DODGEMASTER_BACKWARD,new AnimationParams().playSpeed(1.5f).transitionTime(0.0f))        //空中5
                                        .addExBehavior(entity->{
                                            Mob self = entity.getOriginal();
                                            // upper(self, 100) gives 0.5 + 5.0 = 5.5, the
                                            // strongest lift in the file, at the start of the
                                            // backward dodge.
                                            upper(self,100);
                                            self.m_20049_("up");
                                        })
                                        .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                                .withinDistance(0,30)
                                                .animationBehavior(WOMPAnimations.EVIL_ODACHI_AIRSLASH,new AnimationParams().playSpeed(1f).transitionTime(0.0f))        //空中6
                                                .addExBehavior(entity->{
                                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 30));   //短霸体1s
                                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(), 30));         //穿格挡1s左右
                                                    // Guard bypass and stun immunity both last 30 ticks,
                                                    // with the warning shown as EVIL_ODACHI_AIRSLASH
                                                    // starts. upper with 10 gives a vertical speed of
                                                    // 1.0.
                                                    CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(),entity.getTarget(),new Vec3(0,1.25,0));
                                                    Mob self = entity.getOriginal();
                                                    upper(self,10);
                                                })
                                                .addTimeEvent(
                                                        new TimeEvent(0.3f,(p)->{   //后飞星
                                                            p.playSound(EpicFightSounds.WHOOSH_SHARP.get(),2,2,2);
                                                            Mob self = p.getOriginal();
                                                            // A single slash fires at 0.3 with 30 and 6.3f where
                                                            // the volleys used 15 and 4.2f.
                                                            WitherSlashProjectile.witherSlash(self,p.getTarget(),true,2.5,0,0,30,6.3f,1);
                                                        })
                                                )
                                        )

                                )

                        )

                )
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.<MobPatch<?>>builder()
                        .priority(10)
                        .weight(10)
                        .maxCooldown(360)
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                  //直线1
                                .health(0.55f, HealthCheck.Comparator.LESS_RATIO_CONTAIN)                     //血量低于0.55生效
                                .withinDistance(0,10)
                                .animationBehavior(DawnDayAnimations.NIGHT_RITUS_DAGGER_AUTO4, new AnimationParams().playSpeed(0.5f).transitionTime(0.4f))   // 刀1亡语1
                                .addExBehavior(entity->{
                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 120));      //6s左右霸体
                                    // This root (priority 10, weight 10, cooldown 360) opens
                                    // within 0 to 10 below 0.55. It plays two
                                    // NIGHT_RITUS_DAGGER_AUTO4 steps with spikes and small
                                    // circles, then SOLAR_AUTO_2_POLVORA with a fan at 1.6, then
                                    // EXSILIUMGLADIUS_AABB with lockFocus 30 and a 14-circle. The
                                    // opener grants 120 ticks of immunity and sends "backstep".
                                    Mob self = entity.getOriginal();
                                    self.m_20049_("backstep");
                                })
                                .addTimeEvent(new TimeEvent(0.6f,(p)->{   //一段后
                                    Mob self = p.getOriginal();
                                    RisingBlockHandler.startBlockLines(self, RisingBlockHandler.SkillShape.CIRCLE,1,1,1,0.1,0.5,0.4);
                                    // The "line" spikes fire at 0.6 with delay 0, paired with a
                                    // one-wide circle whose last value is 0.4.
                                    RisingSpikeEntity.spikeAttack(
                                            self,
                                            "line",      // 预警粒子
                                            0,                          // 延迟
                                            2,        // 范围
                                            10,                      // 密度
                                            4D       // 追踪
                                    );
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                  //直线砍2
                                        .withinDistance(0,30)
                                        .animationBehavior(DawnDayAnimations.NIGHT_RITUS_DAGGER_AUTO4, new AnimationParams().playSpeed(0.7f).transitionTime(-0.3f)) //刀2亡语2
                                        .addExBehavior(entity -> {
                                            // The second dagger step is given transitionTime -0.3
                                            // and faces the target at start when one exists.
                                            LivingEntity livingEntity = entity.getOriginal();
                                            LivingEntity target = entity.getTarget();
                                            if (target != null) {
                                                livingEntity.m_7618_(
                                                        EntityAnchorArgument.Anchor.EYES,
                                                        target.m_20182_()
                                                );
                                            }
                                        })
                                        .addTimeEvent(new TimeEvent(0.1f,(p)->{   //一段后
                                            Mob self = p.getOriginal();
                                            RisingBlockHandler.startBlockLines(self, RisingBlockHandler.SkillShape.CIRCLE,2,1,1,0.1,0.5,0.5);
                                            // The "sp" spikes here use delay 6, density 12 and
                                            // tracking 6.4, against 0, 10 and 4 in the first
                                            // dagger step.
                                            RisingSpikeEntity.spikeAttack(
                                                    self,
                                                    "sp",      // 预警粒子
                                                    6,                          // 延迟
                                                    2,        // 范围
                                                    12,                      // 密度
                                                    6.4D       // 追踪
                                            );
                                        }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                                .withinDistance(0,30)
                                                .animationBehavior(AnimsSolar.SOLAR_AUTO_2_POLVORA,new AnimationParams().playSpeed(1f).transitionTime(1.6f))   // 太阳引擎二段
                                                .addTimeEvent(new TimeEvent(1.6f,(p)->{   //一段后
                                                    // The fan is timed at 1.6, the same number as this
                                                    // step's transition time. It uses 0.2, 0.3 and 60
                                                    // where the other FAN calls use 0.1, 0.4 and 65.
                                                    Mob self = p.getOriginal();
                                                    RisingBlockHandler.startBlockLines(self, RisingBlockHandler.SkillShape.FAN,12,8,1,0.2,0.3,60,0);
                                                }))
                                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                                        .withinDistance(0,30)
                                                        .animationBehavior(EFNExsiliumgladiusAnimations.EXSILIUMGLADIUS_AABB,new AnimationParams().playSpeed(1f).transitionTime(0.2f))   // 剑3
                                                        .addExBehavior(entity->{
                                                            Mob self = entity.getOriginal();
                                                            AbilityTags.lockFocus(self,30); //锁视线
                                                        })
                                                        .addTimeEvent(new TimeEvent(0.68f,(p)->{   //一段后
                                                            Mob self = p.getOriginal();
                                                            RisingBlockHandler.startBlockLines(self, RisingBlockHandler.SkillShape.CIRCLE,14,1,1,0.4,0.6,0);
                                                        }))
                                                )

                                        )

                                )

                        )

                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.<MobPatch<?>>builder()
                        .priority(10)
                        .weight(10)
                        .maxCooldown(430)
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                  //直线2
                                .health(0.55f, HealthCheck.Comparator.LESS_RATIO_CONTAIN)    // 血量低于0.55生效
                                .withinDistance(5,14)
                                .animationBehavior(AnimsSolar.SOLAR_OBSCURIDAD_IMPACTO,new AnimationParams().playSpeed(0.8f).transitionTime(1.1f).damageMultiplier(0.0f).damageSource(Set.of(EpicFightDamageTypeTags.NO_STUN, EpicFightDamageTypeTags.NONE)))     // 喷香蕉
                                .addExBehavior(entity->{
                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 120));         //霸体
                                    // This root (priority 10, weight 10, cooldown 430) opens at a
                                    // distance of 5 to 14 below 0.55. It plays three SOLAR
                                    // animations with 0 damage and the NO_STUN and NONE tags. Each
                                    // step faces the target at start and breathes smoke, and the
                                    // opener adds 120 ticks of immunity and lockFocus 30.
                                    LivingEntity livingEntity = entity.getOriginal();
                                    LivingEntity target = entity.getTarget();
                                    if (target != null) {
                                        livingEntity.m_7618_(
                                                EntityAnchorArgument.Anchor.EYES,
                                                target.m_20182_()
                                        );
                                    }
                                    Mob self = entity.getOriginal();
                                    AbilityTags.lockFocus(self,30);
                                })
                                .addTimeEvent(new TimeEvent(1.1f,(p)->{ // 第一口烟
                                    Mob self = p.getOriginal();
                                    // Each breath in this chain starts with 0.0 and uses 12f,
                                    // where the phase-change root uses 3.0 or 2.7 and 5f. The
                                    // second and third breaths end with 2 instead of 1.
                                    SmokeHomingProjectile.smokeBreathe(self,0.0,5,7,0.8,0,12f,10,0.3,1);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                        .withinDistance(0,30)
                                        .animationBehavior(AnimsSolar.SOLAR_AUTO_1_POLVORA,new AnimationParams().playSpeed(1f).transitionTime(1.1f).damageMultiplier(0.0f).damageSource(Set.of(EpicFightDamageTypeTags.NO_STUN, EpicFightDamageTypeTags.NONE))) // 射击
                                        .addExBehavior(entity -> {
                                            LivingEntity livingEntity = entity.getOriginal();
                                            LivingEntity target = entity.getTarget();
                                            if (target != null) {
                                                livingEntity.m_7618_(
                                                        EntityAnchorArgument.Anchor.EYES,
                                                        target.m_20182_()
                                                );
                                            }
                                        })
                                        .addTimeEvent(new TimeEvent(1.1f,(p)->{ // 第二口烟
                                            Mob self = p.getOriginal();
                                            SmokeHomingProjectile.smokeBreathe(self,0.0,5,7,0.8,0,12f,10,0.3,2);
                                        }))
                                       .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                               .withinDistance(0               ,30)
                                               .animationBehavior(AnimsSolar.SOLAR_AUTO_3_POLVORA,new AnimationParams().playSpeed(1f).transitionTime(0.8f).damageMultiplier(0.0f).damageSource(Set.of(EpicFightDamageTypeTags.NO_STUN, EpicFightDamageTypeTags.NONE))) // 跳马
                                               .addExBehavior(entity -> {
                                                LivingEntity livingEntity = entity.getOriginal();
                                                LivingEntity target = entity.getTarget();
                                                if (target != null) {
                                                    livingEntity.m_7618_(
                                                            EntityAnchorArgument.Anchor.EYES,
                                                            target.m_20182_()
                                                    );
                                                }
                                               })
                                               .addTimeEvent(new TimeEvent(0.7f,(p)->{ // 第三口烟
                                                   Mob self = p.getOriginal();
                                                   SmokeHomingProjectile.smokeBreathe(self,0.0,5,7,0.8,0,12f,10,0.3,2);
                                               }))
                                       )
                                )
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.<MobPatch<?>>builder()                           //100%
                        .priority(100)
                        .weight(100)
                        .maxCooldown(1100)
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                .health(0.55f, HealthCheck.Comparator.LESS_RATIO_CONTAIN)
                                .withinDistance(0,7)
                                .animationBehavior(DawnDayAnimations.POWERFUL_KICK,new AnimationParams().playSpeed(1f).damageMultiplier(0.6f).damageSource(Set.of(EpicFightDamageTypeTags.NO_STUN, EpicFightDamageTypeTags.NONE))) //开膛空中0
                                .addExBehavior(entity->{
                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(), 30));
                                    // This phase-two kick root (priority 100, weight 100, cooldown
                                    // 1100) opens within 0 to 7. POWERFUL_KICK plays at 0.6 damage
                                    // with 30 ticks of guard bypass, the warning, 120 ticks of
                                    // immunity and "backstep", then "dashn" at 0.4 and a backward
                                    // dodge. Its hit event is the only place in this file that
                                    // sets the combo value to 1.
                                    CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(),entity.getTarget(),new Vec3(0,1.25,0));
                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 120));
                                    Mob self = entity.getOriginal();
                                    self.m_20049_("backstep");
                                })
                                .addHitEvent(new HitEvent((p,hitEntity)->{
                                    // On a hit, the handler uses getTarget() rather than the hit
                                    // entity.
                                    LivingEntity livingEntity = p.getOriginal();
                                    LivingEntity target = p.getTarget();
                                    // A target that exists and passes m_6084_() gets combo 1 on
                                    // the mob, a knockback of 4.5 with false, f_19591_ for 80
                                    // ticks and f_19597_ for 105 ticks, both at amplifier 4 with
                                    // all three flags false. Otherwise the combo is set back to 0.
                                    if (target != null&&target.m_6084_()){
                                        // ComboCheck returns true only for the value 1, so this
                                        // line is what opens the combo root.
                                        AbilityTags.setCombo(livingEntity,1);           // 连段
                                        AbilityTags.knockbackOpposite(livingEntity,target,4.5,false);
                                        target.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 80, 4,false,false,false));
                                        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 105, 4,false,false,false));
                                    } else AbilityTags.setCombo(livingEntity,0);

                                }))
                                .addTimeEvent(          // alt接钢刃 劈地
                                        new TimeEvent(0.4f,(p)->{
                                            Mob self = p.getOriginal();
                                            self.m_20049_("dashn");
                                        })
                                )
                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                        .withinDistance(0,30)
                                        .animationBehavior(WOMAnimations.DODGEMASTER_BACKWARD,new AnimationParams().playSpeed(1.5f).transitionTime(-0.3f))        //空中5
                                )
                        )

                )


                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.<MobPatch<?>>builder()                           //combo
                        .priority(999999)
                        .weight(999999)
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                .health(0.55f, HealthCheck.Comparator.LESS_RATIO_CONTAIN)
                                .custom(ComboCheck())
                                .animationBehavior(WOMPAnimations.GREATAXE_ONEHAND_DASH,new AnimationParams().playSpeed(1f).transitionTime(0.8f))      //够被上砍
                                .addExBehavior(entity -> {
                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 120));
                                }) //空中拉踩动画
                                .addTimeEvent(new TimeEvent(0.8f, (p) -> {
                                    // The combo root (priority 999999, weight 999999, no cooldown
                                    // set) runs only below 0.55 and when ComboCheck sees combo 1.
                                    // At 0.8 of GREATAXE_ONEHAND_DASH the mob teleports to the
                                    // target with false and 4, faces it, calls lockFocus with 30
                                    // and receives f_19591_ for 60 ticks.
                                    LivingEntity live = p.getOriginal();          //瞬移
                                    // The teleport is called before the null check below, with
                                    // getTarget() passed as returned.
                                    AbilityTags.teleport(live,p.getTarget(),false,4);
                                    LivingEntity livingEntity = p.getOriginal();
                                    LivingEntity target = p.getTarget();
                                    if (target != null) {                                          //中锁视线
                                        livingEntity.m_7618_(
                                                EntityAnchorArgument.Anchor.EYES,
                                                target.m_20182_()
                                        );
                                    }
                                    AbilityTags.lockFocus(p.getOriginal(),30);                       //次锁视线
                                    p.getOriginal().m_7292_(new MobEffectInstance(MobEffects.f_19591_, 60, 4,false,false,false));
                                }))
                                .addHitEvent(new HitEvent((p,hitEntity)->{
                                    // On hit, the current target gets f_19620_ for 80 ticks at
                                    // amplifier 4.
                                    if (p.getTarget() != null) p.getTarget().m_7292_(new MobEffectInstance(MobEffects.f_19620_, 80, 4,false,false,false));
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                        .withinDistance(0,30)
                                        .animationBehavior(AnimsAgony.AGONY_AIR_ATTACK_1,new AnimationParams().playSpeed(1f).damageSource(Set.of(EpicFightDamageTypeTags.NO_STUN, EpicFightDamageTypeTags.NONE))) //空中拉踩动画
                                        .addExBehavior(p->{
                                            // The second step teleports with true and 5, while the
                                            // other teleports pass false. It then faces the target
                                            // and gives the mob f_19620_ for 60 ticks at amplifier
                                            // 1.
                                            AbilityTags.teleport(p.getOriginal(),p.getTarget(),true,5);
                                            LivingEntity livingEntity = p.getOriginal();
                                            LivingEntity target = p.getTarget();
                                            if (target != null) {                                          //中锁视线
                                                livingEntity.m_7618_(
                                                        EntityAnchorArgument.Anchor.EYES,
                                                        target.m_20182_()
                                                );
                                            }
                                            p.getOriginal().m_7292_(new MobEffectInstance(MobEffects.f_19620_, 60, 1,false,false,false));
                                        })
                                        .addTimeEvent(new TimeEvent(0.1f,(p)->{                                        //锁视线
                                            LivingEntity livingEntity = p.getOriginal();
                                            LivingEntity target = p.getTarget();
                                            if (target != null) {                                          //中锁视线
                                                livingEntity.m_7618_(
                                                        EntityAnchorArgument.Anchor.EYES,
                                                        target.m_20182_()
                                                );
                                            }
                                            // Facing and lockFocus with 30 are repeated at 0.1,
                                            // after the facing already done when the step started.
                                            AbilityTags.lockFocus(p.getOriginal(),30);                       //次锁视线
                                        }))
                                        .addHitEvent(new HitEvent((p,hitEntity)-> {
                                            LivingEntity target = p.getTarget();
                                            if (target != null){
                                                // Applies to the target the same f_19620_ (60 ticks,
                                                // amplifier 1) that the step gave the mob.
                                                p.getTarget().m_7292_(new MobEffectInstance(MobEffects.f_19620_, 60, 1,false,false,false));
                                            }
                                        }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                                .withinDistance(0,30)
                                                .animationBehavior(AnimsAgony.AGONY_AIR_ATTACK_3,new AnimationParams().playSpeed(1f).transitionTime(0.3f).damageSource(Set.of(EpicFightDamageTypeTags.NO_STUN, EpicFightDamageTypeTags.NONE))) //空中拉踩动画
                                                .addExBehavior(entity->{
                                                    // The third step teleports with false and 3.5 and
                                                    // clears the combo to 0, so ComboCheck stays false
                                                    // until the kick lands again. The target and the mob
                                                    // each get f_19620_ for 50 ticks, then "backstep" is
                                                    // sent. Slashes fire at 0.4 and 0.7 with sixth
                                                    // arguments 80 and -80.
                                                    AbilityTags.teleport(entity.getOriginal(),entity.getTarget(),false,3.5);
                                                    LivingEntity livingEntity = entity.getOriginal();
                                                    LivingEntity target = entity.getTarget();
                                                    AbilityTags.setCombo(livingEntity,0);
                                                    if (target != null) {                                          //中锁视线
                                                        livingEntity.m_7618_(
                                                                EntityAnchorArgument.Anchor.EYES,
                                                                target.m_20182_()
                                                        );
                                                        entity.getTarget().m_7292_(new MobEffectInstance(MobEffects.f_19620_, 50, 1,false,false,false));
                                                    }
                                                    AbilityTags.lockFocus(entity.getOriginal(),30);                       //次锁视线
                                                    entity.getOriginal().m_7292_(new MobEffectInstance(MobEffects.f_19620_, 50, 1,false,false,false));
                                                    livingEntity.m_20049_("backstep");
                                                })
                                                .addTimeEvent(
                                                        new TimeEvent(0.4f, p -> WitherSlashProjectile.witherSlash(p.getOriginal(), p.getTarget(), true, 2.5, 0, 80, 17, 5.3f, 1)),
                                                        new TimeEvent(0.7f, p -> WitherSlashProjectile.witherSlash(p.getOriginal(), p.getTarget(), true, 2.5, 0, -80, 17, 5.3f, 1))
                                                )
                                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                                        .withinDistance(0,30)
                                                        .animationBehavior(DawnDayAnimations.IRON_FIST_DASH,new AnimationParams().playSpeed(1f).damageSource(Set.of(EpicFightDamageTypeTags.NO_STUN))) //空中拉踩动画
                                                        .addExBehavior(entity->{
                                                            // The fourth step plays IRON_FIST_DASH with only the
                                                            // NO_STUN tag. It teleports again with 3.5 and
                                                            // clears the combo again. Here the target, not the
                                                            // mob, receives FULL_STUN_IMMUNITY for 20 ticks (1
                                                            // s).
                                                            AbilityTags.teleport(entity.getOriginal(),entity.getTarget(),false,3.5);
                                                            LivingEntity livingEntity = entity.getOriginal();
                                                            LivingEntity target = entity.getTarget();
                                                            AbilityTags.setCombo(livingEntity,0);
                                                            if (target != null) {                                          //中锁视线
                                                                livingEntity.m_7618_(
                                                                        EntityAnchorArgument.Anchor.EYES,
                                                                        target.m_20182_()
                                                                );
                                                                entity.getTarget().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 20));     //1s pojie
                                                            }
                                                            AbilityTags.lockFocus(entity.getOriginal(),30);
                                                        })
                                                        .addTimeEvent(new TimeEvent(0.3f,(p)->{         //把人拉下来
                                                            // At 0.3 the target is knocked back with 4.5. When a
                                                            // target exists, the "down" string is then passed to
                                                            // the target's own m_20049_, the same string the mob
                                                            // uses in its slams.
                                                            AbilityTags.knockbackOpposite(p.getOriginal(),p.getTarget(),4.5,false);
                                                            LivingEntity target = p.getTarget();
                                                            if (target!=null)target.m_20049_("down");
                                                        }))
                                                        .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                                                .withinDistance(0,30)
                                                                .animationBehavior(WOMAnimations.DODGEMASTER_BACKWARD,new AnimationParams().playSpeed(0.8f).transitionTime(0.5f).damageSource(Set.of(EpicFightDamageTypeTags.NO_STUN)))        // 飞起
                                                                .addTimeEvent(new TimeEvent(0.5f, (p) -> {
                                                                    // In the last step, at 0.5 of the backward dodge,
                                                                    // the mob teleports with 3.5, clears the combo a
                                                                    // third time, faces the target and calls lockFocus
                                                                    // with 30.
                                                                    LivingEntity live = p.getOriginal();          //协助空中手动瞬移
                                                                    AbilityTags.teleport(live,p.getTarget(),false,3.5);
                                                                    LivingEntity livingEntity = p.getOriginal();
                                                                    LivingEntity target = p.getTarget();
                                                                    AbilityTags.setCombo(livingEntity,0);
                                                                    if (target != null) {                                          //中锁视线
                                                                        livingEntity.m_7618_(
                                                                                EntityAnchorArgument.Anchor.EYES,
                                                                                target.m_20182_()
                                                                        );
                                                                    }
                                                                    AbilityTags.lockFocus(p.getOriginal(),30);
                                                                }))
                                                        )
                                                )
                                        )
                                )




                        )



                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.<MobPatch<?>>builder()
                        .priority(10)
                        .weight(10)
                        .maxCooldown(400)
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                .health(0.55f, HealthCheck.Comparator.LESS_RATIO_CONTAIN)
                                .withinDistance(0,10)
                                .animationBehavior(AnimsSolar.SOLAR_AUTO_2,new AnimationParams().playSpeed(0.7f).transitionTime(0.8f).damageMultiplier(0f).impactMultiplier(0f).damageSource(Set.of(EpicFightDamageTypeTags.NO_STUN, EpicFightDamageTypeTags.NONE)))           // 喷香蕉
                                .addExBehavior(entity->{
                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 120));         //6秒打断免疫
                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(), 100));         //穿格挡5秒
                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_DODGE_EFFECT.get(), 100));         //穿闪避5秒
                                    // This root (priority 10, weight 10, cooldown 400) opens
                                    // within 0 to 10 below 0.55 and plays three SOLAR steps with 0
                                    // damage and 0 impact. The opener grants 120 ticks of immunity
                                    // plus 100 ticks each of guard and dodge bypass. It shows the
                                    // guard warning at height 1.25 and the dodge warning at 0.5.
                                    CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(),entity.getTarget(),new Vec3(0,1.25,0));
                                    CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_DODGE_WARNING.get(),entity.getTarget(),new Vec3(0,0.5,0));
                                    LivingEntity target = entity.getTarget();
                                    if (target != null) {
                                        // When a target exists, it gets f_19603_ for 100 ticks at
                                        // amplifier 1.
                                        entity.getTarget().m_7292_(new MobEffectInstance(MobEffects.f_19603_, 100, 1,false,false,false));
                                    }
                                    Mob self = entity.getOriginal();
                                    // Each of the three steps starts a 15-circle with 0.01 and
                                    // 0.1, and the last value falls from 1.65 to 1.1 to 0.3 across
                                    // the steps.
                                    RisingBlockHandler.startBlockLines(self, RisingBlockHandler.SkillShape.CIRCLE,15,1,1,0.01,0.1,1.65);
                                })
                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                        .withinDistance(0,30)
                                        .animationBehavior(AnimsSolar.SOLAR_AUTO_2_POLVORA,new AnimationParams().playSpeed(0.7f).transitionTime(1.1f).damageMultiplier(0f).impactMultiplier(0f)) // 刀子手
                                        .addExBehavior(entity->{
                                            Mob self = entity.getOriginal();
                                            RisingBlockHandler.startBlockLines(self, RisingBlockHandler.SkillShape.CIRCLE,15,1,1,0.01,0.1,1.1);
                                            CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(),entity.getTarget(),new Vec3(0,1.25,0));
                                            CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_DODGE_WARNING.get(),entity.getTarget(),new Vec3(0,0.5,0));
                                        })
                                        .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                              //空中斩击
                                                .withinDistance(0,30)
                                                .animationBehavior(AnimsSolar.SOLAR_AUTO_2_POLVORA,new AnimationParams().playSpeed(0.7f).transitionTime(0.3f).damageMultiplier(0f).impactMultiplier(0f)) // 瞎跑喷火+jump+hand
                                                .addExBehavior(entity->{
                                                    Mob self = entity.getOriginal();
                                                    RisingBlockHandler.startBlockLines(self, RisingBlockHandler.SkillShape.CIRCLE,15,1,1,0.01,0.1,0.3);
                                                    CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(),entity.getTarget(),new Vec3(0,1.25,0));
                                                    CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_DODGE_WARNING.get(),entity.getTarget(),new Vec3(0,0.5,0));
                                                })

                                        )
                                )

                        )
                )
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.<MobPatch<?>>builder()
                        .priority(10)
                        .weight(10)
                        .maxCooldown(500)
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                .health(0.55f, HealthCheck.Comparator.LESS_RATIO_CONTAIN)
                                .withinDistance(0,10)
                                .animationBehavior(AnimationsX.BIPED_STEP_FORWARD,new AnimationParams().playSpeed(1.1f).transitionTime(0.1f).impactMultiplier(0f).damageSource(Set.of(EpicFightDamageTypeTags.NONE)))     //   回马枪动画
                                .addExBehavior(entity->{
                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 60));         //霸体
                                    // This root (priority 10, weight 10, cooldown 500) opens
                                    // within 0 to 10 below 0.55 with a forward step that faces the
                                    // target. It then plays SAW_AUTO2 with "dashn" and f_19597_ on
                                    // hit, SAW_AUTO3 with "backstep" and a knockback of 3.5, a
                                    // short-sword thrust with two crossing slashes, and a kick
                                    // with a knockback of 6.5.
                                    LivingEntity livingEntity = entity.getOriginal();
                                    LivingEntity target = entity.getTarget();
                                    if (target != null) {                                          //中锁视线
                                        livingEntity.m_7618_(
                                                EntityAnchorArgument.Anchor.EYES,
                                                target.m_20182_()
                                        );
                                    }
                                })
                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                        .withinDistance(0,30)
                                        .animationBehavior(DawnDayAnimations.SAW_AUTO2,new AnimationParams().playSpeed(0.8f).transitionTime(0.8f).impactMultiplier(0f).damageSource(Set.of(EpicFightDamageTypeTags.NONE)))   // 连招1
                                        .addExBehavior(entity->{
                                            entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 60));         //霸体
                                            // lockFocus is called with 10, the smallest value in
                                            // this file.
                                            AbilityTags.lockFocus(entity.getOriginal(),10);                       //锁视线
                                        })
                                        .addTimeEvent(new TimeEvent(0.2f,(p)->{           //0.2秒处冲刺
                                            Mob self = p.getOriginal();
                                            self.m_20049_("dashn");
                                        }))
                                        .addHitEvent(new HitEvent((p,hitEntity)-> {
                                            LivingEntity target = p.getTarget();
                                            if (target != null) {
                                                // A hit gives the target f_19597_ for 25 ticks at
                                                // amplifier 5.
                                                p.getTarget().m_7292_(new MobEffectInstance(MobEffects.f_19597_, 25, 5,false,false,false));
                                            }
                                        }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                                .withinDistance(0,30)
                                                .animationBehavior(DawnDayAnimations.SAW_AUTO3,new AnimationParams().playSpeed(1.1f).damageSource(Set.of(EpicFightDamageTypeTags.NO_STUN, EpicFightDamageTypeTags.NONE)))   //连招2
                                                .addExBehavior(entity -> entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 60)))         //霸体
                                                .addTimeEvent(new TimeEvent(0.1f,(p)->{           //0.1秒处后跳
                                                    Mob self = p.getOriginal();
                                                    self.m_20049_("backstep");
                                                }))
                                                .addHitEvent(new HitEvent((p,hitEntity)-> {            //击倒
                                                    LivingEntity livingEntity = p.getOriginal();
                                                    LivingEntity target = p.getTarget();
                                                    // knockbackOpposite receives true here and false in
                                                    // every other call, with the target passed as
                                                    // returned by getTarget().
                                                    AbilityTags.knockbackOpposite(livingEntity,target,3.5,true);
                                                }))
                                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()                      //连招戳
                                                        .withinDistance(0,30)
                                                        .animationBehavior(EFNShortSwordAnimations.NF_SHORTSWORD_AUTO3,new AnimationParams().playSpeed(0.6f).transitionTime(0.2f))   // 连招3
                                                        .addExBehavior(entity-> entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 60)))         //霸体
                                                        .addTimeEvent(
                                                                new TimeEvent(0.2f, p->{                 //交叉斩
                                                                    p.playSound(EpicFightSounds.WHOOSH_SHARP.get(),2,2,2);
                                                                    Mob self = p.getOriginal();
                                                                    // The crossing slashes use a sixth argument of 35 at
                                                                    // 0.2 and -55 at 0.3.
                                                                    WitherSlashProjectile.witherSlash(self, p.getTarget(),true,2.5,0,35,20,4,1);
                                                                }),
                                                                new TimeEvent(0.3f, p->{                 //交叉斩
                                                                    p.playSound(EpicFightSounds.WHOOSH_SHARP.get(),2,2,2);
                                                                    Mob self = p.getOriginal();
                                                                    WitherSlashProjectile.witherSlash(self, p.getTarget(),true,2.5,0,-55,20,4,1);
                                                                })
                                                        )

                                                        .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()             //踩击退
                                                                .withinDistance(0,30)
                                                                .animationBehavior(DawnDayAnimations.POWERFUL_KICK,new AnimationParams().playSpeed(0.8f).impactMultiplier(0f).damageSource(Set.of(EpicFightDamageTypeTags.NO_STUN, EpicFightDamageTypeTags.NONE))) // 踩击退
                                                                .addExBehavior(entity->{
                                                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 60));         //霸体
                                                                    entity.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(), 30));         //穿格挡1s左右
                                                                    CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(),entity.getTarget(),new Vec3(0,1.25,0));
                                                                })
                                                                .addTimeEvent(new TimeEvent(0.1f,(p)->{           //0.1秒处冲刺
                                                                    Mob self = p.getOriginal();
                                                                    // Sends "dash" at 0.1. Facing and lockFocus with 20
                                                                    // follow only when a target exists, because here
                                                                    // lockFocus sits inside the null check.
                                                                    self.m_20049_("dash");
                                                                    LivingEntity target = p.getTarget();
                                                                    if (target != null) {                                          //中锁视线
                                                                        p.getOriginal().m_7618_(
                                                                                EntityAnchorArgument.Anchor.EYES,
                                                                                target.m_20182_()
                                                                        );
                                                                        AbilityTags.lockFocus(p.getOriginal(),20);                       //锁视线
                                                                    }

                                                                }))
                                                                .addHitEvent(new HitEvent((p,hitEntity)-> {            //踩击退
                                                                    LivingEntity livingEntity = p.getOriginal();
                                                                    LivingEntity target = p.getTarget();
                                                                    // At 6.5, this is the largest knockback value in the
                                                                    // file.
                                                                    AbilityTags.knockbackOpposite(livingEntity,target,6.5,false);
                                                                }))

                                                        )
                                                )
                                        )
                                )
                        )
                )

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.<MobPatch<?>>builder().priority(1).weight(6).maxCooldown(200).cooldown(100)      //第一阶段躲避
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder().health(0.55f, HealthCheck.Comparator.GREATER_RATIO_CONTAIN).stopByStun(4).withinDistance(0,10).interruptedByTime(2f, 4f).wander(80, 0f, 1f)        //左右躲避
                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder().canInterruptParent(true).attackLevel(1, 2).animationBehavior(AnimationsX.BIPED_ROLL_BACKWARD, 0f)))
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder().health(0.55f, HealthCheck.Comparator.GREATER_RATIO_CONTAIN).stopByStun(4).withinDistance(0,10).interruptedByTime(2f, 4f).wander(80, 0f, -1f)       //左右躲避
                                .addNextBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder().canInterruptParent(true).attackLevel(1, 2).animationBehavior(AnimationsX.BIPED_ROLL_BACKWARD, 0f))))

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.<MobPatch<?>>builder().rootName("Guard").priority(6).weight(10005).maxCooldown(300)
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                .name("Guard")
                                .stopByStun(7)
                                .health(0.55f, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .withinDistance(0,6).guard(25)
                                .counterAnimation(WOMPAnimations.GREATAXE_DUAL_AUTO3, 0.1F)
                                .counterType(CECombatBehaviors.CounterType.RANDOM)
                                .counterChance(0.4f)
                                .maxGuardHit(3)
                                .resetGuardTime(true)
                                .onCounterStart((mb)->mb.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 30)))
                                .setBeforeCounterEvent(new BeforeCounterEvent((mb)->{
                            // The guard root "Guard" (priority 6, weight 10005, cooldown 300)
                            // holds two behaviors named "Guard" for distances 0 to 6 and 0 to 4.
                            // Both need health above 0.55, and their names match the switch made
                            // by the hurt hook. This first variant counters with
                            // GREATAXE_DUAL_AUTO3 at chance 0.4, with a limit of 3 guard hits and
                            // resetGuardTime. Before countering it plays NEUTRALIZE_MOBS with 0
                            // and 0.
                            mb.playSound(EpicFightSounds.NEUTRALIZE_MOBS.get(),0,0);
                            return false;
                        }))
                                .addGuardHitEvent(new GuardHitEvent((mf,da)->{}))                                                //防御后动作盾反后动作

                        )
                        .addFirstBehavior(CECombatBehaviors.Behavior.<MobPatch<?>>builder()
                                .name("Guard")
                                .health(0.55f, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .stopByStun(7)
                                .withinDistance(0,4).guard(25)
                                .counterAnimation(WOMPAnimations.GREATAXE_DUAL_AUTO4, new AnimationParams().transitionTime(0.25F).playSpeed(0.75F).damageMultiplier(1.5F).impactMultiplier(1.5F).armorNegationMultiplier(2F).damageSource(Set.of(EpicFightDamageTypeTags.BYPASS_DODGE)))
                                .counterType(CECombatBehaviors.CounterType.RANDOM)
                                .counterChance(0.35f)
                                .onCounterStart((mb)->{
                                    mb.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 30));
                                    // The second variant counters with GREATAXE_DUAL_AUTO4 at
                                    // damage 1.5, impact 1.5, armor negation 2 and BYPASS_DODGE,
                                    // at chance 0.35. The dodge warning is spawned only when a
                                    // target exists.
                                    if(mb.getTarget()!=null){
                                        CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_DODGE_WARNING.get(),mb.getTarget(),new Vec3(0,1.25,0));
                                    }
                                })
                                .setBeforeCounterEvent(new BeforeCounterEvent((mb)->{
                                    // Both guard variants play the same sound here and return
                                    // false from this hook.
                                    mb.playSound(EpicFightSounds.NEUTRALIZE_MOBS.get(),0,0);
                                    return false;
                                }))
                                .addGuardHitEvent(new GuardHitEvent((mf,da)->{}))                                                //防御后动作盾反后动作

                        )

                )

                ;


    }
    /**
     * Sets a fixed upward speed rather than adding to the current one. Worked values: increaseY 10
     * gives 1.0, 20 gives 1.5, 22 gives 1.6 and 100 gives 5.5. A null entity is ignored.
     */
    public static void upper(Entity entity, double increaseY) {
        if (entity != null) {
            // 垂直速度 = 0.5 + increaseY * 0.05
            double upwardPower = 0.5D + increaseY*0.05D;
            // m_20334_ receives the X and Z parts read from m_20184_(), so only the Y part
            // changes; f_19812_ is then set to true after the call.
            entity.m_20334_(
                    entity.m_20184_().f_82479_, // X轴方向保持不变
                    upwardPower,                  // Y轴方向设为给定的强度
                    entity.m_20184_().f_82481_  // Z轴方向保持不变
            );

            // 标记速度已改变，使垂直位移生效
            entity.f_19812_ = true;
        }
    }


    /**
     * Builds the custom condition for the phase-change root. It works only for a CE5Patch whose
     * entity exists and passes m_6084_(). It compares current to maximum health, and a boolean in
     * the entity's persistent data makes the drop to 0.55 or below fire once. Worked example at
     * 100 max: at 54 the flag is unset, so it is set, the phase dialogue starts and true is
     * returned. Later checks at 54 return false. Healing to 90 or more clears the flag, so a later
     * drop fires again.
     */
    private static Function<MobPatch<?>,Boolean> NextPhase(){
        return (mb)->{
            // Any patch that is not a CE5Patch falls through to false, so the phase-change root
            // never runs for it.
            if (mb instanceof CE5Patch patch) {
                LivingEntity self = patch.getOriginal();
                // A missing entity, or one that fails m_6084_(), never triggers the change.
                if (self == null || !self.m_6084_()) return false;

                // 计算血量百分比
                double currentHp = self.m_21223_();
                double maxHp = self.m_21233_();
                // Stops the division below when the maximum is zero or negative.
                if (maxHp <= 0) return false;

                double hpPercentage = currentHp / maxHp;
                // The flag lives in the entity's persistent data under the key below, so it
                // belongs to this mob rather than to the patch or the class.
                CompoundTag data = self.getPersistentData();
                String KEY = "ce5_phase2_used";

                // 核心逻辑：
                // 1. 如果血量回到 90% 以上，重置开关
                if (hpPercentage >= 0.90) {
                    // Healing to a ratio of at least 0.90 clears the flag. A mob healed from 0.54
                    // back to 0.95 can therefore play the change again on its next drop to 0.55 or
                    // below.
                    data.m_128379_(KEY, false);
                }

                // 2. 检查进入 Phase 2 的条件：
                // - 血量低于 55%
                // - 且 尚未触发过第二阶段（防止重复触发）
                if (hpPercentage <= 0.55 && !data.m_128471_(KEY)) {
                    // The flag is set before returning true, so true comes back for a single
                    // evaluation only. A ratio of exactly 0.55 also counts, because the test is
                    // less-than-or-equal.
                    data.m_128379_(KEY, true);
                    // startPhaseDialogue runs inside the condition check itself, at the same
                    // moment the root becomes eligible.
                    patch.startPhaseDialogue();
                    return true;
                }
            }
            return false;
        };
    }
    /**
     * Builds the combo root's custom condition from the value kept through AbilityTags. It returns
     * true only when the combo value is 1 and the patch has a target. Combo 1 with no target
     * clears the value to 0 and returns false. Any other value returns false unchanged.
     */
    private static Function<MobPatch<?>,Boolean> ComboCheck(){
        return (mb)->{
            LivingEntity livingEntity = mb.getOriginal();
            if (livingEntity == null) return false;
            // 判断Combo
            int combo = AbilityTags.getCombo(livingEntity);
            // Worked example: after a kick lands, combo is 1. With a target still present the
            // check passes. If the target is gone, the value drops to 0 and the combo root stays
            // closed until the next kick hit.
            if(combo==1) {
                if (mb.getTarget()==null){
                    AbilityTags.setCombo(livingEntity,0);
                    return false;
                }
                else return true;
            }else return false;
        };
    }

    /**
     * Builds a hurt handler that turns a hit into a BLOCKED result with 0 damage. This happens
     * only when the damage source carries neither GUARD_PUNCTURE nor UNBLOCKALBE, as tested with
     * m_269533_, and the entity state's level is 1 or 2. For level 0, a level above 2 or either
     * tag present, the original attackResult is returned. The blocked path plays the guard hit
     * sound and a blunt hit particle.
     */
    @NotNull
    private static TriFunction<MobPatch<?>, DamageSource, AttackResult, AttackResult> onLongswordSkillBlocked() {
        return (mobPatch, damageSource, attackResult) -> {
            // 非破防、可格挡、格挡等级符合 → 走格挡
            if (!damageSource.m_269533_(EpicFightDamageTypeTags.GUARD_PUNCTURE) &&
                    !damageSource.m_269533_(EpicFightDamageTypeTags.UNBLOCKALBE) &&
                    mobPatch.getEntityState().getLevel() >= 1 && mobPatch.getEntityState().getLevel() <= 2) {

                // The cast needs the patch to be a CEHumanoidPatch, and the level from m_9236_()
                // is cast to ServerLevel, so this path needs the server-side level.
                CEHumanoidPatch<?> ceHumanoidPatch = (CEHumanoidPatch<?>) mobPatch;
                // 播放格挡效果
                ceHumanoidPatch.playGuardHitSound();
                // HIT_BLUNT is spawned with FRONT_OF_EYES and ZERO. Its last entity is the
                // source's m_7640_() when that is not null, otherwise m_7639_().
                HitParticleType blockedParticle = EpicFightParticles.HIT_BLUNT.get();
                blockedParticle.spawnParticleWithArgument((ServerLevel) ceHumanoidPatch.getOriginal().m_9236_(),
                        HitParticleType.FRONT_OF_EYES,
                        HitParticleType.ZERO,
                        ceHumanoidPatch.getOriginal(),
                        damageSource.m_7640_() == null ? damageSource.m_7639_() : damageSource.m_7640_());

                // 返回格挡结果（0伤害，格挡状态）
                return new AttackResult(AttackResult.ResultType.BLOCKED, 0);
            }

            // 无法格挡，返回原攻击结果
            return attackResult;
        };
    }

}
