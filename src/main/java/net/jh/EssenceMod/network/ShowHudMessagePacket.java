/*
 * Carries a Component to the client for HudMessageManager, either in the default style or with
 * five tick counts and a text color. The public constructors differ only in customStyle: the
 * one-argument form sets it false with zeros, and the seven-argument form sets it true. encode
 * writes the six numbers only when customStyle is true, and decode stops after the flag when it is
 * false. The wire format therefore has two lengths, and both methods must keep one field order.
 */
package net.jh.EssenceMod.network;

import java.util.function.Supplier;

import net.jh.EssenceMod.client.hud.HudMessageManager;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class ShowHudMessagePacket {
    private final Component message;

    /**
     * When this is false, the six int fields hold zeros and are neither written nor read.
     */
    private final boolean customStyle;
    private final int shadowFadeInTicks;
    private final int textFadeInTicks;
    private final int holdTicks;
    private final int textFadeOutTicks;
    private final int shadowFadeOutTicks;
    private final int textColorRgb;

    public ShowHudMessagePacket(Component message) {
        this(message, false, 0, 0, 0, 0, 0, 0);
    }

    public ShowHudMessagePacket(
            Component message,
            int shadowFadeInTicks,
            int textFadeInTicks,
            int holdTicks,
            int textFadeOutTicks,
            int shadowFadeOutTicks,
            int textColorRgb
    ) {
        this(message, true,
                shadowFadeInTicks, textFadeInTicks, holdTicks,
                textFadeOutTicks, shadowFadeOutTicks, textColorRgb
        );
    }

    /**
     * This constructor is private, so customStyle always matches the public constructor that was
     * used.
     */
    private ShowHudMessagePacket(
            Component message,
            boolean customStyle,
            int shadowFadeInTicks,
            int textFadeInTicks,
            int holdTicks,
            int textFadeOutTicks,
            int shadowFadeOutTicks,
            int textColorRgb
    ) {
        this.message = message;
        this.customStyle = customStyle;

        this.shadowFadeInTicks = shadowFadeInTicks;
        this.textFadeInTicks = textFadeInTicks;
        this.holdTicks = holdTicks;
        this.textFadeOutTicks = textFadeOutTicks;
        this.shadowFadeOutTicks = shadowFadeOutTicks;
        this.textColorRgb = textColorRgb;
    }

    public static void encode(ShowHudMessagePacket packet, FriendlyByteBuf buffer) {
        buffer.m_130083_(packet.message);

        buffer.writeBoolean(packet.customStyle);

        if (packet.customStyle) {
            // The five tick counts go through m_130130_ and come back through m_130242_. The color
            // uses writeInt, which always takes four bytes.
            buffer.m_130130_(packet.shadowFadeInTicks);
            buffer.m_130130_(packet.textFadeInTicks);
            buffer.m_130130_(packet.holdTicks);
            buffer.m_130130_(packet.textFadeOutTicks);
            buffer.m_130130_(packet.shadowFadeOutTicks);
            buffer.writeInt(packet.textColorRgb);
        }
    }

    /**
     * The inline reads run left to right and match the write order: shadow fade in, text fade in,
     * hold, text fade out, shadow fade out, then color.
     */
    public static ShowHudMessagePacket decode(FriendlyByteBuf buffer) {
        Component message = buffer.m_130238_();

        boolean custom = buffer.readBoolean();
        if (!custom) {
            // For the default style nothing follows the flag, so reading on here would take bytes
            // that do not belong to this packet.
            return new ShowHudMessagePacket(message);
        }

        return new ShowHudMessagePacket(
                message,
                buffer.m_130242_(),
                buffer.m_130242_(),
                buffer.m_130242_(),
                buffer.m_130242_(),
                buffer.m_130242_(),
                buffer.readInt()
        );
    }

    public static void handle(ShowHudMessagePacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();

        // The HudMessageManager call is queued and runs only on the client distribution.
        ctx.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                    // The flag chooses the overload, so a default-style packet never passes its
                    // zeroed timings to the manager.
                    if (packet.customStyle) {
                        HudMessageManager.showMessage(
                                packet.message,
                                packet.shadowFadeInTicks,
                                packet.textFadeInTicks,
                                packet.holdTicks,
                                packet.textFadeOutTicks,
                                packet.shadowFadeOutTicks,
                                packet.textColorRgb
                        );
                    } else {
                        HudMessageManager.showMessage(packet.message);
                    }
                })
        );

        // The packet is marked handled as soon as the work is queued.
        ctx.setPacketHandled(true);
    }
}
