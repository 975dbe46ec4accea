// Stand-in for Minecraft's MinecraftServer: the integrated server, ticked by the game loop on its one thread.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.loading.FMLPaths;

public class MinecraftServer implements Executor {
    public static final BlockPos WORLD_SPAWN = new BlockPos(0, 64, 0);
    private static MinecraftServer current;

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Thread thread;
    private final MappedRegistry<Structure> structures = new MappedRegistry<>(Registries.f_256944_, false);
    private final RegistryAccess registryAccess = RegistryAccess.of(List.of(this.structures));
    private final LootDataManager lootData = new LootDataManager();
    private int tickCount;

    /** A server of the world saved under the game folder; what was saved there comes back. */
    public MinecraftServer() {
        current = this;
        this.thread = Thread.currentThread();
        this.levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
        for (ServerLevel level : this.levels.values()) level.loadEntities();
    }

    /** The running server. */
    public static MinecraftServer current() {
        return current;
    }

    /** The world's save folder. */
    public static Path saveDir() {
        return FMLPaths.GAMEDIR.get().resolve("world");
    }

    /** Removes the saved world, so the next server starts a new one. */
    public static void deleteSave() {
        try (var files = java.nio.file.Files.walk(saveDir())) {
            files.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (java.io.IOException e) {
            // no saved world yet
        }
    }

    /** Writes the levels' saved data and entities, and the players. */
    public void save() {
        for (ServerLevel level : this.levels.values()) level.save();
        this.playerList.save();
    }

    /** ServerStoppingEvent; the server is not ticked after this. */
    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
        if (current == this) current = null;
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return this.levels.get(Level.f_46428_);
    }

    /** getLevel: null for an unknown dimension */
    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return this.levels.get(key);
    }

    /** registryAccess: the built-in registries and this server's structures */
    public RegistryAccess registryAccess() {
        return this.registryAccess;
    }

    /** The structure of that id, registered here on first use (a structure only comes with a placed start). */
    public Structure structure(ResourceLocation id) {
        Structure s = this.structures.m_7745_(id);
        return s != null ? s : this.structures.register(id, new Structure());
    }

    /** getLootData */
    public LootDataManager m_278653_() {
        return this.lootData;
    }

    /** getPlayerList */
    public PlayerList getPlayerList() {
        return this.playerList;
    }

    /** Runs at once on the server thread; from any other thread, at the start of the next tick. */
    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == this.thread) task.run();
        else this.tasks.add(task);
    }

    /** Runs the task at the start of the next tick, whatever the thread. */
    public void nextTick(Runnable task) {
        this.tasks.add(task);
    }

    /** One server tick: queued tasks, ServerTickEvent START, each level, ServerTickEvent END. */
    public void tickServer() {
        this.tickCount++;
        for (Runnable r; (r = this.tasks.poll()) != null; ) r.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : this.levels.values()) level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
