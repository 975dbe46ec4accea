/*
 * Pins living entities to an anchor point for a number of ticks, either on all three axes or on
 * height only. freezeInPlace records anchor, timer and mode in the static FROZEN map, mirrors them
 * into persistent NBT and an entity tag, sends a FreezeSyncPacket to players and applies the pin
 * at once. FreezeTagHandler re-applies it on each living tick and at each level tick's end, where
 * the timer counts down and finally releases the entity. The tag and NBT let an entity missing
 * from FROZEN be rebuilt on its next tick. Mobs without a target are never frozen and are released
 * once they lose it.
 */
package net.jh.EssenceMod.entity.abilities;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.jh.EssenceMod.network.FreezeSyncPacket;
import net.jh.EssenceMod.network.ModNetworking;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * 冻结 / 禁止移动的统一工具。
 * 支持：
 * - 默认冻结：x, y, z 全冻结
 * - 只锁定 y：水平方向可自由移动，竖直方向固定在冻结高度
 * - 玩家使用 connection.teleport 拉回，其他实体使用 setPos 拉回
 * - 持续时间自动读写 NBT，可跨读档恢复
 * - 死亡后自动清除冻结状态
 * - 客户端视觉同步：冻结/刷新 duration/解冻时 → 发 FreezeSyncPacket
 *
 * 实体 tag：
 *   "movement_frozen"   — 冻结标记
 * NBT 存储（LivingEntity.getPersistentData()）：
 *   "freeze_x/y/z"      : double    — 冻结坐标
 *   "freeze_timer"      : int       — 剩余帧数
 *   "freeze_y_only"     : boolean   — 仅锁 y 模式
 */
public final class FreezeManager {

    private FreezeManager() {}

    /* ================= 常量 ================= */
    private static final String FREEZE_TAG     = "movement_frozen";
    private static final String FREEZE_X_KEY   = "freeze_x";
    private static final String FREEZE_Y_KEY   = "freeze_y";
    private static final String FREEZE_Z_KEY   = "freeze_z";
    private static final String FREEZE_TIMER_KEY = "freeze_timer";
    private static final String FREEZE_Y_ONLY_KEY = "freeze_y_only";

    /**
     * Shared by all levels and keyed by entity; entries leave only through unfreeze or the
     * onLevelTickEnd sweep.
     */
    private static final Map<LivingEntity, FreezeData> FROZEN = new HashMap<>();

    /**
     * The anchor x, y, z is final. freezeInPlace rewrites timer and yOnly, and the sweep also
     * rewrites the timer.
     */
    private static final class FreezeData {
        final double x, y, z;
        int timer;
        boolean yOnly;
        FreezeData(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    }

    /* ================= 对外 API ================= */

    /** 冻结 xyz，默认行为。 */
    public static void freezeInPlace(LivingEntity entity, int durationTicks) {
        // null gives a full three-axis freeze, since only Boolean.TRUE selects y-only.
        freezeInPlace(entity, durationTicks, null);
    }

