/*
 * Keeps a server-wide set of arenas. Each arena is an XZ quadrilateral whose corners are the four
 * NON blocks nearest a center point, found by scanning chunks around it. Every server tick, each
 * arena either retries that scan on a cooldown or, once it has corners, sends fog particles to
 * nearby players and pushes back players who stepped inside and then left. The set of players
 * counted as inside is what the static teleport check reads. Arenas leave the set when reset, when
 * their owner fails the owner checks, after too long without an owner, or when the server stops.
 */
package net.jh.EssenceMod.entity.stick;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.jh.EssenceMod.block.ModBlocks;
import net.jh.EssenceMod.particle.Arenafog.ECArenaFogParticleOptions;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Arena manager for CE6 — forge EVENT BUS subscriber.
 *
 * The arena is the quad spanned by the four nearest NON blocks.
 * Rendering: orbiting fog particles sent to nearby players.
 * Containment: players who entered the arena are pushed back inside.
 * Teleport prevention: ender pearl / chorus fruit blocked if the player
 * is inside an active arena AND destination is outside.
 */
@Mod.EventBusSubscriber(
        modid = "essence",
        bus   = Mod.EventBusSubscriber.Bus.FORGE
)
public class CE6Arena {

    /**
     * Every arena that is ticked and consulted for teleports. It is a concurrent key set, so
     * tick() can call reset(), which removes the arena, while onServerTick is still iterating the
     * set, without a ConcurrentModificationException.
     */
    private static final Set<CE6Arena> ACTIVE = ConcurrentHashMap.newKeySet();

    // ── Tunable values ──────────────────────────────────────────────────────

    private static final int    SEARCH_RADIUS_XZ   = 120;
    /**
     * Together with the 120-block horizontal radius, this gives a scan box of 241 by 121 by 241
     * blocks around the origin.
     */
    private static final int    SEARCH_RADIUS_Y     = 60;
    /**
     * Ticks to wait after a failed corner scan before scanning again.
     */
    private static final int    SEARCH_RETRY_TICKS  = 100;
    private static final int    CORNER_COUNT        = 4;
    /**
     * An ownerless arena resets once ownerlessTicks exceeds this, so on its 201st ownerless tick
     * unless setOwner runs first.
     */
    private static final int    OWNERLESS_TIMEOUT_TICKS = 200;
    /**
     * How far below the lowest corner's top face the release floor minY sits. It is also the
     * vertical span used for fog heights.
     */
    private static final double DEPTH              = 27.0;

    /**
     * Added to the arena radius to get the horizontal distance within which players receive fog.
     */
    private static final double RENDER_RANGE = 96.0;

    /**
     * With a value of 1, tickCount % 1 is always 0, so fog spawns every tick.
     */
    private static final int    ORBIT_INTERVAL_TICKS   = 1;
    /**
     * Eight particles per burst, with start points spread over 8 units of perimeter, within ±4 of
     * a random point.
     */
    private static final int    ORBIT_CLUSTER_SIZE      = 8;
    private static final double ORBIT_CLUSTER_SPREAD   = 8.0;
    /**
     * Speeds are drawn uniformly in [1, 2) and divide the perimeter to give each particle's
     * lifetime.
     */
    private static final double ORBIT_SPEED_MIN         = 1.0;
    private static final double ORBIT_SPEED_MAX         = 2.0;
    private static final int    ORBIT_LAPS              = 1;

    /**
     * How far inside the nearest edge, measured toward the centroid, a pushed-back player lands.
     */
    private static final double INSET = 0.6;

    private static final boolean EXEMPT_CREATIVE = true;

    // ── Instance state ──────────────────────────────────────────────────────

    private final ServerLevel level;
    private CE6 owner;
    private BlockPos centerPos;

    /**
     * Null until findCorners succeeds; isActive() and the teleport check key off it. When set, it
     * holds four corners in angular order around the centroid, at the top face of each NON block.
     */
    private List<Vec3>  corners         = null;
    private float[]     cornerData      = null;
    /**
     * edgeLen[i] is the XZ length from corner i to corner i+1, wrapping from corner 3 back to
     * corner 0.
     */
    private final double[] edgeLen          = new double[CORNER_COUNT];
    private double      perimeter       = 0;
    /**
     * Centroid of the corners, the largest corner distance from it, and the floor below which
     * players are released.
     */
    private double      centerX, centerZ;
    private double      radius, minY;
    private int         searchCooldown  = 0;
    private int         tickCount       = 0;
    private int         ownerlessTicks  = 0;

