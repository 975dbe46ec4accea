/*
 * Equips a living entity with a staff in the main hand and a helmet, chestplate and leggings in
 * their armor slots. Each item is looked up by its id in the item registry reached from the
 * entity's level.
 */
package net.jh.EssenceMod.entity.stick;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class CE6Equipment {

    private static final ResourceLocation STAFF = ResourceLocation.fromNamespaceAndPath(
            "essence",
            "enlightened_staff"
    );

    private static final ResourceLocation HELMET = ResourceLocation.fromNamespaceAndPath(
            "essence",
            "enlightened_helmet"
    );

    private static final ResourceLocation CHESTPLATE = ResourceLocation.fromNamespaceAndPath(
            "essence",
            "enlightened_chestplate"
    );

    private static final ResourceLocation LEGGINGS = ResourceLocation.fromNamespaceAndPath(
            "essence",
            "enlightened_leggings"
    );

    private CE6Equipment() {
    }

    public static void equipDefaults(LivingEntity entity) {
        // The registry comes from the entity's level, so items registered under the "essence" ids
        // resolve there.
        var registry = entity.m_9236_().m_9598_().m_175515_(Registries.f_256913_);

        Item staffItem = registry.m_7745_(STAFF);

        // If the staff is missing or resolves to the empty item, nothing is equipped, not even the
        // armor pieces.
        if (staffItem == null || staffItem == Items.f_41852_) {
            return;
        }

        entity.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(staffItem));

        equip(registry, entity, HELMET, EquipmentSlot.HEAD);
        equip(registry, entity, CHESTPLATE, EquipmentSlot.CHEST);
        equip(registry, entity, LEGGINGS, EquipmentSlot.LEGS);
    }

    private static void equip(
            Registry<Item> registry,
            LivingEntity entity,
            ResourceLocation id,
            EquipmentSlot slot
    ) {
        // Each armor piece is skipped on its own when its id is missing or resolves to the empty
        // item, leaving that slot as it was.
        Item item = registry.m_7745_(id);

        if (item == null || item == Items.f_41852_) {
            return;
        }

        // A fresh single-item stack is placed each call, replacing whatever the slot held.
        entity.m_8061_(slot, new ItemStack(item));
    }
}
