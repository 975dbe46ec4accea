// Stand-in for Combat Evolution's CEHumanoidPatch: only what the essence mod calls, written from those calls.
package net.shelmarow.combat_evolution.ai;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.mojang.datafixers.util.Pair;

import host.Out;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.shelmarow.combat_evolution.effect.CEMobEffects;
import net.shelmarow.combat_evolution.effect.CEStunImmunityEffect;
import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.world.capabilities.entitypatch.Factions;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.CapabilityItem.WeaponCategory;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

/**
 * A humanoid mob's patch: its motions and behaviour tree are the ones set for the held weapon's
 * category (COMMON style); stamina falls with the hits it takes, breaks at zero and refills;
 * Combat Evolution's stun immunities keep staggers out up to their level.
 */
public abstract class CEHumanoidPatch<T extends PathfinderMob> extends MobPatch<T> {
    /** Ticks after the last action before stamina refills while COMMON. */
    private static final int REGEN_DELAY = 60;
    protected final Map<WeaponCategory, Map<CapabilityItem.Styles, Set<Pair<LivingMotions, AnimationAccessor<? extends StaticAnimation>>>>> weaponLivingMotions = new HashMap<>();
    protected final Map<WeaponCategory, Map<CapabilityItem.Styles, List<AnimationAccessor<? extends StaticAnimation>>>> guardHitMotions = new HashMap<>();
    protected final Map<WeaponCategory, Map<CapabilityItem.Styles, CECombatBehaviors.Builder<MobPatch<?>>>> weaponAttackMotions = new HashMap<>();
    /** The tick of the last hit taken or stamina spent. */
    protected int lastActionTime;
    private float stamina;
    private StaminaStatus staminaStatus = StaminaStatus.COMMON;
    private WeaponCategory category;
    private CECombatBehaviors<MobPatch<?>> behaviors;
    private LivingMotions motion = LivingMotions.IDLE;

    protected CEHumanoidPatch(Factions faction) {
        super(faction);
    }

    @Override
    public void attach(T entity) {
        super.attach(entity);
        setWeaponMotions();
        this.stamina = getMaxStamina();
    }

    /** Fills the three motion maps. */
    protected void setWeaponMotions() {
    }

    @Override
    public void tick(LivingEvent.LivingTickEvent event) {
        super.tick(event);
        if (this.original.m_9236_().f_46443_) return;
        WeaponCategory held = CapabilityItem.getWeaponCategory(this.original.m_21205_());
        if (held != this.category) {
            this.category = held;
            CECombatBehaviors.Builder<MobPatch<?>> tree = held == null ? null : this.weaponAttackMotions.getOrDefault(held, Map.of()).get(CapabilityItem.Styles.COMMON);
            this.behaviors = tree == null ? null : tree.build(this);
        }
        tickStamina();
        LivingMotions now = this.original.m_21224_() ? LivingMotions.DEATH : isGuarding() ? LivingMotions.BLOCK
                : this.original.m_20184_().f_82479_ * this.original.m_20184_().f_82479_ + this.original.m_20184_().f_82481_ * this.original.m_20184_().f_82481_ > 1.0E-4
                ? (getTarget() != null ? LivingMotions.CHASE : LivingMotions.WALK) : LivingMotions.IDLE;
        if (now == LivingMotions.DEATH && this.motion != now && motionAnimation(now) != null) playAnimationSynchronized(motionAnimation(now), 0.0F);
        this.motion = now;
        if (this.behaviors != null && now != LivingMotions.DEATH) this.behaviors.tick(this.staminaStatus == StaminaStatus.COMMON);
    }

    private AnimationAccessor<? extends StaticAnimation> motionAnimation(LivingMotions motion) {
        Set<Pair<LivingMotions, AnimationAccessor<? extends StaticAnimation>>> set = this.weaponLivingMotions.getOrDefault(this.category, Map.of()).get(CapabilityItem.Styles.COMMON);
        if (set != null) for (Pair<LivingMotions, AnimationAccessor<? extends StaticAnimation>> p : set) if (p.getFirst() == motion) return p.getSecond();
        return null;
    }

    public CECombatBehaviors<MobPatch<?>> getBehaviors() {
        return this.behaviors;
    }

    // ---- stamina ----

    public float getStamina() {
        return this.stamina;
    }

    public void setStamina(float stamina) {
        this.stamina = stamina;
    }

    public float getMaxStamina() {
        return (float) this.original.m_21133_(EpicFightAttributes.MAX_STAMINA.get());
    }

    public StaminaStatus getStaminaStatus() {
        return this.staminaStatus;
    }

