/*
 * On each hurt event that passes the client-side check, an entity wearing all four pieces gets
 * FULL_STUN_IMMUNITY for 40 ticks when its random roll falls under 0.4. The four pieces are
 * HelmetArmor, ChestplateArmor, LeggingsArmor and BootsArmor, matched by instanceof so subclasses
 * also count.
 */
package net.jh.EssenceMod.client.bloods.armor;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.shelmarow.combat_evolution.effect.CEMobEffects;

@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WitherArmorEffect {

    private static final float TRIGGER_CHANCE = 0.4f;
    private static final int EFFECT_DURATION_TICKS = 40;

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();

        // Server-side only
        if (entity.m_9236_().f_46443_) {
            return;
        }

        if (!hasFullWitherSet(entity))
            return;

        // The roll happens once per qualifying hit, so each hit is an independent chance, and a
        // new 40-tick instance is built whenever the roll passes.
        if (entity.m_217043_().m_188501_() < TRIGGER_CHANCE) {
            entity.m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), EFFECT_DURATION_TICKS));
        }
    }

    private static boolean hasFullWitherSet(LivingEntity entity) {
        ItemStack head = entity.m_6844_(EquipmentSlot.HEAD);
        ItemStack chest = entity.m_6844_(EquipmentSlot.CHEST);
        ItemStack legs = entity.m_6844_(EquipmentSlot.LEGS);
        ItemStack feet = entity.m_6844_(EquipmentSlot.FEET);

        // All four slots must match, and the chain stops at the first slot whose item is not of
        // the expected class.
        return head.m_41720_() instanceof HelmetArmor
                && chest.m_41720_() instanceof ChestplateArmor
                && legs.m_41720_() instanceof LeggingsArmor
                && feet.m_41720_() instanceof BootsArmor;
    }
}
