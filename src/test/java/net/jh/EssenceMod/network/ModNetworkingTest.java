package net.jh.EssenceMod.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.UUID;

import host.Game;
import net.jh.EssenceMod.entity.stele.SteleActionPacket;
import net.jh.EssenceMod.entity.stele.SteleOpenScreenPacket;
import net.jh.EssenceMod.entity.stele.SteleSyncPacket;
import net.jh.EssenceMod.event.titlemessage.TitleMessageType;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;

class ModNetworkingTest {
    @Test
    void everyPacketComesBackFromItsBytesWithItsFields() throws IllegalAccessException {
        new Game();
        List<Object> packets = List.of(
                new TeleportAfterimagePacket(300),
                new DeathMessagePacket(TitleMessageType.STELE),
                new ShowHudMessagePacket(Component.m_237115_("chat.essence.enlightened_one.death1"), 3, 5, 60, 5, 7, 0xFFEEDD),
                new ShowHudMessagePacket(Component.m_237110_("chat.essence.test", "arg")),
                new CameraShakePacket(18.5F, 8),
                new FreezeSyncPacket(true, false),
                new SteleOpenScreenPacket(12, "temple"),
                new SteleSyncPacket(List.of(UUID.randomUUID(), UUID.randomUUID())),
                new SteleActionPacket(12, (byte) 2, "temple"));
        for (Object sent : packets) {
            Object got = ModNetworking.CHANNEL.decode(ModNetworking.CHANNEL.encode(sent));
            assertEquals(sent.getClass(), got.getClass());
            for (Field f : sent.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                assertEquals(String.valueOf(f.get(sent)), String.valueOf(f.get(got)), sent.getClass().getSimpleName() + "." + f.getName());
            }
        }
    }
}
