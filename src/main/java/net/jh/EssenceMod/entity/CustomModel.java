package net.jh.EssenceMod.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

/**
 * Plain humanoid mob model; CustomRenderer, which nothing registers, bakes it from its layer.
 */
public class CustomModel<T extends Mob> extends HumanoidModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("essence", "custom_mob"), "main");

    public CustomModel(ModelPart root) {
        super(root);
    }
}
