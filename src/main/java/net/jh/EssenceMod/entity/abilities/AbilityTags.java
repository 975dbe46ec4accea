package net.jh.EssenceMod.entity.abilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.mojang.logging.LogUtils;

import net.jh.EssenceMod.network.ModNetworking;
import net.jh.EssenceMod.network.TeleportAfterimagePacket;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import org.slf4j.Logger;

public class AbilityTags {

    /**
     * Runs server-side tasks once per server tick, at its start; a task first runs on the tick
     * after it was scheduled, so one scheduled from inside another's tick() waits a tick too.
     * A task that throws is logged and dropped, and the others go on.
     */
    @Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class TickScheduler {
        private static final Logger LOGGER = LogUtils.getLogger();
        private static final List<ScheduledTask> TASKS = new ArrayList<>();
        private static final List<ScheduledTask> ADDED = new ArrayList<>();

        /** tick() returns true to run again next tick, false when done. */
        public interface ScheduledTask {
            boolean tick();
        }

        public static void schedule(ScheduledTask task) {
            ADDED.add(task);
        }

        @SubscribeEvent
        public static void onServerTick(TickEvent.ServerTickEvent event) {
            if (event.phase != TickEvent.Phase.START) return;
            TASKS.addAll(ADDED);
            ADDED.clear();
            Iterator<ScheduledTask> it = TASKS.iterator();
            while (it.hasNext()) {
                boolean keep;
                try {
                    keep = it.next().tick();
                } catch (RuntimeException e) {
                    LOGGER.error("Scheduled task failed", e);
                    keep = false;
                }
                if (!keep) it.remove();
            }
        }

        /** Tasks hold the stopping server's entities, so none outlives it. */
        @SubscribeEvent
        public static void onServerStopping(ServerStoppingEvent event) {
            TASKS.clear();
            ADDED.clear();
        }
    }

    /**
     * Afterimages of an entity on the clients that see it (and its own, for a player): count of
     * them, the first at once, then one every interval ticks while it lives.
     */
    public static class AfterimageUtils {
        public static void afterimage(int count, int interval, LivingEntity entity) {
            if (entity == null || entity.m_9236_().f_46443_ || count <= 0) return;
            send(entity);
            if (count == 1) return;
            TickScheduler.schedule(new TickScheduler.ScheduledTask() {
                private int sent = 1;
                private int wait = interval;

                @Override
                public boolean tick() {
                    if (!entity.m_6084_()) return false;
                    if (--wait > 0) return true;
                    send(entity);
                    wait = interval;
                    return ++sent < count;
                }
            });
        }

        private static void send(LivingEntity entity) {
            ModNetworking.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity),
                    new TeleportAfterimagePacket(entity.m_19879_()));
        }
    }
}
