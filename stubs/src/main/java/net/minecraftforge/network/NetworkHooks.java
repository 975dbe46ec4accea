// Stand-in for Forge's NetworkHooks: the spawn packet of a modded entity.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
    /** The client copies are made by the host's own sync, so the packet only names its entity. */
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new SpawnEntity(entity);
    }

    private record SpawnEntity(Entity entity) implements Packet<ClientGamePacketListener> {
    }
}
