/*
 * Renderer for LightningStrikeEntity that only passes the context on to EntityRenderer. Its sole
 * override is m_5478_, which gives null for every entity.
 */
package net.jh.EssenceMod.client;

import net.jh.EssenceMod.entity.abilities.Lightning.LightningStrikeEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class LightningStrikeRenderer extends EntityRenderer<LightningStrikeEntity> {
    public LightningStrikeRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @NotNull
    @Override
    public ResourceLocation m_5478_(@NotNull LightningStrikeEntity pEntity) {
        return null;
    }
}
