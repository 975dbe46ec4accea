/*
 * Runs a timed ground-eruption ability that spawns RisingBlockEntity instances in a line, in rings
 * or in a fan around a living entity. A startBlockLines overload writes every parameter, a zero
 * progress counter and an active flag to the entity's persistent NBT. onLivingTick reads them back
 * each tick, counts down the optional delay and calls BlockLines. BlockLines captures the origin
 * and horizontal direction on its first call, emits one wave every speed ticks using the shape
 * helpers and findSurfaceBlockPos, and clears the keys after the last wave. A new start call on
 * the same entity overwrites a running one.
 */
package net.jh.EssenceMod.entity.abilities.BlockE;

import java.util.ArrayList;
import java.util.List;

import net.jh.EssenceMod.entity.abilities.camshake.CameraShakeHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.gameasset.EpicFightSounds;

@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RisingBlockHandler {

    /**
     * Stored in NBT by name and read back with valueOf, so a renamed constant no longer matches
     * state already stored under the old name.
     */
    public enum SkillShape {
        LINE, CIRCLE, FAN
    }

    /** 技能结束时清理的 NBT 键 */
    private static final String[] NBT_KEYS_TO_CLEAN = {
            "line_skill_progress", "line_has_custom_origin",
            "skill_origin_x", "skill_origin_y", "skill_origin_z",
            "skill_dir_x", "skill_dir_z",
            "line_shape", "line_length", "line_thickness", "line_speed_ticks",
            "line_min_rise", "line_max_rise", "line_fan_angle", "line_delay_ticks",
            "line_damage"
    };

    /**
     * Does work only when f_46443_ is false and line_skill_active is set. While line_delay_ticks
     * is positive, each call just decrements it, so a 10-tick delay uses ten calls and the first
     * wave comes on the eleventh.
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        Level level = entity.m_9236_();
        CompoundTag nbt = entity.getPersistentData();

        if (level.f_46443_ || !nbt.m_128471_("line_skill_active")) return;

        int delayTicks = nbt.m_128451_("line_delay_ticks");
        if (delayTicks > 0) {
            nbt.m_128405_("line_delay_ticks", delayTicks - 1);
            return;
        }

        // A missing or non-positive line_damage falls back to 15.
        double damage = nbt.m_128441_("line_damage") ? nbt.m_128459_("line_damage") : 15.0d;
        // startBlockLinesInternal writes line_shape in the same call that sets the active flag, so
        // it holds a SkillShape name here.
        SkillShape shape = SkillShape.valueOf(nbt.m_128461_("line_shape"));

        // The speed read here was clamped to at least 1 at start time, so each wave index maps to
        // a distinct progress value.
        BlockLines(entity, shape,
                nbt.m_128451_("line_length"), nbt.m_128451_("line_thickness"),
                nbt.m_128451_("line_speed_ticks"),
                nbt.m_128459_("line_min_rise"), nbt.m_128459_("line_max_rise"),
                nbt.m_128459_("line_fan_angle"), damage <= 0.0d ? 15.0d : damage);
    }

    // ==================== 启动重载（自助读当前位置 / 自定义坐标） ====================

    private static void startBlockLinesInternal(LivingEntity entity, boolean hasCustomOrigin,
                                                double originX, double originY, double originZ,
                                                SkillShape shape, int lineLength, int lineThickness, int speedTicks,
                                                double minRise, double maxRise,
                                                double fanAngle, double delaySeconds,
                                                double damage) {
        CompoundTag nbt = entity.getPersistentData();
        nbt.m_128379_("line_skill_active", true);
        // Resetting progress makes the next BlockLines call redo its one-time setup, so starting
        // while a skill runs restarts it from the first wave.
        nbt.m_128405_("line_skill_progress", 0);
        nbt.m_128379_("line_has_custom_origin", hasCustomOrigin);
        if (hasCustomOrigin) {
            nbt.m_128347_("skill_origin_x", originX);
            nbt.m_128347_("skill_origin_y", originY);
            nbt.m_128347_("skill_origin_z", originZ);
        } else {
            // Leftover coordinates from an earlier run are removed; BlockLines records the
            // entity's own position at progress 0 instead.
            nbt.m_128473_("skill_origin_x");
            nbt.m_128473_("skill_origin_y");
            nbt.m_128473_("skill_origin_z");
        }
        nbt.m_128359_("line_shape", shape.name());
        nbt.m_128405_("line_length", lineLength);
        nbt.m_128405_("line_thickness", lineThickness);
        // With speed 0 every wave index would match progress 0, so all waves would spawn on one
        // tick.
        nbt.m_128405_("line_speed_ticks", Math.max(1, speedTicks));
        nbt.m_128347_("line_min_rise", minRise);
        nbt.m_128347_("line_max_rise", maxRise);
        // Non-positive angles become 90 degrees; only the FAN shape reads this value.
        nbt.m_128347_("line_fan_angle", fanAngle <= 0 ? 90d : fanAngle);
        nbt.m_128347_("line_damage", damage > 0 ? damage : 15.0d);
        // Seconds become ticks at 20 per second, rounded: 0.5 s gives 10 ticks, 0.33 s gives 7,
        // and negative delays give 0.
        nbt.m_128405_("line_delay_ticks", (int) Math.round(Math.max(0.0d, delaySeconds) * 20.0d));
    }

    /** 自定义坐标起点重载 */
    public static void startBlockLines(LivingEntity entity, double originX, double originY, double originZ,
                                       SkillShape shape, int lineLength, int lineThickness, int speedTicks,
                                       double minRise, double maxRise, double fanAngle, double delaySeconds) {
        startBlockLinesInternal(entity, true, originX, originY, originZ,
                shape, lineLength, lineThickness, speedTicks, minRise, maxRise, fanAngle, delaySeconds, 15.0d);
    }

    /** 自助读坐标重载 */
    public static void startBlockLines(LivingEntity entity,
                                       SkillShape shape,
                                       int lineLength, int lineThickness, int speedTicks,
                                       double minRise, double maxRise,
                                       double fanAngle, double delaySeconds) {
        // The zero coordinates are never stored, because hasCustomOrigin is false.
        startBlockLinesInternal(entity, false, 0, 0, 0,
                shape, lineLength, lineThickness, speedTicks, minRise, maxRise, fanAngle, delaySeconds, 15.0d);
    }

    /** 自助读坐标重载（默认扇形角 90°） */
    public static void startBlockLines(LivingEntity entity,
                                       SkillShape shape,
                                       int lineLength, int lineThickness, int speedTicks,
                                       double minRise, double maxRise,
                                       double delaySeconds) {
        // Resolves to the ten-argument damage overload, fixing the fan angle at 90 degrees and
        // damage at 15.
        startBlockLines(entity, shape, lineLength, lineThickness, speedTicks,
                minRise, maxRise, 90d, delaySeconds, 15.0d);
    }

    /** 自助读坐标重载（默认无前延） */
    public static void startBlockLines(LivingEntity entity,
                                       SkillShape shape,
                                       int lineLength, int lineThickness, int speedTicks,
                                       double minRise, double maxRise) {
        // With no delay, the first wave comes on the entity's next living tick.
        startBlockLines(entity, shape, lineLength, lineThickness, speedTicks, minRise, maxRise, 90d, 0.0d, 15.0d);
    }

    // ==================== Damage 版本 ====================

    /** 自定义坐标起点 + 自定义 Damage */
    public static void startBlockLines(LivingEntity entity, double originX, double originY, double originZ,
                                       SkillShape shape, int lineLength, int lineThickness, int speedTicks,
                                       double minRise, double maxRise, double fanAngle, double delaySeconds,
                                       double damage) {
        startBlockLinesInternal(entity, true, originX, originY, originZ,
                shape, lineLength, lineThickness, speedTicks, minRise, maxRise, fanAngle, delaySeconds, damage);
    }

    /** 自助读坐标 + 自定义 Damage */
    public static void startBlockLines(LivingEntity entity,
                                       SkillShape shape,
                                       int lineLength, int lineThickness, int speedTicks,
                                       double minRise, double maxRise,
                                       double fanAngle, double delaySeconds,
                                       double damage) {
        startBlockLinesInternal(entity, false, 0, 0, 0,
                shape, lineLength, lineThickness, speedTicks, minRise, maxRise, fanAngle, delaySeconds, damage);
    }

    /** 执行阶段（自动选择圆心模式） */
    public static void BlockLines(LivingEntity entity, SkillShape shape, int lineLength, int lineThickness, int speed, double minRise, double maxRise, double fanAngle) {
        BlockLines(entity, shape, lineLength, lineThickness, speed, minRise, maxRise, fanAngle, 15.0d);
    }

    /** 执行阶段（自动选择圆心模式 + 自定义 Damage） */
    public static void BlockLines(LivingEntity entity, SkillShape shape, int lineLength, int lineThickness, int speed, double minRise, double maxRise, double fanAngle, double damage) {

        Level level = entity.m_9236_();
        if (level.f_46443_) return;

        CompoundTag nbt = entity.getPersistentData();
        double finalDamage = damage > 0.0d ? damage : 15.0d;

        // progress counts BlockLines calls since the start, one per tick when onLivingTick drives
        // it.
        int progress = nbt.m_128451_("line_skill_progress");
        // Direction and origin are captured once, so turning or moving later does not bend or
        // shift the remaining waves.
        if (progress == 0) {
            // 初始化：记录水平朝向
            Vec3 lookAngle = entity.m_20154_();
            // Only the horizontal components are kept; the helpers rebuild a flat direction from
            // them.
            nbt.m_128347_("skill_dir_x", lookAngle.f_82479_);
            nbt.m_128347_("skill_dir_z", lookAngle.f_82481_);

            // 起点：优先用 startBlockLines(origin) 提供的自定义坐标；否则默认实体当前位置
            if (!nbt.m_128471_("line_has_custom_origin")) {
                nbt.m_128347_("skill_origin_x", entity.m_20185_());
                nbt.m_128347_("skill_origin_y", entity.m_20186_());
                nbt.m_128347_("skill_origin_z", entity.m_20189_());
            }

            level.m_6263_(null,
                    nbt.m_128459_("skill_origin_x"), nbt.m_128459_("skill_origin_y"), nbt.m_128459_("skill_origin_z"),
                    EpicFightSounds.SLAM_HEAVY.get(), SoundSource.HOSTILE, 1.5F, 1.0F);
            CameraShakeHelper.cameraShake(entity, 60.0D, 30.5F, 8);
        }

        // Wave i is due when progress equals (i - 1) * speed. With lineLength 5 and speed 3, waves
        // 1 to 5 spawn at progress 0, 3, 6, 9 and 12, and nothing spawns in between.
        for (int i = 1; i <= lineLength; i++) {
            if (progress == (i - 1) * speed) {
                List<Vec3> spawnPositions;

                switch (shape) {
                    case CIRCLE -> spawnPositions = getCirclePositions(entity, i, lineThickness);
                    case FAN -> spawnPositions = getFanPositions(entity, i, lineThickness, fanAngle);
                    default -> spawnPositions = getLinePositions(entity, i, lineThickness);
                }

                for (Vec3 pos : spawnPositions) {
                    // The candidate is snapped to its block and ground is searched from there. The
                    // entity is then placed one block above that ground block, so it follows the
                    // terrain rather than the origin height.
                    BlockPos surfacePos = findSurfaceBlockPos(level, BlockPos.m_274561_(pos.f_82479_, pos.f_82480_, pos.f_82481_));
                    BlockState stateToDisplay = level.m_8055_(surfacePos);
                    // Both scans in findSurfaceBlockPos only return blocks that fail this test, so
                    // the Blocks.f_50069_ default state replaces only the state at its fallback
                    // position.
                    if (stateToDisplay.m_60795_() || !stateToDisplay.m_60819_().m_76178_()) {
                        stateToDisplay = Blocks.f_50069_.m_49966_();
                    }

                    RisingBlockEntity risingBlock = RisingBlockEntity.create(level, pos.f_82479_, surfacePos.m_123342_() + 1.0, pos.f_82481_, stateToDisplay, entity);
                    // A null result skips that point; the rest of the wave still spawns.
                    if (risingBlock != null) {
                        // The vertical speed set next lies between minRise and maxRise, scaled by
                        // the level's random factor: minRise 0.4, maxRise 0.8 and factor 0.25 give
                        // 0.5.
                        risingBlock.setDamage((float) finalDamage);
                        // Y轴速度
                        risingBlock.m_20334_(0, minRise + level.f_46441_.m_188500_() * (maxRise - minRise), 0);
                        level.m_7967_(risingBlock);
                    }
                }
            }
        }
        nbt.m_128405_("line_skill_progress", progress + 1);

        // 结束条件：最后一次生成后立即清理技能状态
        if (progress >= (lineLength - 1) * speed) {
            // Reached on the tick of the last wave, which is progress 12 for lineLength 5 and
            // speed 3. For lineLength 0 or below the bound is negative, so the first call spawns
            // nothing and ends.
            nbt.m_128379_("line_skill_active", false);
            for (String key : NBT_KEYS_TO_CLEAN) {
                nbt.m_128473_(key);
            }
        }
    }

    // ==================== 圆心坐标计算（直接使用 skill_origin_x/y/z） ====================

    private static List<Vec3> getLinePositions(LivingEntity entity, int step, int thickness) {
        List<Vec3> positions = new ArrayList<>();
        CompoundTag nbt = entity.getPersistentData();
        double baseX = nbt.m_128459_("skill_origin_x");
        double baseY = nbt.m_128459_("skill_origin_y");
        double baseZ = nbt.m_128459_("skill_origin_z");

        // Rebuilt with y set to 0 and renormalised, so a tilted look still gives full 1.5-block
        // horizontal steps.
        Vec3 direction = new Vec3(nbt.m_128459_("skill_dir_x"), 0, nbt.m_128459_("skill_dir_z")).m_82541_();
        // This is the direction turned 90 degrees in the XZ plane; thickness spreads along it.
        Vec3 perpendicular = new Vec3(-direction.f_82481_, 0, direction.f_82479_);

        // Step 1 lies 2.0 blocks out and step 2 lies 3.5 blocks out.
        double distance = 0.5 + step * 1.5;
        double lineX = baseX + direction.f_82479_ * distance;
        double lineZ = baseZ + direction.f_82481_ * distance;

        // Integer division keeps the row symmetric: thickness 3 gives offsets -1, 0 and 1,
        // thickness 4 also gives three points, 1 or 0 gives only the centre, and -1 or below gives
        // none.
        int offsets = (thickness - 1) / 2;
        for (int t = -offsets; t <= offsets; t++) {
            double spawnX = lineX + perpendicular.f_82479_ * t;
            double spawnZ = lineZ + perpendicular.f_82481_ * t;
            positions.add(new Vec3(spawnX, baseY, spawnZ));
        }
        return positions;
    }

    /**
     * Returns points on thickness concentric rings, the innermost at radius 1.5 * step and each
     * next one a block wider; thickness 0 or below gives an empty list. Points start on the +X
     * axis, so the stored direction plays no part.
     */
    private static List<Vec3> getCirclePositions(LivingEntity entity, int step, int thickness) {
        List<Vec3> positions = new ArrayList<>();
        CompoundTag nbt = entity.getPersistentData();
        double baseX = nbt.m_128459_("skill_origin_x");
        double baseY = nbt.m_128459_("skill_origin_y");
        double baseZ = nbt.m_128459_("skill_origin_z");

        // 基准半径 step * 1.5，每圈向外 1 格
        for (int r = 0; r < thickness; r++) {
            double radius = step * 1.5 + r * 1.0;
            // Reached only for step 0 or below; BlockLines passes steps from 1.
            if (radius <= 0) continue;
            // Keeps about 1.5 blocks between points, with a minimum of four: radius 1.5 gives 6
            // points, and radius 3 gives 12 (18.85 / 1.5 truncated).
            int pointCount = Math.max(4, (int) (2 * Math.PI * radius / 1.5));
            for (int p = 0; p < pointCount; p++) {
                double angle = 2 * Math.PI * p / pointCount;
                double spawnX = baseX + radius * Math.cos(angle);
                double spawnZ = baseZ + radius * Math.sin(angle);
                positions.add(new Vec3(spawnX, baseY, spawnZ));
            }
        }
        return positions;
    }

    /**
     * Places thickness rays, at least one, across an arc of fanAngleDeg centred on the stored
     * direction, at the LINE distance for that step. The ray count is fixed, so points spread
     * further apart as waves move out.
     */
    private static List<Vec3> getFanPositions(LivingEntity entity, int step, int thickness, double fanAngleDeg) {
        List<Vec3> positions = new ArrayList<>();
        CompoundTag nbt = entity.getPersistentData();
        double baseX = nbt.m_128459_("skill_origin_x");
        double baseY = nbt.m_128459_("skill_origin_y");
        double baseZ = nbt.m_128459_("skill_origin_z");

        // atan2(z, x) matches the cos for x and sin for z used below.
        double baseAngle = Math.atan2(nbt.m_128459_("skill_dir_z"), nbt.m_128459_("skill_dir_x"));
        double radius = 0.5 + step * 1.5;
        double halfAngle = Math.toRadians(fanAngleDeg) / 2.0;

        int rays = Math.max(1, thickness);
        for (int r = 0; r < rays; r++) {
            // Rays run evenly from edge to edge, both edges included: 90 degrees with thickness 3
            // gives -45, 0 and +45 degrees from the direction. A single ray uses t = 0.5 and sits
            // on the direction.
            double t = rays == 1 ? 0.5 : (r / (double) (rays - 1));
            double angle = baseAngle - halfAngle + t * (halfAngle * 2);
            double spawnX = baseX + radius * Math.cos(angle);
            double spawnZ = baseZ + radius * Math.sin(angle);
            positions.add(new Vec3(spawnX, baseY, spawnZ));
        }
        return positions;
    }

    /**
     * Scans 33 positions, first from the start down to 16 below, then from 1 to 16 above, and
     * returns the first whose state passes both checks. A downward hit wins, so ground under the
     * origin beats a ledge above it. With no hit it returns startPos.m_7495_().
     */
    private static BlockPos findSurfaceBlockPos(Level level, BlockPos startPos) {
        for (int dy = 0; dy <= 16; dy++) {
            BlockPos checkDown = startPos.m_6625_(dy);
            BlockState state = level.m_8055_(checkDown);
            if (!state.m_60795_() && state.m_60819_().m_76178_()) return checkDown;
        }
        for (int dy = 1; dy <= 16; dy++) {
            BlockPos checkUp = startPos.m_6630_(dy);
            BlockState state = level.m_8055_(checkUp);
            if (!state.m_60795_() && state.m_60819_().m_76178_()) return checkUp;
        }
        return startPos.m_7495_();
    }
}
