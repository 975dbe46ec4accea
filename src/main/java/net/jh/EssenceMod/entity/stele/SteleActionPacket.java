/*
 * Carries a Stele menu choice from client to server as an entity id, an action byte and a target
 * string. The buffer constructor rebuilds the message, and `handle` runs on the server to pass the
 * choice to the Stele.
 */
package net.jh.EssenceMod.entity.stele;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client -> server: a player picked a Stele menu action.
 */
public class SteleActionPacket {
    private final int entityId;
    private final byte action;
    private final String target;

    public SteleActionPacket(int entityId, byte action, String target) {
        this.entityId = entityId;
        this.action = action;
        this.target = target;
    }

    /**
     * Reads the fields in the same order `encode` writes them, so changing either method means
     * changing the other.
     */
    public SteleActionPacket(FriendlyByteBuf buf) {
        this.entityId = buf.m_130242_();
        this.action = buf.readByte();
        this.target = buf.m_130277_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(this.entityId);
        buf.writeByte(this.action);
        buf.m_130070_(this.target);
    }

    public static void handle(SteleActionPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Queued work is deferred, so the world is touched only from the queued task and not from
        // the network thread.
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // With no server-side sending player, the packet is dropped.
            if (sender == null) return;
            Entity e = sender.m_9236_().m_6815_(msg.entityId);
            // 10-block reach (squared distance).
            if (e instanceof SteleEntity stele && stele.m_20280_(sender) < 100.0D) {
                // An id that names no Stele, or a Stele out of reach, is ignored without any
                // reply.
                stele.handleMenuAction(sender, msg.action, msg.target);
            }
        });
        // Marked handled right away, before the queued task has run.
        ctx.get().setPacketHandled(true);
    }
}
