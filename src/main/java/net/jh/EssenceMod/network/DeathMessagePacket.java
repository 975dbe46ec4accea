/*
 * Carries one TitleMessageType constant and, once handled, starts TitleMessageOverlay with it on
 * the client. encode and decode use the enum buffer methods with the same class, so the constant
 * arrives intact. handle queues the work and then marks the packet handled. The DistExecutor
 * wrapper runs the overlay call only on the client distribution.
 */
package net.jh.EssenceMod.network;

import java.util.function.Supplier;

import net.jh.EssenceMod.event.titlemessage.TitleMessageOverlay;
import net.jh.EssenceMod.event.titlemessage.TitleMessageType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class DeathMessagePacket {

    private final TitleMessageType type;

    public DeathMessagePacket(TitleMessageType type) {
        this.type = type;
    }

    public static void encode(DeathMessagePacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.type);
    }

    public static DeathMessagePacket decode(FriendlyByteBuf buf) {
        return new DeathMessagePacket(buf.m_130066_(TitleMessageType.class));
    }

    public static void handle(DeathMessagePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                        TitleMessageOverlay.start(msg.type)
                )
        );
        ctx.get().setPacketHandled(true);
    }
}
