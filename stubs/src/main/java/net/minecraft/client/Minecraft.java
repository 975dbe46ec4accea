// Stand-in for Minecraft's Minecraft: the client, which also runs the game tick of its integrated server.
package net.minecraft.client;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import com.mojang.blaze3d.platform.Window;

import host.Draw;
import host.Out;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    /** Real time of one game tick. */
    public static final long TICK_MILLIS = 50;

    /** The GUI overlays the mods registered, in drawing order. */
    public static final Map<ResourceLocation, IGuiOverlay> GUI_OVERLAYS = new LinkedHashMap<>();

    /** The model layers and the entity and block entity renderers, filled by the client registration events while the mod loads. */
    public static final EntityModelSet ENTITY_MODELS = new EntityModelSet();
    public static final EntityRenderDispatcher ENTITY_RENDERERS = new EntityRenderDispatcher(ENTITY_MODELS);
    public static final BlockEntityRenderDispatcher BLOCK_ENTITY_RENDERERS = new BlockEntityRenderDispatcher(ENTITY_MODELS);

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
    /** screen: the open one, or null */
    public Screen f_91080_;
    /** font */
    public final Font f_91062_ = new Font();
    /** options */
    public final Options f_91066_ = new Options();
    /** gameRenderer */
    public final GameRenderer f_91063_ = new GameRenderer();
    /** gui */
    public final Gui f_91065_ = new Gui(this);
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private int mouseX, mouseY;
    private int ticks, lastFrameTicks;
    private float deltaFrameTime;

    public Minecraft(MinecraftServer server, ServerPlayer serverPlayer) {
        instance = this;
        this.server = server;
        this.serverPlayer = serverPlayer;
        syncFromServer();
        serverPlayer.f_8906_.clientJoined();
    }

    public ServerPlayer serverPlayer() {
        return this.serverPlayer;
    }

    /** Runs the task at the start of the next client tick. */
    public void nextTick(Runnable task) {
        this.tasks.add(task);
    }

    /** getWindow */
    public Window m_91268_() {
        return this.window;
    }

    /** getEntityModels */
    public EntityModelSet m_167973_() {
        return ENTITY_MODELS;
    }

    /** getBlockEntityRenderDispatcher */
    public BlockEntityRenderDispatcher m_167982_() {
        return BLOCK_ENTITY_RENDERERS;
    }

    /** getDeltaFrameTime: game ticks since the frame before */
    public float m_91297_() {
        return this.deltaFrameTime;
    }

    /** getSoundManager */
    public SoundManager m_91106_() {
        return this.soundManager;
    }

    /** isPaused: a pausing screen is open, so the game does not tick */
    public boolean m_91104_() {
        return this.f_91080_ != null && this.f_91080_.m_7043_();
    }

    /** setScreen: the old screen is removed, the new one set up at the window's GUI size */
    public void m_91152_(Screen screen) {
        if (this.f_91080_ != null) {
            this.f_91080_.m_7861_();
            Out.line("screen", "closed " + this.f_91080_);
        }
        this.f_91080_ = screen;
        if (screen != null) {
            screen.init(this, this.window.m_85445_(), this.window.m_85446_());
            Out.line("screen", "opened " + screen);
        }
    }

    /** A key tap: "escape" closes the open screen; another key is held for the next tick. */
    public void pressKey(String name) {
        if (name.equals("escape")) {
            if (this.f_91080_ != null) this.f_91080_.m_7379_();
            return;
        }
        KeyMapping key = this.f_91066_.key(name);
        if (key == null) throw new IllegalArgumentException("unknown key " + name);
        if (this.f_91080_ == null) key.press();
    }

    /** A left click at GUI coordinates, which the open screen takes. */
    public void click(int x, int y) {
        this.mouseX = x;
        this.mouseY = y;
        if (this.f_91080_ == null) Out.line("screen", "none open");
        else this.f_91080_.m_6375_(x, y, 0);
    }

    /**
     * The mouse wheel, with no screen open: MouseScrollingEvent, and unless it is cancelled the
     * player's hotbar selection moves by the notches.
     */
    public void scroll(int notches) {
        if (this.f_91080_ != null) return;
        if (MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent())) Out.line("scroll", "cancelled");
        else Out.line("scroll", "slot " + this.serverPlayer.swapPaint(notches) + ": " + this.serverPlayer.m_21205_());
    }

    /** The local player's movement input reaches the server player as its motion. */
    public void sendMovement(Input in) {
        if (in.f_108567_ == 0 && in.f_108566_ == 0 && !in.f_108572_) return;
        double yaw = Math.toRadians(this.serverPlayer.m_146908_()), speed = 0.2;
        double dx = (in.f_108566_ * Math.cos(yaw) - in.f_108567_ * Math.sin(yaw)) * speed;
        double dz = (in.f_108567_ * Math.cos(yaw) + in.f_108566_ * Math.sin(yaw)) * speed;
        double dy = in.f_108572_ && this.serverPlayer.onGround() ? 0.42 : this.serverPlayer.m_20184_().f_82480_;
        this.serverPlayer.m_20334_(dx, dy, dz);
    }

    /**
     * The frame's camera and GUI: RenderTickEvent START, the camera angles (ComputeCameraAngles),
     * the HUD, the registered overlays, RenderGuiEvent.Post, the open screen, RenderTickEvent END.
     */
    public void renderGui(float partialTick) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, partialTick));
        if (this.f_91074_ != null) {
            CameraType type = this.f_91066_.m_92176_();
            boolean front = type == CameraType.THIRD_PERSON_FRONT;
            ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(
                    this.f_91074_.m_146908_() + (front ? 180.0F : 0.0F), (front ? -1 : 1) * this.f_91074_.m_146909_(), 0.0F);
            MinecraftForge.EVENT_BUS.post(angles);
            Draw.add("camera", String.format(Locale.ROOT, "%s yaw %.1f pitch %.1f roll %.1f",
                    type.name().toLowerCase(Locale.ROOT), angles.getYaw(), angles.getPitch(), angles.getRoll()), 1);
        }
        GuiGraphics g = new GuiGraphics();
        int w = this.window.m_85445_(), h = this.window.m_85446_();
        this.f_91065_.render(g, partialTick);
        for (IGuiOverlay overlay : GUI_OVERLAYS.values()) overlay.render(this.f_91065_, g, partialTick, w, h);
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(g));
        if (this.f_91080_ != null) this.f_91080_.m_88315_(g, this.mouseX, this.mouseY, partialTick);
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, partialTick));
    }

    /** Leaving the world: the screen goes and ClientPlayerNetworkEvent.LoggingOut is posted. */
    public void logout() {
        m_91152_(null);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }

    /**
     * One game tick, 50 ms of real time: the server tick, the copy of the server's entities to
     * the client, then the client tick. A pausing screen stops the server.
     */
    public void runTick() {
        long start = System.nanoTime();
        step();
        long left = TICK_MILLIS - (System.nanoTime() - start) / 1_000_000L;
        if (left > 0) {
            try {
                Thread.sleep(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** One game tick at once, without waiting for real time. */
    public void step() {
        if (!m_91104_()) {
            this.server.tickServer();
            syncFromServer();
        }
        tick();
    }

    /**
     * Each server entity in the player's level gets a client copy made by its own type (another
     * player a RemotePlayer), with the same id and UUID; positions, rotations and changed synced
     * data are copied each tick, and a copy goes when its server entity goes.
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
                copy = e == this.serverPlayer ? new LocalPlayer(this.f_91073_, e.m_20148_())
                        : e instanceof Player ? new RemotePlayer(this.f_91073_, e.m_20148_()) : e.m_6095_().m_20615_(this.f_91073_);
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
                for (EquipmentSlot slot : EquipmentSlot.values()) lc.m_8061_(slot, le.m_6844_(slot).m_41777_());
            }
            e.getEntityData().copyDirtyTo(copy.getEntityData(), fresh);
        }
        for (Entity copy : this.f_91073_.allEntities()) {
            if (!seen.contains(copy.m_19879_())) this.f_91073_.removeEntity(copy);
        }
        // Blocks holding a block entity reach the client, and go from it with the server's.
        for (BlockEntity be : List.copyOf(source.blockEntities())) this.f_91073_.setBlock(be.getBlockPos(), be.getBlockState(), 3);
        for (BlockEntity be : List.copyOf(this.f_91073_.blockEntities())) this.f_91073_.setBlock(be.getBlockPos(), source.m_8055_(be.getBlockPos()), 3);
    }

    /** getBlockRenderer */
    public BlockRenderDispatcher m_91289_() {
        return this.blockRenderer;
    }

    /** getBlockColors */
    public BlockColors m_91298_() {
        return this.blockColors;
    }

    /**
     * The client tick: queued work, ClientTickEvent START, the perspective key, the level's
     * entities and the particles (unless paused), the open screen, the HUD, ClientTickEvent END;
     * then the keys tapped for this tick are let go.
     */
    public void tick() {
        this.ticks++;
        for (Runnable r; (r = this.tasks.poll()) != null; ) r.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        while (this.f_91080_ == null && this.f_91066_.keyTogglePerspective.m_90859_()) {
            this.f_91066_.setCameraType(this.f_91066_.m_92176_().next());
        }
        if (!m_91104_()) {
            this.f_91073_.tick();
            this.f_91061_.tick();
        }
        if (this.f_91080_ != null) this.f_91080_.m_86600_();
        this.f_91065_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        for (KeyMapping key : this.f_91066_.f_92059_) key.m_7249_(false);
    }

    /**
     * One frame seen from the player's eyes: the entities and block entities (the player's own
     * body only out of first person), the particles, then the GUI, then the frame's [draw] lines.
     */
    public void frame() {
        this.deltaFrameTime = this.ticks - this.lastFrameTicks;
        this.lastFrameTicks = this.ticks;
        Camera camera = this.f_91063_.setupCamera(this.f_91074_);
        LevelRenderer.render(this.f_91073_, camera, 1.0F, this.f_91066_.m_92176_() == CameraType.FIRST_PERSON ? this.f_91074_ : null);
        this.f_91061_.render(camera, 1.0F);
        renderGui(1.0F);
        Draw.flush();
    }
}
