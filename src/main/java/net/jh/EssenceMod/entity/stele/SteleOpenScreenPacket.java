/*
 * Message carrying a stele entity id and a structure id. Handling queues work on the network
 * context that calls SteleClientHooks.openScreen, and runs it only on the client dist.
 */
package net.jh.EssenceMod.entity.stele;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SteleOpenScreenPacket {
    private final int entityId;
    private final String structureId;

    public SteleOpenScreenPacket(int entityId, String structureId) {
        this.entityId = entityId;
        this.structureId = structureId;
    }

    /**
     * Reads the fields in the same order encode writes them; changing one side without the other
     * misreads the buffer.
     */
    public SteleOpenScreenPacket(FriendlyByteBuf buf) {
        this.entityId = buf.m_130242_();
        this.structureId = buf.m_130277_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(entityId);
        buf.m_130070_(structureId);
    }

    public static void handle(SteleOpenScreenPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                SteleClientHooks.openScreen(msg.entityId, msg.structureId)));
        // Marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
