// Stand-in for Minecraft's Level: a flat world of blocks and entities on one side (server or client).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;

public abstract class Level implements BlockGetter {
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    private static final int MIN_SECTION = -4, SECTION_COUNT = 24;

    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_ = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final DamageSources damageSources = new DamageSources();
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    /** isClientSide */
    public boolean m_5776_() {
        return this.f_46443_;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return this.dimension;
    }

    /** getServer: null on the client */
    public MinecraftServer m_7654_() {
        return null;
    }

    /** getGameTime */
    public long m_46467_() {
        return this.gameTime;
    }

    /** getRandom */
    public RandomSource m_213780_() {
        return this.f_46441_;
    }

    /** damageSources */
    public DamageSources m_269111_() {
        return this.damageSources;
    }

    // ---- blocks ----

    /** getMinBuildHeight */
    public int m_141937_() {
        return MIN_SECTION << 4;
    }

    /** getMaxBuildHeight */
    public int m_151558_() {
        return (MIN_SECTION + SECTION_COUNT) << 4;
    }

    /** getSectionYFromSectionIndex */
    public int m_151568_(int index) {
        return index + MIN_SECTION;
    }

    /** The chunk at chunk coordinates, made on first use. */
    public LevelChunk chunkAt(int cx, int cz) {
        return this.chunks.computeIfAbsent(((long) cx << 32) | (cz & 0xFFFFFFFFL), k -> new LevelChunk(MIN_SECTION, SECTION_COUNT));
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        int y = pos.m_123342_();
        if (y < m_141937_() || y >= m_151558_()) return Blocks.f_50016_.m_49966_();
        return chunkAt(pos.m_123341_() >> 4, pos.m_123343_() >> 4).m_7103_()[(y >> 4) - MIN_SECTION]
                .m_62982_(pos.m_123341_() & 15, y & 15, pos.m_123343_() & 15);
    }

    /** setBlock: false outside the world or when nothing changes */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        int y = pos.m_123342_();
        if (y < m_141937_() || y >= m_151558_()) return false;
        BlockState old = m_8055_(pos);
        if (old.equals(state)) return false;
        chunkAt(pos.m_123341_() >> 4, pos.m_123343_() >> 4).m_7103_()[(y >> 4) - MIN_SECTION]
                .setBlockState(pos.m_123341_() & 15, y & 15, pos.m_123343_() & 15, state);
        onBlockChanged(pos, old, state);
        return true;
    }

    /** What a side does after a block changes. */
    protected void onBlockChanged(BlockPos pos, BlockState old, BlockState state) {
    }

    /** destroyBlock */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        return m_46953_(pos, drop, null);
    }

    /** destroyBlock, by an entity */
    public boolean m_46953_(BlockPos pos, boolean drop, Entity by) {
        if (m_8055_(pos).m_60795_()) return false;
        return setBlock(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** The top of the highest non-air block at or below y in this column. */
    public double groundBelow(double x, double y, double z) {
        int bx = (int) Math.floor(x), bz = (int) Math.floor(z);
        for (int by = (int) Math.floor(y); by >= m_141937_(); by--) {
            if (!m_8055_(new BlockPos(bx, by, bz)).m_60795_()) return by + 1;
        }
        return m_141937_() - 64;
    }

    /** addParticle: made by the client's particle engine; nothing on the server */
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        if (this.f_46443_ && Minecraft.m_91087_() != null) Minecraft.m_91087_().f_91061_.m_107370_(options, x, y, z, xd, yd, zd);
    }

    /** noCollision: true when the box meets no block that is not air */
    public boolean m_45756_(Entity entity, AABB box) {
        for (int x = (int) Math.floor(box.f_82288_); x < Math.ceil(box.f_82291_); x++) {
            for (int y = (int) Math.floor(box.f_82289_); y < Math.ceil(box.f_82292_); y++) {
                for (int z = (int) Math.floor(box.f_82290_); z < Math.ceil(box.f_82293_); z++) {
                    if (!m_8055_(new BlockPos(x, y, z)).m_60795_()) return false;
                }
            }
        }
        return true;
    }

    // ---- entities ----

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        this.entities.put(entity.m_19879_(), entity);
        onEntityAdded(entity);
        return true;
    }

    protected void onEntityAdded(Entity entity) {
    }

    /** Takes an entity out of this level (removed, or moved to another). */
    public void removeEntity(Entity entity) {
        if (this.entities.remove(entity.m_19879_()) != null) onEntityRemoved(entity);
    }

    protected void onEntityRemoved(Entity entity) {
    }

    public List<Entity> allEntities() {
        return new ArrayList<>(this.entities.values());
    }

    /** getEntity by id */
    public Entity m_6815_(int id) {
        return this.entities.get(id);
    }

    /** players */
    public List<? extends Player> m_6907_() {
        return this.entities.values().stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
    }

    /** getPlayerByUUID */
    public Player m_46003_(UUID uuid) {
        return m_6907_().stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    /** getEntitiesOfClass */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    /** getEntitiesOfClass, filtered */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : this.entities.values()) {
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

}