    /** 可选 y 锁定（fixYOnly == TRUE 时仅锁定竖直方向）。 */
    public static void freezeInPlace(LivingEntity entity, int durationTicks, Boolean fixYOnly) {
        // Does nothing for a null entity, when f_46443_ is set, for a duration of 0 or less, or
        // when m_6084_ is false.
        if (entity == null || entity.m_9236_().f_46443_ || durationTicks <= 0 || !entity.m_6084_()) return;

        // 怪物无目标时跳过冻结，玩家不受影响。
        if (hasNoTarget(entity)) return;

        final boolean yOnly = Boolean.TRUE.equals(fixYOnly);
        FreezeData data = FROZEN.get(entity);

        // 刷新已有数据（保留原冻结坐标）
        if (data == null && entity.m_19880_().contains(FREEZE_TAG)) {
            // A tagged entity missing from FROZEN keeps its stored anchor, so re-freezing does not
            // move the anchor to its current position.
            data = restoreFromNbt(entity);
        }
        if (data == null) {
            // Only a first freeze takes the current position as the anchor.
            data = new FreezeData(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        }

        // The timer is replaced, not extended: freezing for 40 ticks with 100 left leaves 40.
        data.timer = durationTicks;
        data.yOnly = yOnly;

        FROZEN.put(entity, data);
        writeToNbt(entity, data);
        entity.m_20049_(FREEZE_TAG);
        syncToClient(entity, true, yOnly);
        // The entity is pinned at once, before the tick handlers next run.
        applyFreeze(entity, data);

    }

    /** 服务端解冻，清除所有残留数据并同步客户端。 */
    public static void unfreeze(LivingEntity entity) {
        if (entity == null || entity.m_9236_().f_46443_) return;
        clearFreezeData(entity);
        // Clears before removing from FROZEN; loops over FROZEN call clearFreezeData and the
        // iterator's remove instead.
        FROZEN.remove(entity);
    }

    /** 怪物无目标时跳过冻结。 */
    private static boolean hasNoTarget(LivingEntity entity) {
        // Only a Mob whose m_5448_ is null counts; players and other non-Mob entities never do.
        return entity instanceof Mob m && m.m_5448_() == null;
    }

    /* ================= 内部 ================= */

    private static void clearFreezeData(LivingEntity entity) {
        CompoundTag nbt = entity.getPersistentData();
        // FROZEN is not touched here; each caller removes the entry itself.
        entity.m_20137_(FREEZE_TAG);
        nbt.m_128473_(FREEZE_X_KEY);
        nbt.m_128473_(FREEZE_Y_KEY);
        nbt.m_128473_(FREEZE_Z_KEY);
        nbt.m_128473_(FREEZE_TIMER_KEY);
        nbt.m_128473_(FREEZE_Y_ONLY_KEY);
        syncToClient(entity, false, false);
    }

    private static void writeToNbt(LivingEntity entity, FreezeData data) {
        CompoundTag nbt = entity.getPersistentData();
        nbt.m_128347_(FREEZE_X_KEY, data.x);
        nbt.m_128347_(FREEZE_Y_KEY, data.y);
        nbt.m_128347_(FREEZE_Z_KEY, data.z);
        nbt.m_128405_(FREEZE_TIMER_KEY, data.timer);
        nbt.m_128379_(FREEZE_Y_ONLY_KEY, data.yOnly);
    }

    private static FreezeData restoreFromNbt(LivingEntity entity) {
        CompoundTag nbt = entity.getPersistentData();
        // null means there is no usable anchor; onLivingTick then drops the stray tag, and
        // freezeInPlace takes the current position.
        if (!nbt.m_128441_(FREEZE_X_KEY) || !nbt.m_128441_(FREEZE_Y_KEY) || !nbt.m_128441_(FREEZE_Z_KEY)) {
            return null;
        }
        FreezeData data = new FreezeData(
                nbt.m_128459_(FREEZE_X_KEY),
                nbt.m_128459_(FREEZE_Y_KEY),
                nbt.m_128459_(FREEZE_Z_KEY)
        );
        data.timer = nbt.m_128451_(FREEZE_TIMER_KEY);
        data.yOnly  = nbt.m_128471_(FREEZE_Y_ONLY_KEY);
        return data;
    }

    /**
     * Called once by freezeInPlace and then twice per tick, from onLivingTick and from the
     * level-tick sweep.
     */
    private static void applyFreeze(LivingEntity entity, FreezeData data) {
        if (!entity.m_6084_()) return;
        final boolean yOnly = data.yOnly;
        // In y-only mode the target reuses the current x and z, so only height is corrected.
        final double tx = yOnly ? entity.m_20185_() : data.x;
        final double tz = yOnly ? entity.m_20189_() : data.z;

        if (entity instanceof ServerPlayer sp) {
            // 玩家：只在偏差超过 0.5 格时才传送，小偏差交给客户端预测
            final double maxDistanceSqr = 0.25;
            // 0.25 is 0.5 squared: a drift of 0.4 blocks (0.16) is tolerated, while 0.6 blocks
            // (0.36) causes a teleport.
            if (sp.m_20275_(tx, data.y, tz) > maxDistanceSqr) {
                sp.f_8906_.m_9780_(tx, data.y, tz, sp.m_146908_(), sp.m_146909_(),
                        EnumSet.of(RelativeMovement.X_ROT, RelativeMovement.Y_ROT));
            }
        } else {
            // 其他实体：拉回冻结点并停止寻路
            final double eps = 1e-6;
            // Any drift above 0.001 blocks (1e-6 squared distance) snaps the entity back.
            if (entity.m_20275_(tx, data.y, tz) > eps) {
                entity.m_6034_(tx, data.y, tz);
            }
            if (entity instanceof Mob mob) mob.m_21573_().m_26573_();
        }

        // yOnly 只清除竖直速度，否则速度全部清零
        if (yOnly) {
            // Horizontal velocity is kept so y-only entities can still move sideways.
            var v = entity.m_20184_();
            entity.m_20334_(v.f_82479_, 0, v.f_82481_);
        } else {
            entity.m_20256_(Vec3.f_82478_);
        }
        entity.f_19789_ = 0f;
    }

    private static void syncToClient(LivingEntity entity, boolean frozen, boolean yOnly) {
        // Non-player entities get no packet; onLevelTickEnd sets f_19864_ on them instead.
        if (entity instanceof ServerPlayer sp) {
            ModNetworking.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> sp),
                    new FreezeSyncPacket(frozen, yOnly)
            );
        }
    }

