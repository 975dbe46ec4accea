/*
 * Defines a helmet armor item with a fixed texture path, extra tooltip lines and a custom head
 * model. The constructor locks the type to HELMET and forwards the material and properties. On the
 * client, initializeClient registers an extensions object whose getHumanoidArmorModel creates a
 * single EnlightenedHelmet model on first use and keeps returning it afterwards.
 */
package net.jh.EssenceMod.client.stick;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EnlightenedHelmetArmor extends ArmorItem {

    public EnlightenedHelmetArmor(ArmorMaterial pMaterial, Item.Properties pProperties) {
        // The armor type is passed as a constant, so this class can only produce helmets.
        super(pMaterial, Type.HELMET, pProperties);
    }

    public String getArmorTexture(ItemStack stack, Entity entity,
                                  EquipmentSlot slot, String type) {
        // Returns the same path whatever stack, entity, slot or layer type is given.
        return "essence:textures/armor/enlightened_helmet.png";
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level,
                        @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        // The parent's tooltip lines are kept, and the five lines below are appended after them.
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("tooltip.essence.enlightened_helmet.desc0").m_130940_(ChatFormatting.DARK_GRAY).m_130940_(ChatFormatting.ITALIC));
        // A blank component separates the opening description line from the remaining three.
        tooltip.add(Component.m_237113_(""));
        // The same key appears in the chestplate and leggings tooltips, so this line is common to
        // all three pieces.
        tooltip.add(Component.m_237115_("tooltip.essence.enlightened_helmet.desc").m_130940_(ChatFormatting.DARK_GRAY).m_130940_(ChatFormatting.ITALIC));
        tooltip.add(Component.m_237115_("tooltip.essence.enlightened_helmet.desc1").m_130940_(ChatFormatting.DARK_GRAY).m_130940_(ChatFormatting.ITALIC));
        tooltip.add(Component.m_237115_("tooltip.essence.enlightened_helmet.desc2").m_130940_(ChatFormatting.DARK_GRAY).m_130940_(ChatFormatting.ITALIC));

    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // Null until getHumanoidArmorModel first runs, then reused for the lifetime of this
            // extensions object.
            private EnlightenedHelmet<LivingEntity> model;

            @Override
            public @NotNull HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack, EquipmentSlot armorSlot, HumanoidModel<?> original) {
                // The null check makes construction lazy. The part for LAYER_LOCATION is fetched
                // once, and the same model is returned regardless of the entity, stack, slot or
                // original model passed in.
                if (this.model == null) {
                    this.model = new EnlightenedHelmet<>(Minecraft.m_91087_().m_167973_().m_171103_(EnlightenedHelmet.LAYER_LOCATION));
                }
                return this.model;
            }
        });
    }

}
