/*
 * Listens to four Forge player events on the server and passes each to the SteleSaveData fetched
 * from the player's f_8924_. Spawn changes go to interceptExternalSpawn, which decides whether the
 * event is cancelled. Login, respawn and dimension change each end by sending the data to the
 * player through sync.
 */
package net.jh.EssenceMod.entity.stele;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSetSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Translates vanilla respawn events into stele behaviour:
 * - onSetSpawn lets the stele data intercept an external spawn change and cancels it if so.
 * - onLogin/onDimensionChange re-send the stele data to the client.
 * - onRespawn applies the stele respawn rule and re-syncs.
 */
@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SteleServerEvents {

    @SubscribeEvent
    public static void onSetSpawn(PlayerSetSpawnEvent event) {
        // Only ServerPlayer instances reach the save data; any other entity is ignored.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        SteleSaveData data = SteleSaveData.get(player.f_8924_);
        if (data.interceptExternalSpawn(player, event.getSpawnLevel(), event.getNewSpawn(), event.isForced())) {
            event.setCanceled(true);
            // The kept-respawn message is shown only when the event carried a new spawn, not when
            // the new spawn was null.
            if (event.getNewSpawn() != null) {
                player.m_5661_(Component.m_237115_("message.essence.stele.respawn_kept"), true);
            }
        }
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            SteleSaveData.get(player.f_8924_).sync(player);
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            SteleSaveData data = SteleSaveData.get(player.f_8924_);
            // Applied before sync, so the client receives data that already reflects the respawn
            // rule.
            data.ensureSteleRespawn(player);
            data.sync(player);
        }
    }

    @SubscribeEvent
    public static void onDimensionChange(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            SteleSaveData.get(player.f_8924_).sync(player);
        }
    }
}
