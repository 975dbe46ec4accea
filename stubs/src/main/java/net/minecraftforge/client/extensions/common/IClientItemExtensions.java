// Stand-in for Forge's IClientItemExtensions: what an item hands to client drawing, its own renderer and its worn model.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    /** The extensions the stack's item handed over, else the default ones. */
    static IClientItemExtensions of(ItemStack stack) {
        IClientItemExtensions ext = stack.m_41619_() ? null : stack.m_41720_().clientExtensions();
        return ext == null ? DEFAULT : ext;
    }

    /** The item's own renderer; none by default, and the item is drawn flat. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }

    /** The model worn in the slot; by default the one offered. */
    default HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> original) {
        return original;
    }
}
