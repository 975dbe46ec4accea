package net.jh.EssenceMod.entity.abilities.camshake;

import java.util.Random;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client side of the camera shake: the camera's yaw, pitch and roll jitter by up to a tenth of the
 * power in degrees, easing out over the shake's ticks.
 */
@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class CameraShakeClient {

    private static final float DEGREES_PER_POWER = 0.1F;
    private static final Random RANDOM = new Random();

    private static float power;
    private static int totalTicks;
    private static int ticksLeft;

    private CameraShakeClient() {
    }

    /** A weaker shake does not cut a stronger one short. */
    public static void start(float newPower, int ticks) {
        if (ticks <= 0 || (ticksLeft > 0 && current() > newPower)) return;
        power = newPower;
        totalTicks = ticks;
        ticksLeft = ticks;
    }

    private static float current() {
        return totalTicks == 0 ? 0.0F : power * ticksLeft / totalTicks;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END && ticksLeft > 0) ticksLeft--;
    }

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (ticksLeft <= 0) return;
        float amp = current() * DEGREES_PER_POWER;
        event.setYaw(event.getYaw() + (RANDOM.nextFloat() * 2.0F - 1.0F) * amp);
        event.setPitch(event.getPitch() + (RANDOM.nextFloat() * 2.0F - 1.0F) * amp);
        event.setRoll(event.getRoll() + (RANDOM.nextFloat() * 2.0F - 1.0F) * amp * 0.5F);
    }
}
