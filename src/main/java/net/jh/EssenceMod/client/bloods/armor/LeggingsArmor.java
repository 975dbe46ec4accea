/*
 * Defines the leggings item of the wither set: an ArmorItem fixed to the legs slot that gives a
 * single texture path, adds keyed tooltip lines and supplies a custom humanoid model on the
 * client. The model is created when first requested and then cached in the extension object, so
 * each later draw gets that same instance.
 */
package net.jh.EssenceMod.client.bloods.armor;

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

/**
 * Leggings piece of the wither set, laid out as HelmetArmor. WitherArmorEffect checks for this class
 * in the legs slot.
 */
public class LeggingsArmor extends ArmorItem {

    public LeggingsArmor(ArmorMaterial pMaterial, Item.Properties pProperties) {
        // The type chooses the leggings entries of the material passed in; with WITHER that is 15
        // × 37 = 555 durability and 6 defence.
        super(pMaterial, ArmorItem.Type.LEGGINGS, pProperties);
    }

    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // One path serves every slot and layer type; the arguments are ignored.
        return "essence:textures/armor/wither_leggings.png";
    }

    @Override
    public void m_7373_(@NotNull ItemStack pStack, @Nullable Level pLevel, @NotNull List<Component> pTooltipComponents, @NotNull TooltipFlag pIsAdvanced) {
        // The base lines are added before these, so they stay above them.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);

        // Each keyed line is made dark gray and then italic; empty literals break them into
        // groups: desc0, then desc and desc1, then desc2.
        pTooltipComponents.add(
                Component.m_237115_("tooltip.essence.wither_leggings.desc0")
                        .m_130940_(ChatFormatting.DARK_GRAY)
                        .m_130940_(ChatFormatting.ITALIC)
        );
        pTooltipComponents.add(Component.m_237113_(""));
        pTooltipComponents.add(
                Component.m_237115_("tooltip.essence.wither_leggings.desc")
                        .m_130940_(ChatFormatting.DARK_GRAY)
                        .m_130940_(ChatFormatting.ITALIC)
        );
        pTooltipComponents.add(
                Component.m_237115_("tooltip.essence.wither_leggings.desc1")
                        .m_130940_(ChatFormatting.DARK_GRAY)
                        .m_130940_(ChatFormatting.ITALIC)
        );
        pTooltipComponents.add(Component.m_237113_(""));
        pTooltipComponents.add(
                Component.m_237115_("tooltip.essence.wither_leggings.desc2")
                        .m_130940_(ChatFormatting.DARK_GRAY)
                        .m_130940_(ChatFormatting.ITALIC)
        );

        // Two empty lines push the white set-bonus line below the description.
        pTooltipComponents.add(Component.m_237113_(""));
        pTooltipComponents.add(Component.m_237113_(""));
        pTooltipComponents.add(
                Component.m_237115_("tooltip.essence.wither_armor.set_bonus")
                        .m_130940_(ChatFormatting.WHITE)
        );
    }


    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // Null until the first call; each extension object keeps its own model.
            private WitherLeggings<LivingEntity> model;

            @Override
            public @NotNull HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
                // Baking from the client's entity model set happens on the first draw request;
                // wearer, stack, slot and original model do not change which model comes back.
                if (this.model == null) {
                    this.model = new WitherLeggings<>(
                            Minecraft.m_91087_().m_167973_().m_171103_(WitherLeggings.LAYER_LOCATION));
                }
                return this.model;
            }
        });
    }
}
