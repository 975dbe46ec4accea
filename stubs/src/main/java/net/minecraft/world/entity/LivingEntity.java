// Stand-in for Minecraft's LivingEntity: health, attributes, effects, equipment, hurt and death, plain gravity.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import host.Out;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
    /** Invisible while the invisibility effect lasts, set each server tick and seen by the client copy. */
    private static final EntityDataAccessor<Boolean> DATA_INVISIBLE_ID = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135035_);

    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTime;
    private float lastHurt;
    private float yHeadRot, yBodyRot;

    /** yBodyRotO */
    public float f_20884_;
    /** yHeadRotO */
    public float f_20886_;
    /** dead */
    protected boolean f_20890_;
    /** deathTime */
    public int f_20919_;
    /** hurtTime */
    public int hurtTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        Map<Attribute, Double> base = new LinkedHashMap<>();
        base.put(Attributes.f_22276_, Attributes.f_22276_.getDefaultValue());
        base.put(Attributes.f_22278_, Attributes.f_22278_.getDefaultValue());
        base.put(Attributes.f_22279_, Attributes.f_22279_.getDefaultValue());
        base.put(Attributes.f_22284_, Attributes.f_22284_.getDefaultValue());
        if (supplier != null) base.putAll(supplier.values());
        base.forEach((a, v) -> this.attributes.put(a, new AttributeInstance(a, v)));
        m_21153_(m_21233_());
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F);
        this.f_19804_.m_135372_(DATA_INVISIBLE_ID, false);
    }

    /** getAttribute: null when the type has none */
    public AttributeInstance getAttribute(Attribute attribute) {
        return this.attributes.get(attribute);
    }

    /** getAttributeValue */
    public double m_21133_(Attribute attribute) {
        AttributeInstance i = this.attributes.get(attribute);
        return i == null ? attribute.getDefaultValue() : i.getValue();
    }

    // ---- health ----

    /** getHealth */
    public float m_21223_() {
        return this.f_19804_.m_135370_(DATA_HEALTH_ID);
    }

    /** setHealth, within 0 and the maximum */
    public void m_21153_(float health) {
        this.f_19804_.m_135381_(DATA_HEALTH_ID, Math.max(0.0F, Math.min(health, m_21233_())));
    }

    /** getMaxHealth */
    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    /** isDeadOrDying */
    public boolean m_21224_() {
        return m_21223_() <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && m_21223_() > 0.0F;
    }

    /** getScale */
    public float m_6134_() {
        // Fixed at 1 here, even for a baby, where Minecraft gives 0.5.
        return 1.0F;
    }

    // ---- hurt and death ----

    /**
     * hurt: refused while invulnerable to the source, dead, or within the invulnerability window
     * for no more damage than the last hit; then LivingAttackEvent may stop it (a guard, a miss)
     * before anything is applied; then actuallyHurt.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
        float applied = amount;
        if (this.f_19802_ > 10 && amount <= this.lastHurt) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (this.f_19802_ > 10) {
            applied = amount - this.lastHurt;
        } else {
            this.f_19802_ = 20;
            this.hurtTime = 10;
        }
        this.lastHurt = amount;
        if (source.m_7639_() instanceof LivingEntity attacker) {
            this.lastHurtByMob = attacker;
            this.lastHurtByMobTime = this.f_19797_;
        }
        m_6475_(source, applied);
        // No totem check runs before dying here, unlike Minecraft's hurt, where a held totem of
        // undying cancels the death.
        if (m_21224_()) m_6667_(source);
        return true;
    }

    /** actuallyHurt: LivingHurtEvent may change or cancel the amount */
    protected void m_6475_(DamageSource source, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0) return;
        float before = m_21223_();
        // Takes the full amount, with none of the armor, resistance or absorption reduction of
        // Minecraft's actuallyHurt.
        m_21153_(before - event.getAmount());
        Out.line("hurt", this + " took " + fmt(event.getAmount()) + " (" + source + "), health " + fmt(before) + " -> " + fmt(m_21223_()));
    }

    private static String fmt(float f) {
        return String.format(java.util.Locale.ROOT, "%.1f", f);
    }

    /** causeFallDamage: a point for each block past three */
    @Override
    public boolean m_142535_(float fallDistance, float damageMultiplier, DamageSource source) {
        int damage = (int) Math.ceil((fallDistance - 3.0F) * damageMultiplier);
        return damage > 0 && m_6469_(source, damage);
    }

    /** getLastHurtByMob */
    public LivingEntity m_21188_() {
        return this.lastHurtByMob;
    }

    /** die: LivingDeathEvent, then the loot drops */
    public void m_6667_(DamageSource source) {
        if (m_213877_() || this.f_20890_) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        this.f_20890_ = true;
        Out.line("death", this + " (" + source + ")");
        if (!m_9236_().f_46443_) {
            boolean byPlayer = source.m_7639_() instanceof Player;
            // Here looting is always 0, no LivingDropsEvent is posted, and all three drop hooks
            // are empty, where Minecraft rolls the loot table and drops equipment.
            m_7625_(source, byPlayer);
            m_7472_(source, 0, byPlayer);
            m_5907_();
        }
    }

    /** dropFromLootTable */
    protected void m_7625_(DamageSource source, boolean hitByPlayer) {
    }

    /** dropCustomDeathLoot */
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    /** dropEquipment */
    protected void m_5907_() {
    }

    /** tickDeath: removed 20 ticks after dying */
    protected void m_6153_() {
        ++this.f_20919_;
        if (this.f_20919_ >= 20 && !m_9236_().f_46443_ && !m_213877_()) m_142687_(RemovalReason.KILLED);
    }

    /** kill, as the /kill command does */
    public void kill() {
        m_6469_(m_269291_().genericKill(), Float.MAX_VALUE);
    }

    // ---- effects ----

    /** addEffect: refused when canBeAffected says no */
    public boolean m_7292_(MobEffectInstance effect) {
        if (!m_7301_(effect)) return false;
        m_147207_(effect, null);
        return true;
    }

    /** forceAddEffect */
    public void m_147207_(MobEffectInstance effect, Entity source) {
        // An effect already held is replaced outright and no effect attribute modifiers are
        // applied; Minecraft merges the new instance into the old one through update.
        this.activeEffects.put(effect.m_19544_(), effect);
        if (!m_9236_().f_46443_) {
            Out.line("effect", this + " " + BuiltInRegistries.MOB_EFFECT.m_7981_(effect.m_19544_()) + " for " + effect.getDuration()
                    + " ticks, level " + effect.getAmplifier());
        }
    }

    /** canBeAffected */
    public boolean m_7301_(MobEffectInstance effect) {
        // Always true here; Minecraft refuses regeneration and poison for undead mobs.
        return true;
    }

    /** removeEffect */
    public boolean m_21195_(MobEffect effect) {
        return this.activeEffects.remove(effect) != null;
    }

    /** hasEffect */
    public boolean m_21023_(MobEffect effect) {
        return this.activeEffects.containsKey(effect);
    }

    /** getActiveEffectsMap */
    public Map<MobEffect, MobEffectInstance> m_21221_() {
        return this.activeEffects;
    }

    // ---- equipment ----

    /** getItemBySlot */
    public ItemStack m_6844_(EquipmentSlot slot) {
        return this.equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    /** setItemSlot */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        this.equipment.put(slot, stack);
    }

    /** hasItemInSlot */
    public boolean m_21033_(EquipmentSlot slot) {
        return !m_6844_(slot).m_41619_();
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    // ---- rotation ----

    @Override
    public float getYHeadRot() {
        return this.yHeadRot;
    }

    @Override
    public void m_5616_(float rot) {
        this.yHeadRot = rot;
    }

    @Override
    public void m_5618_(float rot) {
        this.yBodyRot = rot;
    }

    /** yBodyRot */
    public float getYBodyRot() {
        return this.yBodyRot;
    }

    // ---- ticking ----

    /**
     * tick: LivingTickEvent first (cancelling skips the tick), then effects, movement, and the
     * death count once health is gone.
     */
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        this.f_20884_ = this.yBodyRot;
        this.f_20886_ = this.yHeadRot;
        if (this.f_19802_ > 0) --this.f_19802_;
        if (this.hurtTime > 0) --this.hurtTime;
        if (!m_9236_().f_46443_) {
            this.activeEffects.values().removeIf(e -> !e.tickDown());
            this.f_19804_.m_135381_(DATA_INVISIBLE_ID, m_21023_(MobEffects.f_19609_));
            detectEquipmentUpdates();
            if (this.lastHurtByMob != null && this.f_19797_ - this.lastHurtByMobTime > 100) this.lastHurtByMob = null;
        }
        aiStep();
        if (m_21224_()) m_6153_();
    }

    /** An item put in or taken from a slot adds or takes away its modifiers for that slot, checked each tick. */
    private void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack last = this.lastEquipment.getOrDefault(slot, ItemStack.EMPTY);
            ItemStack now = m_6844_(slot).m_41619_() ? ItemStack.EMPTY : m_6844_(slot);
            // A change is seen only when the slot holds a different stack object, and no
            // LivingEquipmentChangeEvent is posted; Minecraft keeps a copy of the last stack and
            // compares contents.
            if (now == last) continue;
            last.getAttributeModifiers(slot).forEach((a, m) -> {
                if (getAttribute(a) != null) getAttribute(a).removeModifier(m.getId());
            });
            now.getAttributeModifiers(slot).forEach((a, m) -> {
                if (getAttribute(a) != null) getAttribute(a).addModifier(m);
            });
            this.lastEquipment.put(slot, now);
        }
    }

    /** aiStep: server-side AI, then the entity moves by its velocity under gravity and drag */
    public void aiStep() {
        if (!m_9236_().f_46443_ && !m_21224_()) serverAiStep();
        if (m_9236_().f_46443_) return;
        Vec3 v = m_20184_();
        if (!isNoGravity()) v = v.m_82520_(0, -0.08, 0);
        m_6478_(MoverType.SELF, v);
        Vec3 after = m_20184_();
        // Ground drag is a flat 0.6 with no block friction; Minecraft multiplies the block's
        // friction by 0.91, giving 0.546 on most blocks.
        double drag = onGround() ? 0.6 : 0.91;
        m_20334_(after.f_82479_ * drag, isNoGravity() ? after.f_82480_ * 0.91 : (onGround() ? 0 : v.f_82480_ * 0.98), after.f_82481_ * drag);
    }

    /** The server-side AI of this entity; mobs run their goals and navigation here. */
    protected void serverAiStep() {
    }

    @Override
    public boolean m_20145_() {
        return this.f_19804_.m_135370_(DATA_INVISIBLE_ID);
    }

    /** Health, and each equipment slot's stack by slot name. */
    @Override
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Only health and equipment are saved here; Minecraft also saves effects and attributes,
        // and a Mob keeps its gear in ArmorItems and HandItems lists.
        tag.m_128350_("Health", m_21223_());
        CompoundTag gear = new CompoundTag();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (!m_6844_(slot).m_41619_()) gear.m_128365_(slot.name(), m_6844_(slot).save(new CompoundTag()));
        }
        tag.m_128365_("Equipment", gear);
        return super.saveWithoutId(tag);
    }

    /** The equipment comes back before the entity's own data is read. */
    @Override
    public void load(CompoundTag tag) {
        CompoundTag gear = tag.getCompound("Equipment");
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (gear.m_128441_(slot.name())) m_8061_(slot, ItemStack.of(gear.getCompound(slot.name())));
        }
        super.load(tag);
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
