// Stand-in for Minecraft's ServerLevel: the server side of a level, ticking its entities.
package net.minecraft.server.level;

import java.util.UUID;

import host.Out;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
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

    /** One tick: LevelTickEvent START, each entity, then removal of the removed, LevelTickEvent END. */
    public void tick() {
        this.gameTime++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.LogicalSide.SERVER, TickEvent.Phase.START, this));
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
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.LogicalSide.SERVER, TickEvent.Phase.END, this));
    }
}
