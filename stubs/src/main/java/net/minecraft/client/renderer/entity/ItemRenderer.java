// Stand-in for Minecraft's ItemRenderer: an item drawn by its own renderer when its extensions give one, else flat.
package net.minecraft.client.renderer.entity;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class ItemRenderer {
    /** getFoilBuffer: what is drawn into it is drawn again with the glint when the item has foil */
    public static VertexConsumer m_115222_(MultiBufferSource buffer, RenderType type, boolean isItem, boolean foil) {
        VertexConsumer base = buffer.m_6299_(type);
        if (!foil) return base;
        VertexConsumer glint = buffer.m_6299_(RenderType.glint());
        return () -> {
            base.m_5752_();
            glint.m_5752_();
        };
    }

    /** Item models are never loaded: an item without its own renderer is one square of its item texture. */
    public static void renderStatic(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (stack.m_41619_()) return;
        BlockEntityWithoutLevelRenderer custom = IClientItemExtensions.of(stack).getCustomRenderer();
        if (custom != null) {
            custom.m_108829_(stack, context, poseStack, buffer, packedLight, OverlayTexture.f_118083_);
            return;
        }
        ResourceLocation id = BuiltInRegistries.ITEM.m_7981_(stack.m_41720_());
        ResourceLocation texture = new ResourceLocation(id.getNamespace(), "textures/item/" + id.getPath() + ".png");
        VertexConsumer consumer = m_115222_(buffer, RenderType.m_110458_(texture), true, stack.m_41790_());
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Vector3f p = new Vector3f();
        for (int k = 0; k < 4; k++) {
            float u = k == 1 || k == 2 ? 1 : 0, v = k >= 2 ? 1 : 0;
            pose.transformPosition(u - 0.5F, 0.5F - v, 0.0F, p);
            consumer.m_5483_(p.x, p.y, p.z).m_85950_(1, 1, 1, 1).m_7421_(u, v).m_85969_(packedLight).m_5752_();
        }
    }
}
