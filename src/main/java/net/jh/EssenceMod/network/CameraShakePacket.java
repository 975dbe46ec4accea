/*
 * Moves a shake power and a tick count across the network and starts the shake on the client.
 * encode and decode must keep the same field order, and handle hands the start to the main thread
 * through enqueueWork.
 */
package net.jh.EssenceMod.network;

import java.util.function.Supplier;

import net.jh.EssenceMod.entity.abilities.camshake.CameraShakeClient;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Starts a camera shake on the receiving client. The power already holds the fall-off for that
 * player's distance from the source.
 */
public class CameraShakePacket {

    private final float power;
    private final int ticks;

    public CameraShakePacket(float power, int ticks) {
        this.power = power;
        this.ticks = ticks;
    }

    public static void encode(CameraShakePacket msg, FriendlyByteBuf buf) {
        buf.writeFloat(msg.power);
        // ticks goes out through m_130130_, which must stay paired with the m_130242_ read in
        // decode.
        buf.m_130130_(msg.ticks);
    }

    public static CameraShakePacket decode(FriendlyByteBuf buf) {
        return new CameraShakePacket(buf.readFloat(), buf.m_130242_());
    }

    public static void handle(CameraShakePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The nested supplier keeps CameraShakeClient untouched unless the code runs on
        // Dist.CLIENT.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                        CameraShakeClient.start(msg.power, msg.ticks)
                )
        );
        ctx.get().setPacketHandled(true);
    }
}
