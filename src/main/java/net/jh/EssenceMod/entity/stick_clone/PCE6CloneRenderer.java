package net.jh.EssenceMod.entity.stick_clone;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import yesman.epicfight.api.client.model.Meshes;
import yesman.epicfight.api.client.model.SkinnedMesh;
import yesman.epicfight.client.renderer.patched.entity.PHumanoidRenderer;

/**
 * The clone's patched renderer: CE6's humanoid one, drawn with CE6CloneRenderer's texture and
 * layers and in CE6ClonePatch's model matrix, which carries the clone's 1.4 scale.
 */
@OnlyIn(Dist.CLIENT)
public class PCE6CloneRenderer extends PHumanoidRenderer<CE6Clone, CE6ClonePatch, HumanoidModel<CE6Clone>, CE6CloneRenderer, SkinnedMesh> {
    public PCE6CloneRenderer(Meshes.MeshAccessor<SkinnedMesh> mesh, EntityRendererProvider.Context context, EntityType<?> entityType) {
        super(mesh, context, entityType);
    }
}
