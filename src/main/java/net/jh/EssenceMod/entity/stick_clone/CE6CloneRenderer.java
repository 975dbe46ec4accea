/*
 * Draws the clone on the client as a humanoid model with an armor layer and a 0.5 shadow radius,
 * skinned by one fixed texture.
 */
package net.jh.EssenceMod.entity.stick_clone;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class CE6CloneRenderer extends HumanoidMobRenderer<CE6Clone, HumanoidModel<CE6Clone>> {
    public CE6CloneRenderer(EntityRendererProvider.Context context) {
        super(context,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)),
                0.5f);
        // 渲染装备的盔甲
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()));
    }

    @Override
    public boolean m_5523_(@NotNull CE6Clone pLivingEntity, @NotNull Frustum pCamera, double pCamX, double pCamY, double pCamZ) {
        // True for every clone and camera position, so frustum culling never skips drawing it.
        return true;
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull CE6Clone entity) {
        // Same texture for every clone, under the essence namespace.
        return ResourceLocation.fromNamespaceAndPath("essence", "textures/entity/el_clone.png");
    }
}