    /**
     * Players seen inside the quad while eligible; only these are pushed back or have their
     * teleports checked.
     */
    private final Set<UUID> insidePlayers = new HashSet<>();

    // ── Constructors ────────────────────────────────────────────────────────

    public CE6Arena(ServerLevel level, CE6 owner, BlockPos centerPos) {
        this.level     = level;
        this.owner     = owner;
        this.centerPos = centerPos;
    }

    public boolean isActive() { return corners != null; }

    /**
     * Returns the arena to the unscanned state and drops it from ACTIVE, so it is no longer
     * ticked.
     */
    public void reset() {
        corners = null; cornerData = null;
        searchCooldown = 0;
        insidePlayers.clear();
        ACTIVE.remove(this);
    }

    /**
     * Resetting ownerlessTicks restarts the ownerless timeout from zero if the owner is cleared
     * again later.
     */
    public void setOwner(CE6 o) {
        this.owner = o;
        this.ownerlessTicks = 0;
    }

    /**
     * Registers the ownerless arena even if this first scan fails. tick() then retries from pos,
     * and the arena resets after OWNERLESS_TIMEOUT_TICKS unless setOwner is called.
     */
    public static CE6Arena startArenaAt(ServerLevel level, BlockPos pos) {
        CE6Arena a = new CE6Arena(level, null, pos);
        a.findCorners(level, pos);
        ACTIVE.add(a);
        return a;
    }

    public void startArenaForEntity(ServerLevel level) {
        if (owner == null) return;

        BlockPos pos = owner.m_20183_();
        findCorners(level, pos);
        ACTIVE.add(this);
    }

    /**
     * Clearing corners with a zero cooldown makes the next tick rescan at once. cornerData and
     * insidePlayers are left as they were.
     */
    public static void restoreArena(CE6Arena arena) {
        arena.corners = null;
        arena.searchCooldown = 0;
        ACTIVE.add(arena);
    }


    // ── Forge tick hook ─────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        // Clean up arenas whose owner is gone
        ACTIVE.removeIf(a -> a.owner != null && (a.owner.m_213877_() || a.owner.m_21224_()));

