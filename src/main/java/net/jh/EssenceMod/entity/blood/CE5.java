/*
 * A boss entity built on CEBossEntity that feeds the tick and tracking hooks it receives into a
 * CE5MusicController, which owns each player's music. Each tick it counts the ticks without a live
 * target, to stop or resume the music, and it teleports beside a target whose height differs by 20
 * or more. A boolean in persistent data lets m_6475_ cut one blow per round down to the 60% health
 * line and drain the CE5Patch stamina, and m_8119_ clears that flag again. Its death path drops
 * one custom loot table as protected item entities, with customLootDropped shared by m_6153_ and
 * m_142687_ so the drop happens once.
 */
package net.jh.EssenceMod.entity.blood;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.common.ForgeMod;
import net.shelmarow.combat_evolution.ai.CEBossEntity;
import net.shelmarow.combat_evolution.ai.StaminaStatus;
import net.shelmarow.combat_evolution.ai.util.CEPatchUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

/**
 * 首领 C.E. 5。EpicFight CEBossEntity，使用 CE5Patch。
 */
public class CE5 extends CEBossEntity {

    /**
     * One controller per boss instance, so each boss runs its own music session under its own
     * random UUID.
     */
    private final CE5MusicController musicController = new CE5MusicController();

    public static AttributeSupplier.Builder createAttributes() {
        // MAX_STAMINA 70 sets the stamina pool that forceNeutralize drains on top of the base
        // builder from Mob.m_21552_().
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 420)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22284_, 6.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(ForgeMod.STEP_HEIGHT_ADDITION.get(), 1.0)
                .m_22268_(EpicFightAttributes.IMPACT.get(), 1.0)
                .m_22268_(EpicFightAttributes.MAX_STAMINA.get(), 70.0)
                .m_22268_(EpicFightAttributes.STAMINA_REGEN.get(), 1.0);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take precedence: a mob that hurt the boss outranks players at 1 and the
        // filtered mobs at 2.
        this.f_21346_.m_25352_(0, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // 非敌对 Mob（不含怪物及同类）
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Mob.class, 10, true, false,
                (targetEntity) -> !(targetEntity instanceof Enemy) && targetEntity.getClass() != this.getClass()));
    }

    public CE5(EntityType<? extends PathfinderMob> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.ceBossEvent.setDisplayType("[EssenceMod:CE5]");
    }

    @Override
    public void m_6457_(@NotNull ServerPlayer pPlayer) {
        super.m_6457_(pPlayer);
        // Adds the player to the controller's seen set, so music can start for them now or later.
        musicController.onSeenByPlayer(pPlayer);
    }

    @Override
    public void m_6452_(@NotNull ServerPlayer pPlayer) {
        super.m_6452_(pPlayer);
        // The controller sends this player a REMOVE packet even if they never had music playing.
        musicController.onUnseenByPlayer(pPlayer);
    }

    /** 进入二阶段时调用。 */
    public void onPhase2Start() {
        // Only moves the flag one way. m_8119_ sets it back to false on every server tick while
        // health is at or above 90%.
        musicController.setPhase2Active(true);
    }

    @Override
    public float m_6134_() {
        return 1.9F;
    }

    /** 免疫凋零。 */
    @Override
    public boolean m_7301_(@NotNull MobEffectInstance pEffectInstance) {
        // Rejects only this one effect type; every other effect still goes through the parent's
        // check.
        if (pEffectInstance.m_19544_() == MobEffects.f_19615_)
            return false;
        return super.m_7301_(pEffectInstance);
    }

    /** 不受坠落伤害 */
    @Override
    public boolean m_142535_(float fallDistance, float damageMultiplier, @NotNull DamageSource damageSource) {
        return false;
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Server side only, and only for sources of type DamageTypes.f_268612_: radius 1 covers x
        // and z from -1 to 1 and y from 0 to 2, so 27 positions. Air is skipped, as is any block
        // whose m_60800_ value is negative. Blocks are broken before super runs, so they are gone
        // even if the parent then rejects the damage.
        if (!m_9236_().f_46443_ && source.m_276093_(DamageTypes.f_268612_)) {
            BlockPos center = m_20183_();
            int radius = 1;
            for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, 0, -radius), center.m_7918_(radius, 2, radius))) {
                BlockState state = m_9236_().m_8055_(pos);
                if (!state.m_60795_() && state.m_60800_(m_9236_(), pos) >= 0.0F) {
                    m_9236_().m_46953_(pos, true, this);
                }
            }
        }
        return super.m_6469_(source, amount);
    }

    // ── 目标消失时停播；与目标高度差过大时瞬移（20 tick 冷却） ─────────

    private static final int NO_TARGET_STOP_TICKS = 100;
    /**
     * Count of consecutive m_8024_ calls without a live target, clamped at NO_TARGET_STOP_TICKS.
     */
    private int noTargetTicks = 0;

    private static final double TELEPORT_Y_THRESHOLD = 20.0;
    /** 瞬移后的冷却 tick 数 */
    private static final int TELEPORT_COOLDOWN_TICKS = 20;
    /**
     * Counts down once per m_8024_ call; teleporting is allowed again when it reaches 0.
     */
    private int teleportCooldown = 0;

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // Decrementing first means a cooldown of 20 lets the next teleport happen on the 20th call
        // after the last one.
        if (teleportCooldown > 0) teleportCooldown--;

        // 目标检测计数
        LivingEntity musicTarget = m_5448_();
        // After 100 straight calls without a live target the music stops. The controller ignores
        // the repeated stop calls that follow, because they would otherwise arrive every tick.
        if (musicTarget == null || !musicTarget.m_6084_()) {
            noTargetTicks++;
            if (noTargetTicks >= NO_TARGET_STOP_TICKS) {
                noTargetTicks = NO_TARGET_STOP_TICKS; // 防溢出
                musicController.stopForNoTarget();
            }
        } else {
            // Any live target resets the count. resumeAfterNoTarget does nothing unless the music
            // was stopped, and the controller starts out stopped, so the first target starts the
            // music.
            noTargetTicks = 0;
            musicController.resumeAfterNoTarget();
        }

        // 瞬移到目标：高度差超阈值 → 20tick 冷却保护
        if (!m_9236_().f_46443_ && teleportCooldown <= 0) {
            LivingEntity target = m_5448_();
            if (target != null && target.m_6084_()) {
                double dy = Math.abs(target.m_20186_() - this.m_20186_());
                // Example: boss at y=64 and target at y=90 gives dy=26, which is at or above 20,
                // so it teleports and sets the cooldown to 20.
                if (dy >= TELEPORT_Y_THRESHOLD) {
                    teleportToTarget(target);
                    teleportCooldown = TELEPORT_COOLDOWN_TICKS;
                }
            }
        }
    }

    /** 瞬移到目标身边的随机位置 */
    private void teleportToTarget(LivingEntity target) {
        if (!(m_9236_() instanceof ServerLevel serverLevel)) return;
        // The angle is uniform over a full circle and the distance lies between 2.0 and 3.5, so
        // angle 0 with distance 2 lands at target x+2 and the target's z. The y is the target's
        // own, with no ground check.
        double angle    = f_19796_.m_188500_() * Math.PI * 2;
        double distance = 2.0 + f_19796_.m_188500_() * 1.5;
        double tx = target.m_20185_() + Math.cos(angle) * distance;
        double ty = target.m_20186_();
        double tz = target.m_20189_() + Math.sin(angle) * distance;

        // Particles are sent before m_6021_ so the first burst marks the old position; the second
        // burst and the sound use the new one.
        serverLevel.m_8767_(ParticleTypes.f_123762_,
                m_20185_(), m_20186_() + m_20206_() * 0.5, m_20189_(), 40, 0.5, 0.5, 0.5, 0.05);
        m_6021_(tx, ty, tz);
        serverLevel.m_8767_(ParticleTypes.f_123755_,
                m_20185_(), m_20186_() + m_20206_() * 0.5, m_20189_(), 40, 0.5, 0.5, 0.5, 0.05);
        serverLevel.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0F, 1.0F);
    }

    private void equipCustomArmor(String path, net.minecraft.world.entity.EquipmentSlot slot) {
        net.minecraft.resources.ResourceLocation rl = net.minecraft.resources.ResourceLocation.parse(path);
        net.minecraft.world.item.Item item = m_9236_().m_9598_()
                .m_175515_(net.minecraft.core.registries.Registries.f_256913_)
                .m_7745_(rl);
        // The registry lookup does not return null for an unknown id here, so both null and
        // Items.f_41852_ are treated as not found and leave the slot unchanged.
        if(item != null && item != Items.f_41852_) {
            this.m_8061_(slot, new net.minecraft.world.item.ItemStack(item));
        }
    }

    private void populateDefaultEquipment() {
        net.minecraft.core.Registry<net.minecraft.world.item.Item> reg =
                m_9236_().m_9598_().m_175515_(net.minecraft.core.registries.Registries.f_256913_);

        net.minecraft.resources.ResourceLocation mainHandId = net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(
                "essence", "withered_greataxe");
        net.minecraft.world.item.Item weapon = reg.m_7745_(mainHandId);
        // If the main-hand item cannot be resolved the method returns early, so the off hand and
        // all four armor slots are left untouched too.
        if(weapon == null || weapon == Items.f_41852_) return;
        this.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND,
                new net.minecraft.world.item.ItemStack(weapon));

        // Same id as the main hand, so both hands get the same axe.
        net.minecraft.resources.ResourceLocation offHandId = net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(
                "essence", "withered_greataxe");
        net.minecraft.world.item.Item offHandWeapon = reg.m_7745_(offHandId);
        if(offHandWeapon != null && offHandWeapon != Items.f_41852_) {
            this.m_8061_(net.minecraft.world.entity.EquipmentSlot.OFFHAND,
                    new net.minecraft.world.item.ItemStack(offHandWeapon));
        }

        equipCustomArmor("essence:wither_helmet", net.minecraft.world.entity.EquipmentSlot.HEAD);
        equipCustomArmor("essence:wither_chestplate", net.minecraft.world.entity.EquipmentSlot.CHEST);
        equipCustomArmor("essence:wither_leggings", net.minecraft.world.entity.EquipmentSlot.LEGS);
        equipCustomArmor("essence:wither_boots", net.minecraft.world.entity.EquipmentSlot.FEET);
    }

    @Override
    public SpawnGroupData m_6518_(@NotNull ServerLevelAccessor world, @NotNull DifficultyInstance difficulty,
            @NotNull MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag tag) {
        // Super runs first, so this equipment overwrites anything the parent placed in these
        // slots.
        SpawnGroupData data = super.m_6518_(world, difficulty, spawnType, spawnGroupData, tag);
        populateDefaultEquipment();
        return data;
    }

    // ── 中立化：90% 重置标记 + 换回 Phase1 音乐；跌至 60% 强制中立化 ──

    private static final float NEUTRALIZE_HEALTH_PERCENT = 0.6F;
    // 低于此阈值后不再触发
    private static final float NEUTRALIZE_MIN_HEALTH_PERCENT = 0.55F;
    /**
     * Boolean in persistent data: true once the 60% cut has been used this round.
     */
    private static final String NEUTRALIZE_USED_KEY = "ce5_neutralize_used";

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The flag and the music are handled on the server only.
        if (m_9236_().f_46443_) return;
        CompoundTag data = getPersistentData();
        // Example: 380 of 400 gives 0.95, which clears the flag and asks the controller to go back
        // to phase 1 music. The controller ignores the request when phase 1 is already active, so
        // repeating it every tick sends nothing.
        float ratio = m_21223_() / m_21233_();
        // 回到 90% 以上 → 重置中立化标记 + 换回 Phase1 音乐
        if (ratio >= 0.9) {
            // The flag sits in persistent data, so the once-per-round rule holds across reloads.
            data.m_128379_(NEUTRALIZE_USED_KEY, false);
            musicController.setPhase2Active(false);
        }
        // 每秒维护一次音乐听众
        if (f_19797_ % 20 == 0) {
            // The controller's only periodic upkeep; between these calls it changes only on seen,
            // unseen, target and phase events.
            musicController.tick();
        }
    }

    @Override
    public void m_6475_(@NotNull DamageSource pDamageSource, float pAmount) {
        if (!m_9236_().f_46443_) {
            CompoundTag data = getPersistentData();
            // 当前高于 55% 且本次伤害将跌破 60% 时触发，每轮仅一次
            float ratio = m_21223_() / m_21233_();
            // The window needs an unused flag, a health ratio above 0.55, and a blow that would
            // leave health at or below 60% of max.
            boolean inNeutralizeWindow = !data.m_128471_(NEUTRALIZE_USED_KEY)
                    && ratio > NEUTRALIZE_MIN_HEALTH_PERCENT
                    && m_21223_() - pAmount <= m_21233_() * NEUTRALIZE_HEALTH_PERCENT;
            if (inNeutralizeWindow) {
                // Example with max 400 (60% is 240): at 300, a hit of 100 is cut to 60 and leaves
                // exactly 240. At 230 (ratio 0.575) any hit gives max(230-240, 0)=0, so the whole
                // blow is absorbed.
                pAmount = Math.max(m_21223_() - m_21233_() * NEUTRALIZE_HEALTH_PERCENT, 0);
                data.m_128379_(NEUTRALIZE_USED_KEY, true);
                forceNeutralize();
            }
        }
        // The possibly reduced amount is what the parent applies.
        super.m_6475_(pDamageSource, pAmount);
    }

    private void forceNeutralize() {
        if (!(m_9236_() instanceof ServerLevel)) return;
        CE5Patch patch = EpicFightCapabilities.getEntityPatch(this, CE5Patch.class);
        // Acts only in the COMMON stamina status. The damage is the remaining stamina plus 1, so
        // it always takes stamina below zero whatever is left.
        if (patch != null && CEPatchUtils.getStaminaStatus(patch) == StaminaStatus.COMMON) {
            float leftStamina = CEPatchUtils.getStamina(patch);
            patch.dealStaminaDamage(null, Math.max(leftStamina, 0) + 1);
        }
    }

    // ── 是否可无视硬直免疫 ────────────────────────────
    private boolean canBypassStunImmunity = false;
    public boolean isCanBypassStunImmunity() { return canBypassStunImmunity; }
    public void setCanBypassStunImmunity(boolean v) { canBypassStunImmunity = v; }

    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        // Runs after super has read the saved data, so saved gear is kept and the default set is
        // only added when the main hand is empty.
        super.m_7378_(tag);
        if (this.m_6844_(net.minecraft.world.entity.EquipmentSlot.MAINHAND).m_41619_()) {
            populateDefaultEquipment();
        }
    }

    @Override
    public void m_6667_(@NotNull DamageSource damageSource) {
        super.m_6667_(damageSource);
    }

    @Override
    protected void m_6153_() {
        // The counter goes up on both sides, but only the non-client side (m_5776_ false) drops
        // loot and removes the entity. The equality test makes that branch run once.
        ++this.f_20919_;
        // 死亡后 30 tick（1.5秒）移除 → 触发 dropCustomLootTableDrops()
        if (this.f_20919_ == 30 && !this.m_9236_().m_5776_()) {
            if (!customLootDropped) {
                customLootDropped = true;
                dropCustomLootTableDrops();
            }
            // customLootDropped is already true here, so the drop check in m_142687_ does not drop
            // a second time.
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    /**
     * Empty override, so nothing the parent does in this hook runs; loot comes only from
     * dropCustomLootTableDrops.
     */
    @Override
    protected void m_7625_(@NotNull net.minecraft.world.damagesource.DamageSource damageSource, boolean hitByPlayer) {
    }

    private static final ResourceLocation CUSTOM_DEATH_LOOT_TABLE =
            ResourceLocation.fromNamespaceAndPath("essence", "entities/blood");
    /**
     * Not saved, so it only guards against a second drop within one entity's lifetime.
     */
    private boolean customLootDropped = false;

    @Override
    public void m_142687_(@NotNull net.minecraft.world.entity.Entity.RemovalReason reason) {
        // 确保死亡掉落不被遗漏
        if (!customLootDropped && m_21223_() <= 0 && !this.m_9236_().f_46443_) {
            customLootDropped = true;
            dropCustomLootTableDrops();
        }
        super.m_142687_(reason);
    }

    private void dropCustomLootTableDrops() {
        if (!(m_9236_() instanceof ServerLevel serverLevel)) return;
        // The table is resolved on the server through m_278653_ using CUSTOM_DEATH_LOOT_TABLE.
        LootTable lootTable = serverLevel.m_7654_().m_278653_().m_278676_(CUSTOM_DEATH_LOOT_TABLE);
        LootParams.Builder paramsBuilder = new LootParams.Builder(serverLevel)
                .m_287286_(LootContextParams.f_81455_, this)
                .m_287286_(LootContextParams.f_81460_, this.m_20182_())
                .m_287286_(LootContextParams.f_81457_, this.m_269291_().m_269264_());

        net.minecraft.world.entity.Entity attacker = this.m_21188_();
        // The attacker parameters are optional. A Player attacker also adds the player parameter
        // and the m_36336_ value to the builder.
        if (attacker != null) {
            paramsBuilder.m_287289_(LootContextParams.f_81458_, attacker);
            if (attacker instanceof Player player) {
                paramsBuilder.m_287289_(LootContextParams.f_81456_, player);
                paramsBuilder.m_287239_(player.m_36336_());
            }
        }
        LootParams params = paramsBuilder.m_287235_(LootContextParamSets.f_81415_);
        List<ItemStack> drops = lootTable.m_287195_(params);
        for (ItemStack stack : drops) {
            // Empty stacks from the roll are skipped, so no empty item entities are spawned.
            if (!stack.m_41619_()) {
                spawnProtectedDrop(stack);
            }
        }
    }

    private void spawnProtectedDrop(ItemStack stack) {
        if (!(m_9236_() instanceof ServerLevel serverLevel)) return;
        // The stack is copied with m_41777_, so the item entity holds its own stack rather than
        // the one from the loot result.
        ItemEntity itemEntity = new ItemEntity(serverLevel, m_20185_(), m_20186_(), m_20189_(), stack.m_41777_());
        itemEntity.m_146915_(true);
        itemEntity.m_20331_(true);
        itemEntity.m_149678_();
        itemEntity.m_20095_();
        serverLevel.m_7967_(itemEntity);
    }

    @NotNull
    @Override
    public EntityDimensions m_6972_(@NotNull Pose pPose) {
        // Returns the same size for every pose; pPose is ignored.
        return EntityDimensions.m_20395_(0.6F, 1.95F);
    }

    @Override
    public void m_6043_() {}

    @Override
    protected void m_5907_() {}

    @Override
    protected void m_7472_(@NotNull DamageSource pDamageSource, int pLooting, boolean pHitByPlayer) {}

    @Override
    public boolean m_6060_() {
        // Always false, whatever the entity's state.
        return false;
    }
}
