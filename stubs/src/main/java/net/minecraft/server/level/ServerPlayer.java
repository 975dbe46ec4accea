// Stand-in for Minecraft's ServerPlayer: the server's player, with its respawn point and teleports.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSetSpawnEvent;

public class ServerPlayer extends Player {
    /** server */
    public final MinecraftServer f_8924_;
    /** connection */
    public ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    private BlockPos respawnPosition;
    private float respawnAngle;
    private boolean respawnForced;
    private boolean disconnected;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid) {
        super(level, uuid);
        this.f_8924_ = server;
    }

    /** serverLevel */
    public ServerLevel serverLevel() {
        return (ServerLevel) m_9236_();
    }

    /** getRespawnPosition: null when none is set */
    public BlockPos m_8961_() {
        return this.respawnPosition;
    }

    /** getRespawnAngle */
    public float m_8962_() {
        return this.respawnAngle;
    }

    /** getRespawnDimension */
    public ResourceKey<Level> m_8963_() {
        return this.respawnDimension;
    }

    /** isRespawnForced */
    public boolean m_8964_() {
        return this.respawnForced;
    }

    /** setRespawnPosition: PlayerSetSpawnEvent first; a cancelled change is not made */
    public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        // The sendMessage argument is ignored in this stub, unlike Minecraft, which sends the
        // player the spawn-set chat message when it is true.
        if (MinecraftForge.EVENT_BUS.post(new PlayerSetSpawnEvent(this, dimension, pos, forced))) return;
        if (pos != null) {
            this.respawnPosition = pos;
            this.respawnDimension = dimension;
            this.respawnAngle = angle;
            this.respawnForced = forced;
        } else {
            this.respawnPosition = null;
            this.respawnDimension = Level.f_46428_;
            this.respawnAngle = 0.0F;
            this.respawnForced = false;
        }
        host.Out.line("spawnpoint", this + " " + (pos == null ? "world spawn" : this.respawnDimension.m_135782_() + " " + pos) + (forced ? " forced" : ""));
    }

    /** teleportTo: into another level when it differs, posting the dimension change */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        ServerLevel from = serverLevel();
        if (level != from) {
            from.removePlayer(this);
            setLevel(level);
            m_7678_(x, y, z, yRot, xRot);
            level.addPlayer(this);
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.m_46472_(), level.m_46472_()));
        } else {
            this.f_8906_.m_9774_(x, y, z, yRot, xRot);
        }
    }

    /** The respawn point is saved with the player. */
    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.respawnPosition == null) return;
        tag.m_128405_("SpawnX", this.respawnPosition.m_123341_());
        tag.m_128405_("SpawnY", this.respawnPosition.m_123342_());
        tag.m_128405_("SpawnZ", this.respawnPosition.m_123343_());
        tag.m_128359_("SpawnDimension", this.respawnDimension.m_135782_().toString());
        tag.m_128350_("SpawnAngle", this.respawnAngle);
        tag.m_128379_("SpawnForced", this.respawnForced);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (!tag.m_128441_("SpawnX")) return;
        this.respawnPosition = new BlockPos(tag.m_128451_("SpawnX"), tag.m_128451_("SpawnY"), tag.m_128451_("SpawnZ"));
        this.respawnDimension = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(tag.m_128461_("SpawnDimension")));
        this.respawnAngle = tag.m_128457_("SpawnAngle");
        this.respawnForced = tag.m_128471_("SpawnForced");
    }

    /** hasDisconnected */
    public boolean m_9232_() {
        return this.disconnected;
    }

    /** Dead players are respawned by the player list instead of being removed. */
    @Override
    protected void m_6153_() {
        ++this.f_20919_;
        // In this stub a dead player is respawned automatically once the death counter reaches 20,
        // unlike Minecraft, where respawning waits for the client's respawn request.
        if (this.f_20919_ >= 20) this.f_8924_.getPlayerList().respawn(this);
    }

    /** Restores health and clears the death state, ready to be placed at the respawn point. */
    public void restoreAfterDeath() {
        this.f_20890_ = false;
        this.f_20919_ = 0;
        m_21221_().clear();
        m_21153_(m_21233_());
        m_20334_(0, 0, 0);
    }
}
