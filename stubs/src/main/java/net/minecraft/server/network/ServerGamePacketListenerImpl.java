// Stand-in for Minecraft's ServerGamePacketListenerImpl: the player's connection, used here to teleport the player and to carry messages to its client.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.RelativeMovement;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    private final List<Runnable> pending = new ArrayList<>();
    private boolean clientJoined;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /** Hands a message to this player's client; one sent before the client joined waits for it. */
    public void deliver(Runnable receive) {
        if (this.clientJoined) receive.run();
        else this.pending.add(receive);
    }

    /** The client of this player has joined: what waited arrives now. */
    public void clientJoined() {
        this.clientJoined = true;
        this.pending.forEach(Runnable::run);
        this.pending.clear();
    }

    /** teleport */
    public void m_9774_(double x, double y, double z, float yRot, float xRot) {
        m_9780_(x, y, z, yRot, xRot, Set.of());
    }

    /** teleport: a rotation named relative is added to the current one */
    public void m_9780_(double x, double y, double z, float yRot, float xRot, Set<RelativeMovement> relative) {
        float yaw = relative.contains(RelativeMovement.Y_ROT) ? this.player.m_146908_() + yRot : yRot;
        float pitch = relative.contains(RelativeMovement.X_ROT) ? this.player.m_146909_() + xRot : xRot;
        this.player.m_7678_(x, y, z, yaw, pitch);
    }
}
