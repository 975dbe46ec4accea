// Stand-in for Minecraft's ParticleRenderType: how a batch of particles begins and ends; particles are drawn grouped by it.
package net.minecraft.client.particle;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.texture.TextureManager;

public interface ParticleRenderType {
    /** PARTICLE_SHEET_TRANSLUCENT: sprite quads, blended */
    ParticleRenderType f_107431_ = new ParticleRenderType() {
        @Override
        public void m_6505_(BufferBuilder builder, TextureManager textureManager) {
            // The texture manager is ignored and no texture is bound here, unlike the game, which
            // binds the particle atlas before blending.
            RenderSystem.depthMask(true);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
        }

        @Override
        public void m_6294_(Tesselator tesselator) {
            tesselator.m_85914_();
        }

        @Override
        public String toString() {
            return "PARTICLE_SHEET_TRANSLUCENT";
        }
    };

    /** begin */
    void m_6505_(BufferBuilder builder, TextureManager textureManager);

    /** end */
    void m_6294_(Tesselator tesselator);
}
