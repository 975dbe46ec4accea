/*
 * Checks, in one booted game, that the mod's registrations are in place. Sound events resolve
 * through the registry under the essence namespace, and an animation carries its expected id. The
 * network channel numbers each packet type by its registration position, each of five mob types
 * has default attributes and gets its own Epic Fight patch when summoned, and exactly two GUI
 * overlays exist. The Game is created before any registered supplier or registry is read, and
 * every check below runs against it.
 */
package net.jh.EssenceMod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import host.Game;
import net.jh.EssenceMod.anim.EssenceAnim;
import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.blood.CE5Patch;
import net.jh.EssenceMod.entity.stele.SteleActionPacket;
import net.jh.EssenceMod.entity.stele.SteleOpenScreenPacket;
import net.jh.EssenceMod.entity.stele.SteleSyncPacket;
import net.jh.EssenceMod.entity.stick.CE6Patch;
import net.jh.EssenceMod.entity.stick_clone.CE6ClonePatch;
import net.jh.EssenceMod.entity.withered_slave.WitherSlavePatch;
import net.jh.EssenceMod.entity.withered_slave_knight.withered_slave_knight.WitherSlaveKnightPatch;
import net.jh.EssenceMod.event.titlemessage.TitleMessageType;
import net.jh.EssenceMod.network.CameraShakePacket;
import net.jh.EssenceMod.network.DeathMessagePacket;
import net.jh.EssenceMod.network.FreezeSyncPacket;
import net.jh.EssenceMod.network.ModNetworking;
import net.jh.EssenceMod.network.ShowHudMessagePacket;
import net.jh.EssenceMod.network.TeleportAfterimagePacket;
import net.jh.EssenceMod.sound.ModSounds;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import org.junit.jupiter.api.Test;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;

class LoadTest {
    @Test
    void modLoadsWithItsRegistriesChannelOrderPatchesAttributesAndOverlays() {
        Game game = new Game();
        // The supplier's object and the registry's lookup by id must be the very same instance, so
        // the sound is registered under essence:bell and not merely constructed.
        assertSame(ModSounds.BELL.get(), BuiltInRegistries.SOUND_EVENT.m_7745_(new ResourceLocation("essence", "bell")));
        // These two lines check both directions: the event reports its own location, and the
        // registry maps the event back to that location.
        assertEquals(new ResourceLocation("essence", "spark"), ModSounds.SPARK.get().m_11660_());
        assertEquals(new ResourceLocation("essence", "ancient"), BuiltInRegistries.SOUND_EVENT.m_7981_(ModSounds.ANCIENT.get()));
        assertEquals(new ResourceLocation("essence", "biped/skill/guard_stomp"), EssenceAnim.GUARD_STOMP.id());

        // The channel's ids follow the registration order.
        List<Object> packets = List.of(new TeleportAfterimagePacket(300), new DeathMessagePacket(TitleMessageType.STELE),
                new ShowHudMessagePacket(Component.m_237113_("")), new CameraShakePacket(1.0F, 1), new FreezeSyncPacket(true, false),
                new SteleOpenScreenPacket(1, ""), new SteleSyncPacket(List.of(UUID.randomUUID())), new SteleActionPacket(1, (byte) 0, ""));
        // Each packet is encoded, and the first value read back from its buffer must equal its
        // list index. The list must therefore follow the order packet types are registered on the
        // channel, and registering a new type anywhere but last shifts the id of every later one.
        for (int i = 0; i < packets.size(); i++) assertEquals(i, ModNetworking.CHANNEL.encode(packets.get(i)).m_130242_());

        // Each mob type gets its attribute set and its own patch.
        Map<EntityType<?>, Class<?>> patches = Map.of(ECEntities.CE5.get(), CE5Patch.class, ECEntities.CE6.get(), CE6Patch.class,
                ECEntities.CE6_CLONE.get(), CE6ClonePatch.class, ECEntities.WITHER_SLAVE.get(), WitherSlavePatch.class,
                ECEntities.WITHER_SLAVE_KNIGHT.get(), WitherSlaveKnightPatch.class);
        // Map.of gives no iteration order, so each entry is checked on its own. Each mob is
        // summoned at (0.5, 64, 8.5) in the server level, and the patch found on it must be an
        // instance of the mapped class.
        patches.forEach((type, patch) -> {
            // The entity type's string is the failure message, so a missing attribute set names
            // the mob that lacks it.
            assertNotNull(DefaultAttributes.getSupplier(type), type.toString());
            assertInstanceOf(patch, EpicFightCapabilities.getEntityPatch(game.server.m_129783_().summon(type, 0.5, 64, 8.5), EntityPatch.class));
        });

        // This is set equality, so an extra overlay fails just as a missing one does.
        assertEquals(Set.of(new ResourceLocation("essence", "hud_message"), new ResourceLocation("essence", "death_message")), Minecraft.GUI_OVERLAYS.keySet());
    }
}
