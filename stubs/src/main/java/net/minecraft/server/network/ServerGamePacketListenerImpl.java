// Stand-in for Minecraft's ServerGamePacketListenerImpl: the player's connection, used here to teleport the player.
package net.minecraft.server.network;

import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.RelativeMovement;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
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
