// Stand-in for Minecraft's ItemInHandLayer: what a humanoid holds, drawn at the end of its arms.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {
    public ItemInHandLayer(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // The main hand's item always goes on the right arm, where Minecraft's layer uses the arm
        // the entity names as its main one, so left-handed players hold it on the left.
        hand(poseStack, buffer, packedLight, entity.m_6844_(EquipmentSlot.MAINHAND), getParentModel().rightArm, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND);
        hand(poseStack, buffer, packedLight, entity.m_6844_(EquipmentSlot.OFFHAND), getParentModel().leftArm, ItemDisplayContext.THIRD_PERSON_LEFT_HAND);
    }

    /** The item at the end of the arm, 10 pixels down from the shoulder. */
    private static void hand(PoseStack poseStack, MultiBufferSource buffer, int packedLight, ItemStack stack, ModelPart arm, ItemDisplayContext context) {
        if (stack.m_41619_()) return;
        poseStack.m_85836_();
        arm.translateAndRotate(poseStack);
        poseStack.m_252880_(0.0F, 10.0F / 16.0F, 0.0F);
        ItemRenderer.renderStatic(stack, context, poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }
}
