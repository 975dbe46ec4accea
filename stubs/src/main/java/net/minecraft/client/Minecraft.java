// Stand-in for Minecraft's Minecraft: the client, which also runs the game tick of its integrated server.
package net.minecraft.client;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    /** Real time of one game tick. */
    public static final long TICK_MILLIS = 50;

    private static Minecraft instance;

    private final MinecraftServer server;
    private final ServerPlayer serverPlayer;
    /** level */
    public ClientLevel f_91073_;
    /** player */
    public LocalPlayer f_91074_;
    /** particleEngine */
    public final ParticleEngine f_91061_ = new ParticleEngine(this);
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final BlockColors blockColors = new BlockColors();

    public Minecraft(MinecraftServer server, ServerPlayer serverPlayer) {
        instance = this;
        this.server = server;
        this.serverPlayer = serverPlayer;
        syncFromServer();
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }

    /**
     * One game tick, 50 ms of real time: the server tick, the copy of the server's entities to
     * the client, then the client tick.
     */
    public void runTick() {
        long start = System.nanoTime();
        this.server.tickServer();
        syncFromServer();
        tick();
        long left = TICK_MILLIS - (System.nanoTime() - start) / 1_000_000L;
        if (left > 0) {
            try {
                Thread.sleep(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Each server entity in the player's level gets a client copy made by its own type, with the
     * same id and UUID; positions, rotations and changed synced data are copied each tick, and a
     * copy goes when its server entity goes.
     */
    public void syncFromServer() {
        ServerLevel source = (ServerLevel) this.serverPlayer.m_9236_();
        if (this.f_91073_ == null || this.f_91073_.m_46472_() != source.m_46472_()) {
            this.f_91073_ = new ClientLevel(source.m_46472_());
            this.f_91074_ = null;
        }
        Set<Integer> seen = new HashSet<>();
        for (Entity e : source.allEntities()) {
            if (e.m_213877_()) continue;
            seen.add(e.m_19879_());
            Entity copy = this.f_91073_.m_6815_(e.m_19879_());
            boolean fresh = copy == null;
            if (fresh) {
                copy = e == this.serverPlayer ? new LocalPlayer(this.f_91073_, e.m_20148_()) : e.m_6095_().m_20615_(this.f_91073_);
                if (copy == null) continue;
                copy.setId(e.m_19879_());
                copy.setUUID(e.m_20148_());
                copy.m_7678_(e.m_20185_(), e.m_20186_(), e.m_20189_(), e.m_146908_(), e.m_146909_());
                this.f_91073_.m_7967_(copy);
                if (copy instanceof LocalPlayer lp) this.f_91074_ = lp;
            }
            copy.f_19790_ = copy.m_20185_();
            copy.f_19791_ = copy.m_20186_();
            copy.f_19792_ = copy.m_20189_();
            copy.m_6453_(e.m_20185_(), e.m_20186_(), e.m_20189_(), e.m_146908_(), e.m_146909_(), 3, false);
            copy.m_20256_(e.m_20184_());
            if (e instanceof LivingEntity le && copy instanceof LivingEntity lc) {
                lc.m_5616_(le.getYHeadRot());
                lc.m_5618_(le.getYBodyRot());
            }
            e.getEntityData().copyDirtyTo(copy.getEntityData(), fresh);
        }
        for (Entity copy : this.f_91073_.allEntities()) {
            if (!seen.contains(copy.m_19879_())) this.f_91073_.removeEntity(copy);
        }
    }

    /** getBlockRenderer */
    public BlockRenderDispatcher m_91289_() {
        return this.blockRenderer;
    }

    /** getBlockColors */
    public BlockColors m_91298_() {
        return this.blockColors;
    }

    /** The client tick: ClientTickEvent START, the level's entities, the particles, ClientTickEvent END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        this.f_91073_.tick();
        this.f_91061_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One frame: the particles seen from the player's eyes, then the frame's [draw] lines. */
    public void frame() {
        Camera camera = new Camera(this.f_91074_.m_146892_(), this.f_91074_.m_146908_(), this.f_91074_.m_146909_());
        this.f_91061_.render(camera, 1.0F);
        host.Draw.flush();
    }
}
