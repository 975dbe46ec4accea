/*
 * Creates the mod's single SimpleChannel and registers eight message types on it. Each
 * registration takes its id from packetId, which is incremented after every call. The id of each
 * type is therefore its position in register(), from 0 for TeleportAfterimagePacket to 7 for
 * SteleActionPacket.
 */
package net.jh.EssenceMod.network;

import java.util.Optional;

import net.jh.EssenceMod.entity.stele.SteleActionPacket;
import net.jh.EssenceMod.entity.stele.SteleOpenScreenPacket;
import net.jh.EssenceMod.entity.stele.SteleSyncPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetworking {

    /**
     * The same string is offered to the remote side and compared with equals on both the client
     * and the server checks, so sides with different values reject each other.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL =
            NetworkRegistry.newSimpleChannel(
                    new ResourceLocation("essence", "main"),
                    () -> PROTOCOL_VERSION,
                    PROTOCOL_VERSION::equals,
                    PROTOCOL_VERSION::equals
            );

    /**
     * A second call to register() would continue numbering from 8. Inserting or reordering a
     * registration shifts the ids of every type after it.
     */
    private static int packetId = 0;

    public static void register() {
        // Some types decode through a buffer constructor (::new) and encode with toBytes or
        // encode. The others use a static decode.
        CHANNEL.registerMessage(
                packetId++,
                TeleportAfterimagePacket.class,
                TeleportAfterimagePacket::toBytes,
                TeleportAfterimagePacket::new,
                TeleportAfterimagePacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );

        // This registration and the next three, for ShowHudMessagePacket, CameraShakePacket and
        // FreezeSyncPacket, pass no Optional direction. The four other registrations each fix one
        // direction.
        CHANNEL.registerMessage(
                packetId++,
                DeathMessagePacket.class,
                DeathMessagePacket::encode,
                DeathMessagePacket::decode,
                DeathMessagePacket::handle
        );

        CHANNEL.registerMessage(
                packetId++,
                ShowHudMessagePacket.class,
                ShowHudMessagePacket::encode,
                ShowHudMessagePacket::decode,
                ShowHudMessagePacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                CameraShakePacket.class,
                CameraShakePacket::encode,
                CameraShakePacket::decode,
                CameraShakePacket::handle
        );

        CHANNEL.registerMessage(
                packetId++,
                FreezeSyncPacket.class,
                FreezeSyncPacket::encode,
                FreezeSyncPacket::decode,
                FreezeSyncPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                SteleOpenScreenPacket.class,
                SteleOpenScreenPacket::encode,
                SteleOpenScreenPacket::new,
                SteleOpenScreenPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );

        CHANNEL.registerMessage(
                packetId++,
                SteleSyncPacket.class,
                SteleSyncPacket::encode,
                SteleSyncPacket::new,
                SteleSyncPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );

        // This is the only type registered for PLAY_TO_SERVER. The other three with a direction
        // use PLAY_TO_CLIENT.
        CHANNEL.registerMessage(
                packetId++,
                SteleActionPacket.class,
                SteleActionPacket::encode,
                SteleActionPacket::new,
                SteleActionPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );
    }
}
