/*
 * Cancels ender pearl and chorus fruit teleports by server players when
 * CE6Arena.shouldBlockTeleport reports the player inside an arena with the target outside it.
 */
package net.jh.EssenceMod.entity.stick;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "essence")
public class CE6ArenaEvents {

    @SubscribeEvent
    public static void onTeleport(EntityTeleportEvent event) {
        if (!(event instanceof EntityTeleportEvent.EnderPearl)
                && !(event instanceof EntityTeleportEvent.ChorusFruit))
            return;

        if (!(event.getEntity() instanceof ServerPlayer p)) return;

        // Only the target's X and Z are checked; its Y is never passed.
        if (CE6Arena.shouldBlockTeleport(p, event.getTargetX(), event.getTargetZ())) {
            event.setCanceled(true);
        }
    }
}
