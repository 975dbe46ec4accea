package net.jh.EssenceMod.client.bloods;

import net.jh.EssenceMod.entity.abilities.smokepro.SmokeHomingProjectile;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Registered for SMOKE_HOMING_PROJECTILE in ClientModEvents. The puff is seen only by the smoke
 * trail it sends each tick; the renderer draws nothing of its own, and its texture is the
 * particle atlas the trail is drawn from.
 */
public class SmokeHomingProjectileRenderer extends EntityRenderer<SmokeHomingProjectile> {
    public SmokeHomingProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull SmokeHomingProjectile entity) {
        return TextureAtlas.f_118260_;
    }
}
