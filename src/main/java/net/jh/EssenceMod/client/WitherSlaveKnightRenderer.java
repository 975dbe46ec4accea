/*
 * Renders the withered slave knight on WitherCustomModel, baked from its layer, with a 0.5 shadow
 * radius. The constructor adds an armour layer so worn equipment shows. Posing and held items come
 * from the humanoid mob base. The texture is the same for every knight.
 */
package net.jh.EssenceMod.client;

import net.jh.EssenceMod.client.bloods.WitherCustomModel;
import net.jh.EssenceMod.entity.withered_slave_knight.withered_slave_knight.WitherSlaveKnight;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

/**
 * The withered slave knight on the thin-limbed WitherCustomModel, with its armour and held items.
 */
@OnlyIn(Dist.CLIENT)
public class WitherSlaveKnightRenderer extends HumanoidMobRenderer<WitherSlaveKnight, WitherCustomModel<WitherSlaveKnight>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("essence", "textures/entity/withered_slave_knight.png");

    public WitherSlaveKnightRenderer(EntityRendererProvider.Context context) {
        // 0.5 is the shadow radius passed to the base renderer.
        super(context, new WitherCustomModel<>(context.m_174023_(WitherCustomModel.LAYER_LOCATION)), 0.5F);
        // Armour is drawn on separate humanoid models baked from vanilla layers, not on the
        // thin-limbed model, so standard armour keeps its normal fit.
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()));
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull WitherSlaveKnight entity) {
        // One fixed texture for every knight, whatever its state.
        return TEXTURE;
    }
}
