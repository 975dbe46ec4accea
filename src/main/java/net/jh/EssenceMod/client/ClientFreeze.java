/*
 * Client-side movement lock built on two static flags that both tick-time handlers read. While
 * frozen is set, the input handler clears the player's movement input on each update, and the tick
 * handler overwrites the player's motion at the start of each tick. yOnly limits both handlers to
 * the vertical axis, and logging out clears both flags.
 */
package net.jh.EssenceMod.client;

import net.minecraft.client.player.Input;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "essence", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientFreeze {
    /** Client-side freeze. */
    public static boolean frozen = false;
    /** If true: only vertical movement is frozen, horizontal movement stays allowed. */
    public static boolean yOnly  = false;

    @SubscribeEvent
    public static void onInput(MovementInputUpdateEvent event) {
        if (!frozen) return;
        final Input in = event.getInput();
        in.f_108572_ = false;
        if (!yOnly) { //full freeze also kills horizontal and sneak input
            in.f_108567_ = 0.0F; in.f_108566_ = 0.0F;
            in.f_108571_ = false; in.f_108570_ = false;
            in.f_108569_ = false; in.f_108568_ = false;
            in.f_108573_ = false;
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        // Only the START phase is handled, so the motion is overwritten once per tick, before that
        // tick's movement runs.
        if (!frozen || e.phase != TickEvent.Phase.START) return;
        if (!e.player.m_9236_().f_46443_) return;

        final Vec3 motion = e.player.m_20184_();

        // With yOnly set, the first and third motion components are kept and the second becomes
        // 0.0; otherwise the whole vector becomes Vec3.f_82478_.
        e.player.m_20256_(yOnly ? new Vec3(motion.f_82479_, 0.0, motion.f_82481_) : Vec3.f_82478_);
        e.player.f_19789_ = 0.0F;
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        frozen = false;
        yOnly = false;
    }
}
