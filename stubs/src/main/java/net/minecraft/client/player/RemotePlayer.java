// Stand-in for Minecraft's RemotePlayer: another player's copy on this client.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;

public class RemotePlayer extends AbstractClientPlayer {
    public RemotePlayer(ClientLevel level, UUID uuid) {
        super(level, uuid);
    }
}
