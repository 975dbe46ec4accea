// Stand-in for Minecraft's ServerLevel: the server side of a level, ticking its entities.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import host.Out;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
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
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final Map<Entity, Set<ServerPlayer>> seenBy = new HashMap<>();
    /** Particles sent this tick, per type id, printed as [particles] lines at the end of the tick. */
    private final Map<String, Integer> particlesSent = new LinkedHashMap<>();
    private final Path dir;
    private final DimensionDataStorage dataStorage;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private int clearWeatherTime, weatherTime;
    private boolean raining;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        ResourceLocation id = dimension.m_135782_();
        this.dir = dimension.equals(Level.f_46428_) ? MinecraftServer.saveDir()
                : MinecraftServer.saveDir().resolve("dimensions").resolve(id.getNamespace()).resolve(id.getPath());
        this.dataStorage = new DimensionDataStorage(this.dir.resolve("data"));
    }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() {
        return this.dataStorage;
    }

    /** Writes the saved data and the entities other than players (type id and their own save). */
    public void save() {
        this.dataStorage.save();
        ListTag list = new ListTag();
        for (Entity e : allEntities()) {
            if (e instanceof Player || e.m_213877_()) continue;
            CompoundTag t = e.saveWithoutId(new CompoundTag());
            t.m_128359_("id", e.m_6095_().getDescriptionId());
            list.add(t);
        }
        CompoundTag root = new CompoundTag();
        root.m_128365_("Entities", list);
        NbtIo.write(root, this.dir.resolve("entities.dat"));
        host.Out.line("save", "entities of " + m_46472_().m_135782_() + ": " + list.size());
    }

    /** Brings back the entities saved by save(), each made by its type and loaded from its tag. */
    public void loadEntities() {
        Path file = this.dir.resolve("entities.dat");
        if (!java.nio.file.Files.exists(file)) return;
        ListTag list = NbtIo.read(file).m_128437_("Entities", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            Entity e = BuiltInRegistries.ENTITY_TYPE.m_7745_(new ResourceLocation(t.m_128461_("id"))).m_20615_(this);
            if (e == null) continue;
            e.load(t);
            m_7967_(e);
        }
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

    /** players */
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

    /**
     * sendParticles: to each player within 32 blocks, as a packet that the client's particle engine
     * reads (count 0 = one particle moving by the spread times the speed, count > 0 = that many
     * spread out). Returns the number of players sent to.
     */
    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        countSent(options, count);
        FriendlyByteBuf packet = ParticleEngine.packet(options, x, y, z, count, dx, dy, dz, speed);
        int sent = 0;
        for (Player p : m_6907_()) if (deliver((ServerPlayer) p, false, x, y, z, packet)) sent++;
        return sent;
    }

    /** sendParticles to one player, within 32 blocks or 512 when forced; true when sent */
    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer player, T options, boolean force, double x, double y, double z,
                                                       int count, double dx, double dy, double dz, double speed) {
        countSent(options, count);
        return deliver(player, force, x, y, z, ParticleEngine.packet(options, x, y, z, count, dx, dy, dz, speed));
    }

    private void countSent(ParticleOptions options, int count) {
        this.particlesSent.merge(String.valueOf(BuiltInRegistries.f_257034_.m_7981_(options.m_6012_())), Math.max(1, count), Integer::sum);
    }

    /** The client reads the packet when its player is the one sent to. */
    private boolean deliver(ServerPlayer player, boolean force, double x, double y, double z, FriendlyByteBuf packet) {
        double range = force ? 512 : 32;
        if (player.m_9236_() != this || player.m_20275_(x, y, z) > range * range) return false;
        Minecraft client = Minecraft.m_91087_();
        if (client != null && client.f_91074_ != null && client.f_91074_.m_20148_().equals(player.m_20148_())) {
            client.f_91061_.receive(new FriendlyByteBuf(packet));
        }
        return true;
    }

    public void addPlayer(ServerPlayer player) {
        m_7967_(player);
    }

    public void removePlayer(ServerPlayer player) {
        removeEntity(player);
    }

    /**
     * Every living player's client holds every other entity of its level: an entity is seen by a
     * player from the tick both are here until either goes (a dead player until it respawns).
     */
    private void updateSeen() {
        List<ServerPlayer> players = m_6907_().stream().filter(Entity::m_6084_).toList();
        List<Entity> here = allEntities();
        this.seenBy.entrySet().removeIf(en -> {
            boolean gone = !here.contains(en.getKey());
            en.getValue().removeIf(p -> {
                if (!gone && players.contains(p)) return false;
                en.getKey().m_6452_(p);
                return true;
            });
            return gone;
        });
        for (Entity e : here) {
            if (e instanceof ServerPlayer) continue;
            Set<ServerPlayer> seen = this.seenBy.computeIfAbsent(e, k -> new HashSet<>());
            for (ServerPlayer p : players) if (seen.add(p)) e.m_6457_(p);
        }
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
        updateSeen();
        tickBlocks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.LogicalSide.SERVER, TickEvent.Phase.END, this));
        this.particlesSent.forEach((id, n) -> Out.line("particles", id + " x" + n));
        this.particlesSent.clear();
    }
}
