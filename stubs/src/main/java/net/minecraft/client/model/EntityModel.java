// Stand-in for Minecraft's EntityModel: only what the essence mod calls, written from those calls.
package net.minecraft.client.model;

import java.util.function.Function;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/** A model posed each frame from its entity; drawn cut out, both faces, unless told otherwise. */
public abstract class EntityModel<T extends Entity> extends Model {
    protected EntityModel() {
        this(RenderType::m_110458_);
    }

    protected EntityModel(Function<ResourceLocation, RenderType> renderType) {
        super(renderType);
    }

    /** setupAnim: ageInTicks counts ticks with the partial one; the head angles are in degrees */
    public abstract void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);
}
