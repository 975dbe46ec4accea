// Stand-in for Epic Fight's LivingEntityPatch: only what the essence mod calls, written from those calls.
package yesman.epicfight.world.capabilities.entitypatch;

import java.util.List;

import host.Out;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty.AttackPhaseProperty;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.api.utils.EntitySnapshot;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

/**
 * A living entity's patch: its action animation, whose time runs by its play speed each tick,
 * whose events fire as their time passes and whose attack phases hurt what stands in reach in
 * front during the contact window; its guard; its stun.
 */
public abstract class LivingEntityPatch<T extends LivingEntity> extends EntityPatch<T> {
    /**
     * Reach of a phase that follows the weapon (no collider of its own), before the entity's scale:
     * it covers the 3.0 blocks a dash of the mod stops short of its target.
     */
    private static final double WEAPON_REACH = 3.0;
    private final Animator animator = new Animator();
    private AttackResult.ResultType lastResult;

    public Animator getAnimator() {
        return this.animator;
    }

    /** The armature registered for the entity's type, or null. */
    public Armature getArmature() {
        return Armatures.forType(this.original.m_6095_());
    }

    public LivingEntity getTarget() {
        return null;
    }

    public void tick(LivingEvent.LivingTickEvent event) {
        AnimationPlayer player = this.animator.getPlayerFor(null);
        if (player.getRealAnimation() == null) return;
        StaticAnimation animation = player.getRealAnimation().get();
        int plays = player.plays();
        float from = player.getElapsedTime(), to = from + 0.05F * player.getPlaySpeed();
        player.setElapsedTime(to);
        boolean client = this.original.m_9236_().f_46443_, ending = to >= player.getEnd();
        float until = ending ? Float.MAX_VALUE : to;
        if (!client && animation instanceof AttackAnimation attack) {
            for (AttackAnimation.Phase phase : attack.phases) {
                if (from <= phase.contact && to >= phase.preDelay && player.plays() == plays) strike(phase, player);
            }
        }
        for (AnimationEvent.InTimeEvent e : animation.getEvents()) {
            if (e.time >= from && e.time < until && player.plays() == plays) e.fire(this, client);
        }
        for (AnimationPlayer.Timed t : List.copyOf(player.timed())) {
            if (t.time() >= from && t.time() < until && player.plays() == plays) t.task().run();
        }
        if (ending && player.plays() == plays) {
            if (animation.isLoop()) player.setElapsedTime(0.0F);
            else player.stop();
        }
    }

    /** One phase's hit on each living entity in reach in front of the attacker, once a play. */
    private void strike(AttackAnimation.Phase phase, AnimationPlayer player) {
        LivingEntity self = this.original;
        double reach = (phase.collider == null ? WEAPON_REACH : phase.collider.reach()) * self.m_6134_();
        int plays = player.plays();
        for (LivingEntity target : self.m_9236_().m_6443_(LivingEntity.class, self.m_20191_().m_82400_(reach), e -> e != self && e.m_6084_())) {
            if (player.plays() != plays) return;
            Vec3 flat = new Vec3(target.m_20185_() - self.m_20185_(), 0.0, target.m_20189_() - self.m_20189_());
            if (flat.length() > reach + target.m_20191_().m_82362_() / 2 || !inFront(self, target)) continue;
            if (!player.firstHit(phase, target)) continue;
            float damage = (float) self.m_21133_(Attributes.f_22281_);
            float impact = (float) self.m_21133_(EpicFightAttributes.IMPACT.get());
            ValueModifier dm = phase.getProperty(AttackPhaseProperty.DAMAGE_MODIFIER, null), im = phase.getProperty(AttackPhaseProperty.IMPACT_MODIFIER, null);
            if (dm != null) damage = dm.apply(damage);
            if (im != null) impact = im.apply(impact);
            StunType stun = player.stunType != null ? player.stunType : phase.getProperty(AttackPhaseProperty.STUN_TYPE, StunType.SHORT);
            EpicFightDamageSource source = attackSource(stun, impact * player.impactMultiplier, player);
            LivingEntityPatch<?> targetPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
            if (targetPatch != null) targetPatch.lastResult = null;
            boolean hurt = target.m_6469_(source, damage * player.damageMultiplier);
            AttackResult.ResultType result = targetPatch != null && targetPatch.lastResult != null ? targetPatch.lastResult
                    : hurt ? AttackResult.ResultType.SUCCESS : AttackResult.ResultType.MISSED;
            if (result != AttackResult.ResultType.SUCCESS) continue;
            SoundEvent sound = phase.getProperty(AttackPhaseProperty.HIT_SOUND, null);
            if (sound != null) playSound(sound, 1.0F, 1.0F);
            onHurtSomeone(target);
        }
    }

    /** Whether the other stands in the half space the entity faces. */
    private static boolean inFront(Entity e, Entity other) {
        double yaw = Math.toRadians(e.m_146908_());
        return -Math.sin(yaw) * (other.m_20185_() - e.m_20185_()) + Math.cos(yaw) * (other.m_20189_() - e.m_20189_()) >= 0;
    }

    protected EpicFightDamageSource attackSource(StunType stun, float impact, AnimationPlayer player) {
        DamageSource base = this.original instanceof Player p ? p.m_269291_().playerAttack(p) : this.original.m_269291_().m_269333_(this.original);
        return new EpicFightDamageSource(base).setStunType(stun).setBaseImpact(impact).setArmorNegation(player.armorNegation).addTags(player.tags);
    }