        // Arena ticks run after ownerless or failed-owner arenas are pruned.
        for (CE6Arena arena : ACTIVE) {
            arena.tick();
        }
    }

    /**
     * Drops every arena so none outlives the server.
     */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        ACTIVE.clear();
    }

    // ── Per-tick logic ──────────────────────────────────────────────────────

    private void tick() {
        // tickCount paces fog, and the owner checks come first, so an arena about to be reset
        // never scans or pushes players.
        tickCount++;

        if (owner == null) {
            // Arena-only mode: shut down after staying ownerless too long.
            ownerlessTicks++;
            if (ownerlessTicks > OWNERLESS_TIMEOUT_TICKS) {
                reset();    // reset() already calls ACTIVE.remove(this)
                return;
            }
        } else if (owner.m_21224_()) {
            // Owner entity still exists but is dead → full cleanup
            reset();
            return;
        }

        // Without corners, the arena waits out its cooldown, then scans from the owner's position,
        // or from centerPos when ownerless. Because a failed scan sets a 100-tick wait, fog and
        // containment only run once corners exist.
        if (corners == null) {
            if (searchCooldown > 0) { searchCooldown--; return; }
            BlockPos pos = (owner != null) ? owner.m_20183_() : centerPos;
            if (pos == null || !findCorners(level, pos)) {
                searchCooldown = SEARCH_RETRY_TICKS;
                return;
            }
        }

        spawnOrbitFog(level);
        containPlayers(level);
    }

    // ── Teleport prevention hook ────────────────────────────────────────────

    public static boolean shouldBlockTeleport(ServerPlayer player,
                                              double destX, double destZ) {
        // Blocks the teleport if any arena with corners lists the player as inside and the
        // destination XZ falls outside its quad. Only X and Z matter, so teleports that change
        // only height inside the quad pass.
        ACTIVE.removeIf(a -> a.owner != null && a.owner.m_213877_());
        for (CE6Arena a : ACTIVE) {
            if (a.corners == null || a.corners.isEmpty()) continue;
            if (a.insidePlayers.contains(player.m_20148_())
                    && !a.contains(destX, destZ)) {
                return true;
            }
        }
        return false;
    }

    // ── Section-level block scanning ────────────────────────────────────────

    private static List<BlockPos> scanForBlock(ServerLevel level, BlockPos origin,
                                               net.minecraft.world.level.block.Block target) {
        // Walks every chunk column overlapping the box and every section in it, and collects each
        // target block inside the box exactly once.
        List<BlockPos> results = new ArrayList<>();

        int minX = origin.m_123341_() - SEARCH_RADIUS_XZ;
        int maxX = origin.m_123341_() + SEARCH_RADIUS_XZ;
        int minY = origin.m_123342_() - SEARCH_RADIUS_Y;
        int maxY = origin.m_123342_() + SEARCH_RADIUS_Y;
        int minZ = origin.m_123343_() - SEARCH_RADIUS_XZ;
        int maxZ = origin.m_123343_() + SEARCH_RADIUS_XZ;

        // The arithmetic shift floors toward negative infinity, so x = -110 maps to chunk -7, not
        // -6.
        int minCX = minX >> 4, maxCX = maxX >> 4;
        int minCZ = minZ >> 4, maxCZ = maxZ >> 4;

        for (int cx = minCX; cx <= maxCX; cx++) {
            for (int cz = minCZ; cz <= maxCZ; cz++) {
                net.minecraft.world.level.chunk.LevelChunk chunk =
                        level.m_7726_().m_7131_(cx, cz);
                if (chunk == null) continue;

                net.minecraft.world.level.chunk.LevelChunkSection[] sections =
                        chunk.m_7103_();
                for (int si = 0; si < sections.length; si++) {
                    net.minecraft.world.level.chunk.LevelChunkSection sec = sections[si];
                    if (sec.m_188008_()) continue;
                    // Section-level checks skip whole 16-block-cube sections before the per-block
                    // loop runs.
                    if (!sec.m_63002_(s -> s.m_60713_(target))) continue;

                    // Section index si becomes that section's Y coordinate, shifted by 4 to give
                    // its base block Y.
                    int secBaseY = level.m_151568_(si) << 4;
                    // Clamping to the box keeps border sections from adding blocks outside the
                    // search radius.
                    int yLo = Math.max(secBaseY,       minY);
                    int yHi = Math.min(secBaseY + 15,  maxY);
                    int zLo = Math.max(cz << 4,         minZ);
                    int zHi = Math.min((cz << 4) + 15, maxZ);
                    int xLo = Math.max(cx << 4,         minX);
                    int xHi = Math.min((cx << 4) + 15, maxX);

                    // Masking with 15 gives section-local coordinates, correct for negative world
                    // coordinates too.
                    for (int y = yLo; y <= yHi; y++)
                        for (int z = zLo; z <= zHi; z++)
                            for (int x = xLo; x <= xHi; x++)
                                if (sec.m_62982_(x & 15, y & 15, z & 15).m_60713_(target))
                                    results.add(new BlockPos(x, y, z));
                }
            }
        }
        return results;
    }

    // ── Corner detection ────────────────────────────────────────────────────

    private boolean findCorners(ServerLevel level, BlockPos origin) {
        // Picks the four NON blocks nearest origin and orders them around their centroid. For tops
        // at (0,64,0), (10,64,0), (10,64,10) and (0,64,10), this gives centroid (5.5, 5.5), four
        // edges of 10, perimeter 40, radius about 7.07 and minY = 65 - 27 = 38. Fewer than four
        // blocks, or a zero-length outline, returns false and leaves the arena's fields unchanged.
        net.minecraft.world.level.block.Block trigger =
                ModBlocks.NON.get();

        List<BlockPos> found = scanForBlock(level, origin, trigger);
        if (found.size() < CORNER_COUNT) return false;

        // Sorting by squared distance to origin keeps the nearest four; ties keep scan order
        // because List.sort is stable.
        found.sort(Comparator.comparingDouble(p -> p.m_123331_(origin)));

        List<BlockPos> chosen = new ArrayList<>(found.subList(0, CORNER_COUNT));

        double cx = 0, cz = 0;
        for (BlockPos b : chosen) { cx += b.m_123341_() + 0.5; cz += b.m_123343_() + 0.5; }
        cx /= CORNER_COUNT; cz /= CORNER_COUNT;

        double fcx = cx, fcz = cz;
        // Sorting by angle around the centroid walks the corners around the shape, so consecutive
        // corners form edges rather than diagonals, which contains(), nearestInsidePoint() and the
        // edge-length loop rely on.
        chosen.sort(Comparator.comparingDouble(
                b -> Math.atan2((b.m_123343_() + 0.5) - fcz,
                        (b.m_123341_() + 0.5) - fcx)));

        List<Vec3> result = new ArrayList<>();
        double minFloor = Double.MAX_VALUE, maxR = 0;

        for (BlockPos b : chosen) {
            double x = b.m_123341_() + 0.5;
            double z = b.m_123343_() + 0.5;
            result.add(new Vec3(x, b.m_123342_() + 1.0, z));
            minFloor = Math.min(minFloor, b.m_123342_() + 1.0);
            maxR     = Math.max(maxR, Math.hypot(x - cx, z - cz));
        }

        double totalEdge = 0;
        for (int i = 0; i < CORNER_COUNT; i++) {
            Vec3 a = result.get(i), b = result.get((i + 1) % CORNER_COUNT);
            edgeLen[i] = Math.hypot(b.f_82479_ - a.f_82479_, b.f_82481_ - a.f_82481_);
            totalEdge += edgeLen[i];
        }
        // Four blocks stacked in one column share XZ and give zero perimeter, so such a set is
        // rejected.
        if (totalEdge <= 0.001) return false;

        corners   = result;
        cornerData = ECArenaFogParticleOptions.toCornerArray(result);
        perimeter  = totalEdge;
        centerX    = cx;
        centerZ    = cz;
        radius     = maxR;
        minY       = minFloor - DEPTH;

        // Registering here as well keeps an arena listed when a retry from tick() succeeds.
        ACTIVE.add(this);
        return true;
    }

    // ── Fog ambience ────────────────────────────────────────────────────────
    private void spawnOrbitFog(ServerLevel level) {
        if (tickCount % ORBIT_INTERVAL_TICKS != 0) return;
        RandomSource rnd = level.f_46441_;

        // The cluster centers on a random distance along the perimeter, in [0, perimeter).
        double clusterStart = rnd.m_188500_() * perimeter;
        double clusterSpan  = ORBIT_CLUSTER_SPREAD;
        // Particles take their base height from the owner's Y, else the center block's Y, else the
        // lowest corner top.
        double bottomY      = owner != null ? owner.m_20186_()
                : centerPos != null ? centerPos.m_123342_()
                : minY + DEPTH;
        double topHeight    = 8.0;

        for (int i = 0; i < ORBIT_CLUSTER_SIZE; i++) {
            double startDist = clusterStart
                    + (rnd.m_188500_() - 0.5) * clusterSpan;
            float speed = (float) (ORBIT_SPEED_MIN
                    + rnd.m_188500_() * (ORBIT_SPEED_MAX - ORBIT_SPEED_MIN));

            // localY falls in [-8, 27), spanning topHeight plus DEPTH.
            float localY = (float) (rnd.m_188500_()
                    * (DEPTH + topHeight) - topHeight);

            // The lifetime covers ORBIT_LAPS trips around the perimeter: a perimeter of 40 at
            // speed 1.5 gives ceil(26.7) = 27 ticks.
            int lifeTicks = (int) Math.ceil(perimeter * ORBIT_LAPS / speed);

            ParticleOptions op = new ECArenaFogParticleOptions(
                    cornerData,
                    (float) startDist,
                    localY,
                    speed,
                    lifeTicks
            );
            sendToArenaViewers(level, op, centerX, bottomY, centerZ);
        }
    }

    private void sendToArenaViewers(ServerLevel level, ParticleOptions op,
                                    double x, double y, double z) {
        // The range check is horizontal only, because the player's own Y is passed in. A radius of
        // 20 gives a limit of 116, compared as a squared distance against 13456.
        double limit = RENDER_RANGE + radius;
        double lim2  = limit * limit;
        for (ServerPlayer sp : level.m_6907_()) {
            if (sp.m_20275_(x, sp.m_20186_(), z) > lim2) continue;
            level.m_8624_(sp, op, true,
                    x, y, z, 0, 0, 0, 0, 0);
        }
    }

    // ── Containment ─────────────────────────────────────────────────────────

    private void containPlayers(ServerLevel level) {
        for (ServerPlayer p : level.m_6907_()) {
            UUID id = p.m_20148_();
            // Players failing any of these checks are dropped from the inside set, so they are
            // neither pushed nor teleport-blocked.
            if (!p.m_6084_() || p.m_5833_() || p.m_7500_()) {
                insidePlayers.remove(id); continue;
            }
            // Dropping more than 2 blocks below minY releases the player from the arena.
            if (p.m_20186_() < minY - 2.0) { insidePlayers.remove(id); continue; }

            // Entry is only recorded here, so a player who was never inside is never pushed back.
            if (contains(p.m_20185_(), p.m_20189_())) {
                insidePlayers.add(id);
            } else if (insidePlayers.contains(id)) {
                pushBack(p);
            }
        }
    }

    /**
     * The safe point comes from the player's XZ. A riding player is dismounted first, and if the
     * mount's own position is outside, the mount is moved to its nearest inside point with its Y
     * kept and velocity zeroed.
     */
    private void pushBack(ServerPlayer p) {
        Vec3 safe = nearestInsidePoint(p.m_20185_(), p.m_20189_());

        if (p.m_20159_()) {
            Entity mount = p.m_20201_();
            p.m_8127_();
            if (!contains(mount.m_20185_(), mount.m_20189_())) {
                Vec3 ms = nearestInsidePoint(mount.m_20185_(), mount.m_20189_());
                mount.m_6027_(ms.f_82479_, mount.m_20186_(), ms.f_82481_);
                mount.m_20256_(Vec3.f_82478_);
                mount.f_19864_ = true;
            }
        }

        // Teleports the player keeping Y, yaw and pitch, so only X and Z change.
        p.f_8906_.m_9774_(safe.f_82479_, p.m_20186_(), safe.f_82481_,
                p.m_146908_(), p.m_146909_());
        // Horizontal velocity is zeroed while vertical velocity is kept.
        p.m_20334_(0, p.m_20184_().f_82480_, 0);
        p.f_19864_ = true;
    }

    /**
     * Projects the point onto each edge, clamped to the segment, keeps the closest projection,
     * then moves it INSET toward the centroid. For the edge (0,0)→(10,0) and point (4,-3), t = 0.4
     * gives (4,0) at squared distance 9.
     */
    private Vec3 nearestInsidePoint(double px, double pz) {
        double bestX = px, bestZ = pz, bestD = Double.MAX_VALUE;
        for (int i = 0; i < CORNER_COUNT; i++) {
            Vec3 a = corners.get(i);
            Vec3 b = corners.get((i + 1) % CORNER_COUNT);
            double ex = b.f_82479_ - a.f_82479_, ez = b.f_82481_ - a.f_82481_;
            double len2 = ex * ex + ez * ez;
            double t = len2 == 0 ? 0 : ((px - a.f_82479_) * ex + (pz - a.f_82481_) * ez) / len2;
            t = Math.max(0, Math.min(1, t));
            double cx = a.f_82479_ + ex * t, cz = a.f_82481_ + ez * t;
            double d = (px - cx) * (px - cx) + (pz - cz) * (pz - cz);
            if (d < bestD) { bestD = d; bestX = cx; bestZ = cz; }
        }
        double dx = centerX - bestX, dz = centerZ - bestZ;
        double len = Math.hypot(dx, dz);
        // The nudge is skipped when the edge point sits on the centroid, which avoids dividing by
        // zero.
        if (len > 0.0001) { bestX += dx / len * INSET; bestZ += dz / len * INSET; }
        // Y is 0 because callers only use X and Z.
        return new Vec3(bestX, 0, bestZ);
    }

    /**
     * Even-odd ray cast toward +X: each edge whose Z span straddles z and crosses right of x flips
     * the result. For the square (0,0)-(10,10) and point (5,5), only the x = 10 edge crosses to
     * the right, so the point is inside. A straddling edge has distinct Z ends, so the division is
     * never by zero.
     */
    private boolean contains(double x, double z) {
        boolean inside = false;
        for (int i = 0, j = CORNER_COUNT - 1; i < CORNER_COUNT; j = i++) {
            Vec3 a = corners.get(i), b = corners.get(j);
            if ((a.f_82481_ > z) != (b.f_82481_ > z) &&
                    x < (b.f_82479_ - a.f_82479_) * (z - a.f_82481_)
                            / (b.f_82481_ - a.f_82481_) + a.f_82479_)
                inside = !inside;
        }
        return inside;
    }
}
