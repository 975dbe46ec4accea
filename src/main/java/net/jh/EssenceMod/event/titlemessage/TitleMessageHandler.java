/*
 * Picks a title style when one of two entity types dies on the server and broadcasts it to nearby
 * players. onLivingDeath maps the entity type to a TitleMessageType and sends a DeathMessagePacket
 * to every player within RANGE of the death point in the same dimension. For CE6 it also calls
 * sendDelayedHudMessage, which counts ticks in a scheduled task and then sends a
 * ShowHudMessagePacket to the same area.
 */
package net.jh.EssenceMod.event.titlemessage;

import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.abilities.AbilityTags;
import net.jh.EssenceMod.network.DeathMessagePacket;
import net.jh.EssenceMod.network.ModNetworking;
import net.jh.EssenceMod.network.ShowHudMessagePacket;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * 处理崇拜者死亡时的全屏标题消息事件
 * 针对不同崇拜者提供独特的标题效果
 */
@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TitleMessageHandler {

    /** 发送范围：64 格 */
    private static final double RANGE = 64.0;

    /** CE6 第一阶段死亡字幕 */
    private static final int CE6_DEATH1_DELAY_TICKS = 20;
    private static final String CE6_DEATH1_KEY = "chat.essence.enlightened_one.death1";
    /** 白色字幕的显示参数 */
    private static final int[] CE6_DEATH1_STYLE = {3, 5, 60, 5, 7, 0xFFFFFF};

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();

        // 仅服务端
        if (entity.m_9236_().f_46443_) return;

        // 判断实体类型，选择对应的崇拜者
        TitleMessageType type = null;

        if (entity.m_6095_() == ECEntities.CE5.get()) {
            type = TitleMessageType.BLOOD;
        } else if (entity.m_6095_() == ECEntities.CE6.get()) {
            type = TitleMessageType.ENLIGHTENED_ONE;
        }

        // Deaths of any other entity type stop here, so nothing is sent for them.
        if (type == null) return;

        // 广播死亡消息包给范围内所有玩家
        ModNetworking.CHANNEL.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        entity.m_20185_(),
                        entity.m_20186_(),
                        entity.m_20189_(),
                        RANGE,
                        entity.m_9236_().m_46472_()
                )),
                new DeathMessagePacket(type)
        );

        // CE6 死亡：延迟 1 秒左右在底部显示第一阶段字幕
        if (entity.m_6095_() == ECEntities.CE6.get()) {
            // Runs after the title packet has gone out, so the bottom message follows the title by
            // CE6_DEATH1_DELAY_TICKS scheduler ticks.
            sendDelayedHudMessage(entity, CE6_DEATH1_KEY, CE6_DEATH1_DELAY_TICKS, CE6_DEATH1_STYLE);
        }
    }

    /**
     * 延迟指定刻数后向范围内玩家发送底部字幕（{@link ShowHudMessagePacket}）。
     */
    private static void sendDelayedHudMessage(LivingEntity entity, String key, int delayTicks, int[] style) {
        // Position and dimension are read now, so the later send targets the death spot rather
        // than wherever the entity object is when the task fires.
        final double x = entity.m_20185_();
        final double y = entity.m_20186_();
        final double z = entity.m_20189_();
        final ResourceKey<Level> dimension = entity.m_9236_().m_46472_();

        AbilityTags.TickScheduler.schedule(new AbilityTags.TickScheduler.ScheduledTask() {
            private int elapsedTicks = 0;

            @Override
            public boolean tick() {
                // elapsedTicks counts calls to tick. With delayTicks 20 the packet goes out on the
                // 20th call, and a delay of 0 or less sends on the first call.
                elapsedTicks++;
                if (elapsedTicks >= delayTicks) {
                    ModNetworking.CHANNEL.send(
                            PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(x, y, z, RANGE, dimension)),
                            new ShowHudMessagePacket(Component.m_237115_(key), style[0], style[1], style[2], style[3], style[4], style[5])
                    );
                    // Returns false once the packet is sent and true while still waiting, so each
                    // task sends at most once.
                    return false;
                }
                return true;
            }
        });
    }
}
