/*
 * Client-only renderer that draws CE6 as a humanoid model with one fixed texture and an armor
 * layer. The constructor builds the body model and two armor models from three model layers and
 * passes 0.5 to the superclass. m_5478_ returns that same texture for every CE6, whatever its
 * state.
 */
package net.jh.EssenceMod.entity.stick;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class CE6Renderer extends HumanoidMobRenderer<CE6, HumanoidModel<CE6>> {

    private static final ResourceLocation TEXTURE = 
            ResourceLocation.fromNamespaceAndPath("essence", "textures/entity/stick.png");

    public CE6Renderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5F);
        // The two armor models are built from separate layers, f_171164_ and f_171165_, distinct
        // from the body's f_171162_.
        this.m_115326_(new HumanoidArmorLayer<>(this, 
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)), 
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()));
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull CE6 pEntity) {
        return TEXTURE;
    }

}
