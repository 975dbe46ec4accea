/*
 * Defines a helmet-slot armor item that returns one fixed armor texture for every stack, wearer,
 * slot and layer type. On the client it supplies a KnightHelmetModel in place of the default
 * humanoid armor model.
 */
package net.jh.EssenceMod.entity.withered_slave_knight.armor;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;

/**
 * The withered knight's head, worn as a helmet and drawn with KnightHelmetModel.
 */
public class KnightHelmetItem extends ArmorItem {

    public KnightHelmetItem(ArmorMaterial pMaterial, Item.Properties pProperties) {
        super(pMaterial, ArmorItem.Type.HELMET, pProperties);
    }

    /**
     * The type argument is ignored, so every armor layer asks for this same texture.
     */
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        return "essence:textures/armor/withered_knight_head.png";
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private KnightHelmetModel<LivingEntity> model;

            @Override
            public @NotNull HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
                // Baked on the first request and reused after.
                if (this.model == null) {
                    // Baking looks up KnightHelmetModel.LAYER_LOCATION, which must be registered
                    // with its layer definition.
                    this.model = new KnightHelmetModel<>(
                            Minecraft.m_91087_().m_167973_().m_171103_(KnightHelmetModel.LAYER_LOCATION));
                }
                // The original model passed in is not used. One instance serves every wearer, so
                // its pose is whatever was set on it last before drawing.
                return this.model;
            }
        });
    }
}
