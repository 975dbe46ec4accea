/*
 * Sends each player in the level within the radius a CameraShakePacket whose power falls linearly
 * from full at the point to 0 at the radius. The Entity overload only forwards the entity's
 * position when its level is a server level.
 */
package net.jh.EssenceMod.entity.abilities.camshake;

import net.jh.EssenceMod.network.CameraShakePacket;
import net.jh.EssenceMod.network.ModNetworking;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server side of the camera shake: every player within the radius gets a CameraShakePacket, its
 * power falling off linearly to 0 at the radius.
 */
public final class CameraShakeHelper {

    private CameraShakeHelper() {
    }

    public static void cameraShake(Entity source, double radius, float power, int ticks) {
        if (!(source.m_9236_() instanceof ServerLevel level)) return;
        cameraShake(level, source.m_20185_(), source.m_20186_(), source.m_20189_(), radius, power, ticks);
    }

    public static void cameraShake(ServerLevel level, double x, double y, double z, double radius, float power, int ticks) {
        for (ServerPlayer player : level.m_6907_()) {
            double dist = Math.sqrt(player.m_20275_(x, y, z));
            // Players at or past the radius get nothing; a radius of 0 or less sends no packets.
            if (dist >= radius) continue;
            // Example: power 10, radius 20, distance 5 gives 10 × 0.75 = 7.5.
            float scaled = (float) (power * (1.0 - dist / radius));
            ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new CameraShakePacket(scaled, ticks));
        }
    }
}
