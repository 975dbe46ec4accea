/*
 * Holds two tests of ModNetworking. The first encodes and decodes one of each listed packet
 * through ModNetworking.CHANNEL and compares every non-static field of the result with the sent
 * packet. The second sends a camera shake, afterimages, a HUD message and a freeze from the server
 * side, then steps the client. It reads one frame's draw lines to check each effect arrived.
 * Twenty steps later it checks that shake and ghosts are gone, and after logout that the freeze is
 * cleared.
 */
package net.jh.EssenceMod.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import host.Game;
import host.Out;
import net.jh.EssenceMod.client.ClientFreeze;
import net.jh.EssenceMod.entity.abilities.AbilityTags;
import net.jh.EssenceMod.entity.abilities.camshake.CameraShakeHelper;
import net.jh.EssenceMod.entity.stele.SteleActionPacket;
import net.jh.EssenceMod.entity.stele.SteleOpenScreenPacket;
import net.jh.EssenceMod.entity.stele.SteleSyncPacket;
import net.jh.EssenceMod.event.titlemessage.TitleMessageType;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.PacketDistributor;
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
            // Fields are compared by String.valueOf, so a field whose toString shows only
            // identity, such as an array, would differ even when its contents match.
            Object got = ModNetworking.CHANNEL.decode(ModNetworking.CHANNEL.encode(sent));
            assertEquals(sent.getClass(), got.getClass());
            for (Field f : sent.getClass().getDeclaredFields()) {
                // Static fields belong to the class, not the packet instance, so they are skipped.
                if (Modifier.isStatic(f.getModifiers())) continue;
                // Lets the test read private packet fields.
                f.setAccessible(true);
                assertEquals(String.valueOf(f.get(sent)), String.valueOf(f.get(got)), sent.getClass().getSimpleName() + "." + f.getName());
            }
        }
    }

    /** The [draw] lines of one frame. */
    private static List<String> frame(Game game) {
        List<String> lines = new ArrayList<>();
        // The listener is installed only around one frame, so draw lines from other steps are not
        // collected.
        Out.listener = (kind, text) -> {
            if (kind.equals("draw")) lines.add(text);
        };
        game.client.frame();
        Out.listener = (kind, text) -> { };
        return lines;
    }

    @Test
    void serverSendsReachTheirClientEffects() {
        Game game = new Game();
        CameraShakeHelper.cameraShake(game.player, 10.0, 20.0F, 8);
        AbilityTags.AfterimageUtils.afterimage(2, 2, game.player);
        HudMessageSender.showNear(game.player, "chat.essence.test", 0, 0, 10, 0, 0, 0xFFFFFF);
        ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> game.player), new FreezeSyncPacket(true, true));
        for (int i = 0; i < 3; i++) game.client.step();
        assertTrue(ClientFreeze.frozen && ClientFreeze.yOnly);
        List<String> drawn = frame(game);
        assertTrue(drawn.contains("text \"chat.essence.test\" #FFFFFFFF x1"), drawn::toString);
        // afterimage(2, 2, ...) should give two ghost lines, and the plain first-person camera
        // line must be absent while the shake runs.
        assertEquals(2, drawn.stream().filter(l -> l.startsWith("ghost minecraft:player yaw 0 rest")).count(), drawn::toString);
        assertTrue(drawn.stream().noneMatch(l -> l.equals("camera first_person yaw 0.0 pitch 0.0 roll 0.0 x1")), drawn::toString);
        // After 23 steps in all, the test expects the camera back at yaw, pitch and roll 0 and no
        // ghost lines.
        for (int i = 0; i < 20; i++) game.client.step();
        drawn = frame(game);
        assertTrue(drawn.contains("camera first_person yaw 0.0 pitch 0.0 roll 0.0 x1"), drawn::toString);
        assertTrue(drawn.stream().noneMatch(l -> l.startsWith("ghost")), drawn::toString);
        // The test expects logout to reset the static ClientFreeze.frozen flag that
        // FreezeSyncPacket(true, true) set.
        game.client.logout();
        assertFalse(ClientFreeze.frozen);
    }
}
