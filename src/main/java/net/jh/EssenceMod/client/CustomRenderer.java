/*
 * Draws CustomEntity as a humanoid mob, using a CustomModel baked from CustomModel.LAYER_LOCATION,
 * an armor layer, and one fixed texture for every instance.
 */
package net.jh.EssenceMod.client;

import net.jh.EssenceMod.entity.CustomEntity;
import net.jh.EssenceMod.entity.CustomModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class CustomRenderer extends HumanoidMobRenderer<CustomEntity, CustomModel<CustomEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("essence", "textures/entity/custom_mob.png");

    public CustomRenderer(EntityRendererProvider.Context context) {
        // The third argument is the shadow radius, 0.5 blocks.
        super(context, new CustomModel<>(context.m_174023_(CustomModel.LAYER_LOCATION)), 0.5f);

        // The armor layer gets two humanoid models, baked from ModelLayers.f_171164_ and
        // f_171165_, plus the context's m_266367_() result.
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()));
    }

    @NotNull
    @Override
    public ResourceLocation m_5478_(@NotNull CustomEntity pEntity) {
        // The entity argument is ignored, so every CustomEntity shares this one texture.
        return TEXTURE;
    }
}