    /**
     * From LivingAttackEvent, before anything of the hit is applied: a guard blocks a melee hit from
     * the front (unless the hit punctures guards), and a hit that does not succeed is cancelled.
     */
    public void onAttacked(LivingAttackEvent event) {
        AttackResult result = tryHurt(event.getSource(), event.getAmount());
        this.lastResult = result.resultType;
        if (result.resultType != AttackResult.ResultType.SUCCESS) event.setCanceled(true);
    }

    /**
     * From LivingHurtEvent, before the damage: the hit staggers with its Epic Fight stun, or a short
     * one for a player's plain melee hit, unless it carries NO_STUN.
     */
    public void onHurt(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        StunType stun = source instanceof EpicFightDamageSource ef ? ef.getStunType() : source.m_7640_() instanceof Player ? StunType.SHORT : null;
        if (stun != null && !source.m_269533_(EpicFightDamageTypeTags.NO_STUN)) applyStun(stun, 0.0F);
    }

    public AttackResult tryHurt(DamageSource source, float amount) {
        Entity attacker = source.m_7639_();
        if (isGuarding() && source.m_7640_() instanceof LivingEntity && attacker != null && !source.m_269533_(EpicFightDamageTypeTags.GUARD_PUNCTURE)
                && !source.m_269533_(EpicFightDamageTypeTags.UNBLOCKALBE) && inFront(this.original, attacker)) {
            Out.line("hurt", this.original + " guarded " + source);
            onGuardHit(source);
            LivingEntityPatch<?> attackerPatch = EpicFightCapabilities.getEntityPatch(attacker, LivingEntityPatch.class);
            if (attackerPatch != null) {
                attackerPatch.onAttackBlocked(source, this);
                if (isParrying()) attackerPatch.onAttackParried(source, this);
            }
            return new AttackResult(AttackResult.ResultType.BLOCKED, 0.0F);
        }
        return new AttackResult(AttackResult.ResultType.SUCCESS, amount);
    }

    public boolean isGuarding() {
        return false;
    }

    /** A block so soon after raising the guard that it parries. */
    protected boolean isParrying() {
        return false;
    }

    /** This entity's guard took a hit. */
    protected void onGuardHit(DamageSource source) {
    }

    /** This entity's attack was guarded by the blocker. */
    public void onAttackBlocked(DamageSource source, LivingEntityPatch<?> blocker) {
    }

    /** This entity's attack was parried by the blocker. */
    public void onAttackParried(DamageSource source, LivingEntityPatch<?> blocker) {
    }

    /** This entity's attack hurt the target. */
    protected void onHurtSomeone(LivingEntity target) {
    }

    public void playAnimationSynchronized(AssetAccessor<? extends StaticAnimation> animation, float transitionTimeModifier) {
        play(animation);
    }

    public void playAnimationSynchronized(AssetAccessor<? extends StaticAnimation> animation, float transitionTimeModifier, ServerAnimationPacketProvider packetProvider) {
        play(animation);
    }

    private void play(AssetAccessor<? extends StaticAnimation> animation) {
        this.animator.getPlayerFor(null).play(animation);
        if (!this.original.m_9236_().f_46443_) Out.line("anim", this.original + " " + animation.id());
    }

    /** The hit animation for a stun, or null. */
    public AnimationManager.AnimationAccessor<? extends StaticAnimation> getHitAnimation(StunType stunType) {
        return null;
    }

    /** Staggers with the stun's hit animation unless Epic Fight's stun immunity holds; false when nothing plays. */
    public boolean applyStun(StunType stunType, float stunTime) {
        if (this.original.m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) return false;
        AnimationManager.AnimationAccessor<? extends StaticAnimation> hit = getHitAnimation(stunType);
        if (hit == null) return false;
        playAnimationSynchronized(hit, 0.0F);
        return true;
    }

    public EntityState getEntityState() {
        AnimationPlayer player = this.animator.getPlayerFor(null);
        if (player.getRealAnimation() == null) return new EntityState(0, 0);
        StaticAnimation animation = player.getRealAnimation().get();
        float t = player.getElapsedTime();
        int level = 0;
        if (animation instanceof AttackAnimation attack) {
            for (AttackAnimation.Phase p : attack.phases) {
                if (t >= p.start && t < p.recovery) level = t < p.preDelay ? 1 : t <= p.contact ? 2 : 3;
            }
        }
        return new EntityState(animation.getState(EntityState.HURT_LEVEL, this, t), level);
    }

    /** The facing the model turns to, this tick and the tick before. */
    public float getYRot() {
        return this.original.m_146908_();
    }

    public float getYRotO() {
        return this.original.f_19859_;
    }

    /** The model's turn to the entity's facing (the model faces -z, turned half round after). */
    public OpenMatrix4f getModelMatrix(float partialTicks) {
        float yaw = this.original.f_19859_ + (this.original.m_146908_() - this.original.f_19859_) * partialTicks;
        return OpenMatrix4f.createRotatorDeg(-yaw, Vec3f.Y_AXIS);
    }

    public void playSound(SoundEvent sound, float pitchMin, float pitchMax) {
        playSound(sound, 1.0F, pitchMin, pitchMax);
    }

    public void playSound(SoundEvent sound, float volume, float pitchMin, float pitchMax) {
        if (!this.original.m_9236_().f_46443_) Out.line("sound", sound + " at " + this.original);
    }

    /** The entity as it stands now, for an afterimage. */
    public EntitySnapshot<T> captureEntitySnapshot() {
        return new EntitySnapshot<>(this);
    }

    /** For the launcher's list: the current animation. */
    public String describe() {
        AssetAccessor<? extends StaticAnimation> current = this.animator.getPlayerFor(null).getRealAnimation();
        return current == null ? "" : " anim " + current.id();
    }

    /** Hands over the packet of a synchronized play; kept only. */
    public interface ServerAnimationPacketProvider {
    }
}
