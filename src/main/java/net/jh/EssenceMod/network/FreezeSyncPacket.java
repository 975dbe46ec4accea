/*
 * Carries two booleans that are copied into the static ClientFreeze fields on the client. The
 * handler queues this copy through DistExecutor, so it never runs on the server distribution.
 */
package net.jh.EssenceMod.network;

import java.util.function.Supplier;

import net.jh.EssenceMod.client.ClientFreeze;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class FreezeSyncPacket {

    private final boolean frozen;
    private final boolean yOnly;

    public FreezeSyncPacket(boolean frozen, boolean yOnly) {
        this.frozen = frozen;
        this.yOnly = yOnly;
    }

    public static void encode(FreezeSyncPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.frozen);
        buf.writeBoolean(msg.yOnly);
    }

    public static FreezeSyncPacket decode(FriendlyByteBuf buf) {
        // Reads happen in the same order as the writes in encode, frozen then yOnly, and Java
        // evaluates constructor arguments left to right. Reordering either side would swap the two
        // flags.
        return new FreezeSyncPacket(buf.readBoolean(), buf.readBoolean());
    }

    public static void handle(FreezeSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                    ClientFreeze.frozen = msg.frozen;
                    ClientFreeze.yOnly = msg.yOnly;
                })
        );
        ctx.get().setPacketHandled(true);
    }
}
