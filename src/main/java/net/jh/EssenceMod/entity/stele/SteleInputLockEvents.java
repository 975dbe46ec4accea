/*
 * Freezes the local player while a stele within a 6-block box reports that it is locking them: the
 * player is turned to face the stele, and movement, key and scroll input are suppressed. No lock
 * state is stored; each handler repeats the search and does nothing if it finds no locking stele.
 * Facing is enforced at the start of each client tick, on every render tick and in the
 * camera-angle event. Every handler except the movement one stands down while mc.f_91080_ is set.
 */
package net.jh.EssenceMod.entity.stele;

import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.player.Input;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SteleInputLockEvents {
    /**
     * Returns the first locking stele in the order the level lists them, or null for a null player
     * or when none is locking.
     */
    private static SteleEntity findLockingStele(Player player) {
        if (player == null) return null;
        for (SteleEntity stele : player.m_9236_().m_45976_(
                SteleEntity.class, player.m_20191_().m_82400_(6.0))) {
            if (stele.isLockingPlayer(player)) return stele;
        }
        return null;
    }

    private static float[] facingAngles(Player player, SteleEntity stele) {
        double dx = stele.m_20185_() - player.m_20185_();
        double dz = stele.m_20189_() - player.m_20189_();
        double dy = (stele.m_20186_() + SteleEntity.LOOK_TARGET_HEIGHT) - player.m_20188_();
        // Example: a stele one block along +z (dx=0, dz=1) gives atan2 of 90 degrees, so yaw is 0;
        // the -90 moves atan2's zero direction from +x to +z.
        float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0 / Math.PI)) - 90.0F;
        // Negated so that a target above the eyes gives a negative pitch: dy=1 at horizontal
        // distance 1 gives -45.
        float pitch = (float) -(Mth.m_14136_(dy, Math.sqrt(dx * dx + dz * dz)) * (180.0 / Math.PI));
        return new float[] { yaw, pitch };
    }

    /**
     * Writes the yaw to six places (three setters, three fields) and the pitch to two, so every
     * stored rotation value agrees with the facing.
     */
    private static void lockRotation(Player player, SteleEntity stele) {
        float[] angles = facingAngles(player, stele);
        player.m_146922_(angles[0]);
        player.m_146926_(angles[1]);
        player.f_19859_ = angles[0];
        player.f_19860_ = angles[1];
        player.m_5618_(angles[0]);
        player.f_20884_ = angles[0];
        player.m_5616_(angles[0]);
        player.f_20886_ = angles[0];
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs only in the START phase, before the rest of the client tick.
        if (event.phase != TickEvent.Phase.START) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ != null) return;
        SteleEntity stele = findLockingStele(mc.f_91074_);
        if (stele == null) return;

        // Release and drain every key except the two left usable while locked
        Options options = mc.f_91066_;
        for (KeyMapping key : options.f_92059_) {
            // The keys f_92102_ and f_92105_ are the exempt pair.
            if (key == options.f_92102_ || key == options.f_92105_) continue;
            key.m_7249_(false);
            // Loops until m_90859_() returns false, consuming every pending click and not only the
            // held state.
            while (key.m_90859_()) { }
        }
        lockRotation(mc.f_91074_, stele);
    }

    @SubscribeEvent
    public static void onRenderTick(TickEvent.RenderTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ != null) return;
        SteleEntity stele = findLockingStele(mc.f_91074_);
        if (stele != null) lockRotation(mc.f_91074_, stele);
    }

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ != null) return;
        Player player = mc.f_91074_;
        SteleEntity stele = findLockingStele(player);
        if (stele == null) return;
        float[] angles = facingAngles(player, stele);
        // The front third-person camera looks back at the player, so the yaw is turned 180 degrees
        // and the pitch negated, matching the reversed angles that view uses.
        if (mc.f_91066_.m_92176_() == CameraType.THIRD_PERSON_FRONT) {
            event.setYaw(angles[0] + 180.0F);
            event.setPitch(-angles[1]);
        } else {
            event.setYaw(angles[0]);
            event.setPitch(angles[1]);
        }
    }

    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        // Unlike the other handlers it does not check mc.f_91080_, so movement input is cleared
        // even with a screen open.
        if (findLockingStele(event.getEntity()) == null) return;
        Input input = event.getInput();
        input.f_108568_ = input.f_108569_ = false;
        input.f_108570_ = input.f_108571_ = false;
        input.f_108567_ = input.f_108566_ = 0.0F;
        input.f_108572_ = false;
        input.f_108573_ = false;
    }

    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ != null) return;
        // Cancelling keeps scroll input from reaching the game while locked and no screen is open.
        if (findLockingStele(mc.f_91074_) != null) event.setCanceled(true);
    }
}
