/*
 * Each client tick, finds the nearest stele the player could activate and keeps a translatable
 * hint message shown while one exists. The showing flag records whether the hint was sent. The
 * empty message that clears it therefore goes out once, on the tick the target is lost, rather
 * than every tick.
 */
package net.jh.EssenceMod.entity.stele;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SteleHintEvents {
    private static final double HINT_RANGE = 5.0;
    private static boolean showing = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;

        SteleEntity target = null;
        // No search happens while mc.f_91080_ is set, the player is null, or player.m_6084_() is
        // false, so each of these cases clears the hint.
        if (player != null && mc.f_91080_ == null && player.m_6084_()) {
            target = findTarget(player);
        }

        if (target == null) {
            if (showing) {
                mc.f_91065_.m_93063_(Component.m_237119_(), false);
                showing = false;
            }
            return;
        }

        mc.f_91065_.m_93063_(Component.m_237115_("message.essence.stele.hint_activate"), false);
        showing = true;
    }

    private static SteleEntity findTarget(LocalPlayer player) {
        SteleEntity best = null;
        // Starting the bound at 25 (5 squared) makes d a squared distance. That drops steles in
        // the corners of the 5-block box that lie farther than 5 away, and the <= lets a later
        // stele win a tie.
        double bestDist = HINT_RANGE * HINT_RANGE;
        for (SteleEntity stele : player.m_9236_().m_45976_(
                SteleEntity.class, player.m_20191_().m_82400_(HINT_RANGE))) {
            // Skips steles not yet risen, any stele holding this player locked, and any stele
            // already marked active on this client.
            if (!stele.isRisen() || stele.isLockingPlayer(player)
                    || SteleClientData.isActive(stele.m_20148_())) continue;
            double d = stele.m_20280_(player);
            if (d <= bestDist) {
                bestDist = d;
                best = stele;
            }
        }
        return best;
    }
}
