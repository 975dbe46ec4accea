// Stand-in for Minecraft's Level: a flat world of blocks and entities on one side (server or client).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import host.Out;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.ticks.LevelTicks;

public abstract class Level implements BlockGetter {
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    /**
     * Every level has this fixed height, 24 sections from y -64 (-4 << 4) to 320 ((-4 + 24) << 4),
     * where Minecraft takes the height from the dimension type.
     */
    private static final int MIN_SECTION = -4, SECTION_COUNT = 24;

    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_ = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final DamageSources damageSources = new DamageSources();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockEntity, BlockEntityTicker<BlockEntity>> tickers = new LinkedHashMap<>();
    private final LevelTicks<Block> blockTicks = new LevelTicks<>();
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

    /** registryAccess */
    public RegistryAccess m_9598_() {
        return RegistryAccess.BUILT_IN;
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
        // A chunk read or written for the first time starts empty; Minecraft would load or
        // generate it.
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
        // flags is ignored and the old block's onRemove is not called; in Minecraft, flag bits
        // decide neighbour and client updates.
        int y = pos.m_123342_();
        if (y < m_141937_() || y >= m_151558_()) return false;
        BlockState old = m_8055_(pos);
        if (old.equals(state)) return false;
        chunkAt(pos.m_123341_() >> 4, pos.m_123343_() >> 4).m_7103_()[(y >> 4) - MIN_SECTION]
                .setBlockState(pos.m_123341_() & 15, y & 15, pos.m_123343_() & 15, state);
        updateBlockEntity(pos.immutable(), old, state);
        onBlockChanged(pos, old, state);
        state.m_60734_().m_6807_(state, this, pos, old, false);
        return true;
    }

    /** A block entity goes with its block; an entity block gets one made by the block, with its ticker. */
    @SuppressWarnings("unchecked")
    private void updateBlockEntity(BlockPos pos, BlockState old, BlockState state) {
        BlockEntity be = this.blockEntities.get(pos);
        if (be != null && !old.m_60713_(state.m_60734_())) {
            this.blockEntities.remove(pos);
            this.tickers.remove(be);
            be.setRemoved();
            be = null;
        }
        if (be != null) be.setBlockState(state);
        if (be == null && state.m_60734_() instanceof EntityBlock eb && (be = eb.m_142194_(pos, state)) != null) {
            be.setLevel(this);
            this.blockEntities.put(pos, be);
            BlockEntityTicker<BlockEntity> ticker = eb.m_142354_(this, state, (BlockEntityType<BlockEntity>) be.getType());
            if (ticker != null) this.tickers.put(be, ticker);
        }
    }

    public Collection<BlockEntity> blockEntities() {
        return this.blockEntities.values();
    }

    /** getBlockCollisions: the collision shapes, placed in the world, of the blocks overlapping the box */
    public Iterable<VoxelShape> m_186434_(Entity entity, AABB box) {
        List<VoxelShape> out = new ArrayList<>();
        CollisionContext context = entity == null ? CollisionContext.empty() : CollisionContext.m_82750_(entity);
        // Visits only the blocks the box touches, without Minecraft's one-block margin for shapes
        // that reach past their block, such as fences.
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_), BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_))) {
            VoxelShape shape = m_8055_(pos).m_60742_(this, pos, context).move(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            // Tests the shape's overall bounds, so a multi-box shape such as stairs counts even
            // when no part of it meets the box; Minecraft tests the shape itself.
            if (!shape.m_83281_() && shape.bounds().m_82381_(box)) out.add(shape);
        }
        return out;
    }

    /** noCollision: no block's collision shape overlaps the box */
    public boolean m_45756_(Entity entity, AABB box) {
        return !m_186434_(entity, box).iterator().hasNext();
    }

    /** getHeight: the first y above the highest non-air block of the column */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored: any non-air block counts for every type.
        return Math.max(m_141937_(), (int) groundBelow(x, m_151558_() - 1, z));
    }

    /** scheduleTick: the block's tick in that many game ticks */
    public void m_186460_(BlockPos pos, Block block, int delay) {
        this.blockTicks.schedule(pos, block, this.gameTime + delay);
    }

    /** getBlockTicks */
    public LevelTicks<Block> m_183326_() {
        return this.blockTicks;
    }

    /**
     * The server's block work of one tick: block entity tickers, scheduled ticks still matching
     * their block, then random ticks, three random blocks of each section that has blocks set.
     */
    protected void tickBlocks() {
        ServerLevel self = (ServerLevel) this;
        for (Map.Entry<BlockEntity, BlockEntityTicker<BlockEntity>> e : new ArrayList<>(this.tickers.entrySet())) {
            BlockEntity be = e.getKey();
            if (!be.isRemoved()) e.getValue().tick(this, be.getBlockPos(), be.getBlockState(), be);
        }
        this.blockTicks.tick(this.gameTime, (pos, block) -> {
            BlockState state = m_8055_(pos);
            if (state.m_60713_(block)) block.m_213897_(state, self, pos, this.f_46441_);
        });
        for (Map.Entry<Long, LevelChunk> c : new ArrayList<>(this.chunks.entrySet())) {
            int cx = (int) (c.getKey() >> 32), cz = (int) (long) c.getKey();
            LevelChunkSection[] sections = c.getValue().m_7103_();
            for (int i = 0; i < sections.length; i++) {
                if (sections[i].changed().isEmpty()) continue;
                // Always three random blocks per section; Minecraft takes the count from the
                // randomTickSpeed game rule, which defaults to 3.
                for (int n = 0; n < 3; n++) {
                    BlockPos pos = new BlockPos((cx << 4) + this.f_46441_.m_188503_(16), ((i + MIN_SECTION) << 4) + this.f_46441_.m_188503_(16),
                            (cz << 4) + this.f_46441_.m_188503_(16));
                    BlockState state = m_8055_(pos);
                    if (state.m_60734_().properties().randomTicks()) state.m_60734_().m_213898_(state, self, pos, this.f_46441_);
                }
            }
        }
    }

    // ---- sounds ----

    /** playSound, at a point: heard from the server */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // except is ignored and no sound plays: the server writes a line and the client does
        // nothing, though Minecraft's client plays sounds the local player caused.
        if (!this.f_46443_) {
            Out.line("sound", sound + " " + source.name().toLowerCase(java.util.Locale.ROOT)
                    + String.format(java.util.Locale.ROOT, " at (%.1f, %.1f, %.1f) volume %.2f pitch %.2f", x, y, z, volume, pitch));
        }
    }

    /** playSound, at the centre of a block */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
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
        // drop and by are ignored: no items drop and no break effects play.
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

    // ---- entities ----

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        // Always true, and replaces any entity with the same id; Minecraft's server refuses an
        // entity whose UUID is already in the level.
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
