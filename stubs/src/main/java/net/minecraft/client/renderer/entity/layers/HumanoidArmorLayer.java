// Stand-in for Minecraft's HumanoidArmorLayer: each worn armour piece drawn on the humanoid model its item gives, else on the inner or outer shell.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private final A innerModel, outerModel;

    /** The leggings go on the inner shell, the rest on the outer one. */
    public HumanoidArmorLayer(RenderLayerParent<T, M> parent, A innerModel, A outerModel, ModelManager modelManager) {
        // The model manager is ignored here; Minecraft's layer takes its armour trim atlas from
        // it, so no trims are drawn.
        super(parent);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.HEAD}) {
            piece(poseStack, buffer, packedLight, entity, slot);
        }
    }

    /** The shell shows only the parts the slot covers; a model of the item's own is drawn whole, in the wearer's pose. */
    private void piece(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, EquipmentSlot slot) {
        ItemStack stack = entity.m_6844_(slot);
        if (!(stack.m_41720_() instanceof ArmorItem armor) || armor.getType().getSlot() != slot) return;
        A shell = slot == EquipmentSlot.LEGS ? this.innerModel : this.outerModel;
        getParentModel().copyPropertiesTo(shell);
        shell.setAllVisible(false);
        switch (slot) {
            case HEAD -> shell.head.visible = shell.hat.visible = true;
            case CHEST -> shell.body.visible = shell.rightArm.visible = shell.leftArm.visible = true;
            case LEGS -> shell.body.visible = shell.rightLeg.visible = shell.leftLeg.visible = true;
            default -> shell.rightLeg.visible = shell.leftLeg.visible = true;
        }
        HumanoidModel<?> model = IClientItemExtensions.of(stack).getHumanoidArmorModel(entity, stack, slot, shell);
        if (model != shell) getParentModel().copyPropertiesTo(model);
        String texture = armor.getArmorTexture(stack, entity, slot, null);
        ResourceLocation id = BuiltInRegistries.ITEM.m_7981_(armor);
        ResourceLocation location = texture != null ? new ResourceLocation(texture)
                : new ResourceLocation(id.getNamespace(), "textures/models/armor/" + id.getPath() + "_layer_" + (slot == EquipmentSlot.LEGS ? 2 : 1) + ".png");
        // Each piece is drawn once and untinted, where Minecraft's layer tints dyeable armour with
        // its colour and draws its overlay texture on top.
        model.m_7695_(poseStack, ItemRenderer.m_115222_(buffer, RenderType.armorCutoutNoCull(location), false, stack.m_41790_()),
                packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
