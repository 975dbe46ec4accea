// Stand-in for Minecraft's TextureAtlas: the atlas ids the essence mod names.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    /** LOCATION_BLOCKS: the block texture atlas */
    public static final ResourceLocation f_118259_ = new ResourceLocation("textures/atlas/blocks.png");
    /** LOCATION_PARTICLES: the particle texture atlas */
    public static final ResourceLocation f_118260_ = new ResourceLocation("textures/atlas/particles.png");
}
