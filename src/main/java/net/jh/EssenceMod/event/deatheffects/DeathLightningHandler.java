package net.jh.EssenceMod.event.deatheffects;

import net.jh.EssenceMod.entity.abilities.Lightning.LightningAttackHelper;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Forge-bus (not Mod-bus): per-entity event, not mod setup; Dist.CLIENT not needed —
// listener guards against level.isClientSide(). Runs lowest priority so it fires last.
@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DeathLightningHandler {

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;
        var config = DeathEffectRegistry.find(entity);
        // Unregistered types stop here, and so does CE5, whose config has lightning off.
        if (config == null || !config.lightning()) return;
        // The dying entity is passed twice. Duration is in seconds, 4.0 for the default 80 ticks.
        LightningAttackHelper.BLightning(entity, config.durationSeconds(), entity, 0, 0);
    }
}
