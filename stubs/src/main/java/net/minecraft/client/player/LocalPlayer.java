// Stand-in for Minecraft's LocalPlayer: the client's own player, the copy of the server's.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, UUID uuid) {
        super(level, uuid);
    }
}
