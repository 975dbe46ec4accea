// Stand-in for Minecraft's ServerLevel: the server side of a level, ticking its entities.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;

import host.Out;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private int clearWeatherTime, weatherTime;
    private boolean raining;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    /** getChunkSource */
    public ServerChunkCache m_7726_() {
        return this.chunkSource;
    }

    @Override
    public RegistryAccess m_9598_() {
        return this.server.registryAccess();
    }

    /** /summon: a new entity of the type at the point, a mob given its finalizeSpawn, added to this level */
    public Entity summon(EntityType<?> type, double x, double y, double z) {
        Entity e = type.m_20615_(this);
        if (e == null) throw new IllegalArgumentException("Cannot summon " + type);
        e.m_7678_(x, y, z, e.m_146908_(), e.m_146909_());
        if (e instanceof Mob mob) mob.m_6518_(this, m_6436_(e.m_20183_()), MobSpawnType.COMMAND, null, null);
        m_7967_(e);
        return e;
    }

    /** /place structure: the structure starts at x, z on the ground, recorded for the generator's search */
    public void placeStructure(ResourceLocation id, int x, int z) {
        BlockPos pos = new BlockPos(x, m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z);
        this.chunkSource.m_8481_().addStart(this.server.structure(id), pos);
        Out.line("structure", id + " at " + pos);
    }

    /** setWeatherParameters: clear for clearTime ticks, or raining (maybe thundering) for weatherTime ticks */
    public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.clearWeatherTime = clearTime;
        this.weatherTime = weatherTime;
        this.raining = raining;
        Out.line("weather", (thundering ? "thunder" : raining ? "rain" : "clear") + " for " + (raining ? weatherTime : clearTime) + " ticks");
    }

    @Override
    public MinecraftServer m_7654_() {
        return this.server;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    /** getCurrentDifficultyAt */
    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }

    /** players: the server's players in this level */
    @Override
    public List<ServerPlayer> m_6907_() {
        return allEntities().stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList();
    }

    /** getEntity by UUID */
    public Entity m_8791_(UUID uuid) {
        return allEntities().stream().filter(e -> e.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    @Override
    protected void onEntityAdded(Entity entity) {
        if (!(entity instanceof Player)) Out.line("spawn", entity + " at " + entity.m_20182_());
    }

    @Override
    protected void onBlockChanged(BlockPos pos, BlockState old, BlockState state) {
        Out.line("block", pos + " " + old + " -> " + state);
    }

    public void addPlayer(ServerPlayer player) {
        m_7967_(player);
    }

    public void removePlayer(ServerPlayer player) {
        removeEntity(player);
    }

    /**
     * One tick: LevelTickEvent START, the weather's count, each entity, removal of the removed,
     * block entity tickers, scheduled and random block ticks, LevelTickEvent END.
     */
    public void tick() {
        this.gameTime++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.LogicalSide.SERVER, TickEvent.Phase.START, this));
        if (this.raining && --this.weatherTime <= 0) m_8606_(0, 0, false, false);
        else if (!this.raining && this.clearWeatherTime > 0) this.clearWeatherTime--;
        for (Entity e : allEntities()) {
            if (e.m_213877_() || e.m_9236_() != this) continue;
            e.f_19797_++;
            e.m_8119_();
        }
        for (Entity e : allEntities()) {
            if (e.m_213877_() && !(e instanceof ServerPlayer)) {
                removeEntity(e);
                Out.line("remove", e + " (" + e.getRemovalReason().name().toLowerCase(java.util.Locale.ROOT) + ")");
            }
        }
        tickBlocks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.LogicalSide.SERVER, TickEvent.Phase.END, this));
    }
}
