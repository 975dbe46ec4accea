/*
 * Sends one entity id to the client, where handle queues ClientPacketHandler.handleAfterimage on
 * the main thread. The buffer constructor acts as the decoder and must read what toBytes writes.
 */
package net.jh.EssenceMod.network;

import java.util.function.Supplier;

import net.jh.EssenceMod.client.ClientPacketHandler;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries the network id of an entity that leaves an afterimage where it stands on the client.
 */
public class TeleportAfterimagePacket {

    private final int entityId;

    public TeleportAfterimagePacket(int entityId) {
        this.entityId = entityId;
    }

    public TeleportAfterimagePacket(FriendlyByteBuf buf) {
        // Reads with m_130242_, the counterpart of the m_130130_ write in toBytes, so changing one
        // without the other breaks decoding.
        this.entityId = buf.m_130242_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130130_(this.entityId);
    }

    public static void handle(TeleportAfterimagePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                        ClientPacketHandler.handleAfterimage(msg.entityId)
                )
        );
        ctx.get().setPacketHandled(true);
    }
}