    /** Refills by STAMINA_REGEN hundredths of the maximum a tick: while COMMON only after a rest, while BREAK until full. */
    private void tickStamina() {
        float max = getMaxStamina(), regen = (float) this.original.m_21133_(EpicFightAttributes.STAMINA_REGEN.get()) * max / 100.0F;
        if (this.staminaStatus == StaminaStatus.COMMON) {
            if (this.original.f_19797_ - this.lastActionTime > REGEN_DELAY) this.stamina = Math.min(max, this.stamina + regen);
        } else if ((this.stamina += regen) >= max) {
            this.stamina = max;
            this.staminaStatus = StaminaStatus.COMMON;
        }
    }

    /** Spends stamina while COMMON; at zero or below it breaks. */
    public void dealStaminaDamage(DamageSource damageSource, float amount) {
        if (this.staminaStatus != StaminaStatus.COMMON) return;
        this.stamina -= amount;
        this.lastActionTime = this.original.f_19797_;
        if (this.stamina <= 0.0F) {
            this.staminaStatus = StaminaStatus.BREAK;
            onBreak(damageSource);
        }
    }

    /** Stamina broke: the mob is neutralized. */
    public void onBreak(DamageSource damageSource) {
        applyStun(StunType.NEUTRALIZE, 0.0F);
    }

    /** The share of a hit's impact that reaches stamina: all of it. */
    public float getHurtImpactPercent(DamageSource damageSource) {
        return 1.0F;
    }

    /** A hit that hurt the mob costs stamina: its impact, else half a point. */
    public void onCommonHurt(DamageSource damageSource) {
        float percent = getHurtImpactPercent(damageSource);
        dealStaminaDamage(damageSource, (damageSource instanceof EpicFightDamageSource ef ? ef.calculateImpact() : 0.5F) * percent);
    }

    // ---- hits, guard, stun ----

    @Override
    public AttackResult tryHurt(DamageSource source, float amount) {
        AttackResult result = super.tryHurt(source, amount);
        if (result.resultType == AttackResult.ResultType.SUCCESS && this.behaviors != null) result = this.behaviors.hurt(source, result);
        if (result.resultType == AttackResult.ResultType.SUCCESS) onCommonHurt(source);
        return result;
    }

    @Override
    public boolean isGuarding() {
        return this.behaviors != null && this.behaviors.isGuarding();
    }

    @Override
    protected void onGuardHit(DamageSource source) {
        playGuardHitSound();
        List<AnimationAccessor<? extends StaticAnimation>> hits = this.guardHitMotions.getOrDefault(this.category, Map.of()).get(CapabilityItem.Styles.COMMON);
        if (hits != null && !hits.isEmpty()) playAnimationSynchronized(hits.get(this.original.m_217043_().m_188503_(hits.size())), 0.0F);
        this.behaviors.onGuardHit(source);
    }

    public void playGuardHitSound() {
        Out.line("sound", "guard hit at " + this.original);
    }

    @Override
    public void onAttackBlocked(DamageSource source, LivingEntityPatch<?> blocker) {
        if (this.behaviors != null) this.behaviors.onBlocked(blocker);
    }

    @Override
    protected void onHurtSomeone(LivingEntity target) {
        if (this.behaviors != null) this.behaviors.onHit(target);
    }

    /** Combat Evolution's stun immunities keep out the stuns up to their level. */
    @Override
    public boolean applyStun(StunType stunType, float stunTime) {
        for (MobEffect effect : this.original.m_21221_().keySet()) {
            if (effect instanceof CEStunImmunityEffect immunity && immunity.level() >= stunType.level()) return false;
        }
        return super.applyStun(stunType, stunTime);
    }

    /** BYPASS_GUARD_EFFECT makes the mob's hits go through guards. */
    @Override
    protected EpicFightDamageSource attackSource(StunType stun, float impact, AnimationPlayer player) {
        EpicFightDamageSource source = super.attackSource(stun, impact, player);
        if (this.original.m_21023_(CEMobEffects.BYPASS_GUARD_EFFECT.get())) source.addTags(Set.of(EpicFightDamageTypeTags.GUARD_PUNCTURE));
        return source;
    }

    @Override
    public String describe() {
        String anim = super.describe();
        return (anim.isEmpty() ? " motion " + this.motion : anim) + String.format(Locale.ROOT, " stamina %.1f/%.1f", this.stamina, getMaxStamina())
                + (this.staminaStatus == StaminaStatus.COMMON ? "" : " " + this.staminaStatus);
    }
}
