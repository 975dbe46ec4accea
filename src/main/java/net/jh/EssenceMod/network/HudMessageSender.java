/*
 * Sends one custom-style ShowHudMessagePacket, built from a translation key, to clients near a
 * source entity. The message is sent through ModNetworking.CHANNEL.
 */
package net.jh.EssenceMod.network;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.PacketDistributor;

public final class HudMessageSender {

    /**
     * This is the distance passed to the TargetPoint around the source's coordinates, in the
     * dimension of the source's level.
     */
    private static final double RANGE = 64.0;

    private HudMessageSender() {
    }


    public static void showNear(
            Entity source,
            String translationKey,
            int shadowFadeIn,
            int textFadeIn,
            int hold,
            int textFadeOut,
            int shadowFadeOut,
            int colorRgb
    ) {
        // For a level that is not a ServerLevel, the method returns with nothing sent. The bound
        // level supplies the dimension key for the target point.
        if (!(source.m_9236_() instanceof ServerLevel level)) return;

        ModNetworking.CHANNEL.send(
                PacketDistributor.NEAR.with(() ->
                        new PacketDistributor.TargetPoint(
                                source.m_20185_(),
                                source.m_20186_(),
                                source.m_20189_(),
                                RANGE,
                                level.m_46472_()
                        )
                ),
                new ShowHudMessagePacket(
                        Component.m_237115_(translationKey),
                        shadowFadeIn,
                        textFadeIn,
                        hold,
                        textFadeOut,
                        shadowFadeOut,
                        colorRgb
                )
        );
    }
}