    /* ================= 事件处理 ================= */

    @Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class FreezeTagHandler {

        /**
         * 快速路径：FROZEN 字典命中时，逐 tick 处理（抑制重力、盯帧）。
         * <p>兼容路径：FROZEN 字典未命中但 tag 仍在时，
         * 从 NBT 恢复到字典继续生命周期。
         */
        @SubscribeEvent
        public static void onLivingTick(LivingEvent.LivingTickEvent event) {
            LivingEntity entity = event.getEntity();
            if (entity.m_9236_().f_46443_) return;
            FreezeData data = FROZEN.get(entity);

            if (data == null) {
                // 字典未命中：检查 tag
                if (!entity.m_19880_().contains(FREEZE_TAG)) return;
                data = restoreFromNbt(entity);
                if (data == null) {
                    // tag 在但 NBT 丢失，清 tag 避免残留
                    entity.m_20137_(FREEZE_TAG);
                    return;
                }
                // Re-inserted with the timer read from NBT, so the sweep counts on from the stored
                // value.
                FROZEN.put(entity, data);
            }

            // Entities with m_6084_ false and Mobs that lost their target are released fully, tag
            // and NBT included.
            if (!entity.m_6084_() || hasNoTarget(entity)) {
                unfreeze(entity);
                return;
            }
            applyFreeze(entity, data);
        }

        @SubscribeEvent
        public static void onLevelTickEnd(TickEvent.LevelTickEvent event) {
            // Fires once per level. FROZEN holds entities of every level, so each pass only
            // handles entries in event.level.
            if (event.phase != TickEvent.Phase.END || event.level.f_46443_ || FROZEN.isEmpty()) return;
            Iterator<Map.Entry<LivingEntity, FreezeData>> it = FROZEN.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<LivingEntity, FreezeData> en = it.next();
                LivingEntity entity = en.getKey();
                if (entity.m_9236_() != event.level) continue;
                // 已移除的实体直接剔除，不做 tag/NBT 清理
                if (entity.m_213877_()) {
                    // Tag and NBT stay on the entity, so if it ticks again onLivingTick can
                    // rebuild the entry from them.
                    it.remove();
                    continue;
                }
                // clearFreezeData plus it.remove() is used here because unfreeze's FROZEN.remove
                // would break this iteration. A missing tag also ends the freeze, so dropping the
                // tag elsewhere releases the entity at the next sweep.
                if (!entity.m_6084_() || !entity.m_19880_().contains(FREEZE_TAG) || hasNoTarget(entity)) {
                    clearFreezeData(entity);
                    it.remove();
                    continue;
                }
                FreezeData data = en.getValue();
                applyFreeze(entity, data);
                // 非玩家实体标记 hurtMarked，让运动状态同步到客户端
                if (!(entity instanceof ServerPlayer)) {
                    entity.f_19864_ = true;
                }
                // The freeze is still enforced on the pass that finds the timer at 0, and then it
                // ends: duration 3 runs passes at 3, 2, 1 and 0, four in total.
                if (data.timer <= 0) {
                    clearFreezeData(entity);
                    it.remove();
                } else {
                    data.timer--;
                    // Written back each pass so a restore resumes with the remaining ticks.
                    entity.getPersistentData().m_128405_(FREEZE_TIMER_KEY, data.timer);
                }
            }
        }

        /**
         * 死亡时清除冻结数据。
         */
        @SubscribeEvent
        public static void onDeath(LivingDeathEvent event) {
            LivingEntity entity = event.getEntity();
            if (entity.m_9236_().f_46443_) return;
            // FROZEN is checked first to cover entries whose tag is already gone; both branches
            // unfreeze.
            if (FROZEN.containsKey(entity)) { unfreeze(entity); return; }
            if (entity.m_19880_().contains(FREEZE_TAG)) unfreeze(entity);
        }

        /**
         * 玩家克隆（重生等）时清除冻结。
         */
        @SubscribeEvent
        public static void onPlayerClone(PlayerEvent.Clone event) {
            Player player = event.getEntity();
            if (player.m_9236_().f_46443_) return;
            // Only the tag is checked, not FROZEN.
            if (player.m_19880_().contains(FREEZE_TAG)) unfreeze(player);
        }

        /**
         * 玩家登出时清除冻结。
         */
        @SubscribeEvent
        public static void onPlayerLogout(
                PlayerEvent.PlayerLoggedOutEvent event) {
            Player player = event.getEntity();
            if (player.m_9236_().f_46443_) return;
            // unfreeze also deletes the NBT, so unlike removed entities in the sweep, a logged-out
            // player keeps no freeze to restore.
            if (player.m_19880_().contains(FREEZE_TAG)) unfreeze(player);
        }
    }
}
