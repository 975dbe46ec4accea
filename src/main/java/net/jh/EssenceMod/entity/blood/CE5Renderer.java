/*
 * Draws the boss on the client as a standard humanoid with a 0.5 shadow radius. It builds the body
 * and both armor models from vanilla model layers, adds an armor layer so equipped armor shows,
 * and gives every instance the same texture.
 */
package net.jh.EssenceMod.entity.blood;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class CE5Renderer extends HumanoidMobRenderer<CE5, HumanoidModel<CE5>> {
    public CE5Renderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5F);
        // 装备层（外层包裹 RenderLayer 以确保类型推断正确）
        this.m_115326_((RenderLayer<CE5, HumanoidModel<CE5>>)
            new HumanoidArmorLayer<>(this,
                    new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
                    new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)),
                    context.m_266367_()));
    }

    /**
     * Returns the same texture path for every instance; the entity's state plays no part in the
     * choice.
     */
    @NotNull
    @Override
    public ResourceLocation m_5478_(@NotNull CE5 pEntity) {
        return ResourceLocation.fromNamespaceAndPath("essence", "textures/entity/exec.png");
    }
}
