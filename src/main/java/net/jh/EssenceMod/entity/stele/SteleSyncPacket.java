package net.jh.EssenceMod.entity.stele;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server -> client: the steles this player has active, in activation order. It replaces the
 * client's whole set.
 */
public class SteleSyncPacket {
    private final List<UUID> ids;

    public SteleSyncPacket(List<UUID> ids) {
        this.ids = ids;
    }

    /**
     * The count first, then that many UUIDs, as encode writes them.
     */
    public SteleSyncPacket(FriendlyByteBuf buf) {
        int n = buf.m_130242_();
        this.ids = new ArrayList<>(n);
        for (int i = 0; i < n; i++) this.ids.add(buf.m_130259_());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(this.ids.size());
        for (UUID id : this.ids) buf.m_130077_(id);
    }

    public static void handle(SteleSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                SteleClientHooks.setActive(msg.ids)));
        ctx.get().setPacketHandled(true);
    }
}
