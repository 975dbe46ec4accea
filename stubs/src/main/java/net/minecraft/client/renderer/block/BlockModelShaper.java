// Stand-in for Minecraft's BlockModelShaper: a block state's particle sprite, the block's texture id "ns:block/name".
package net.minecraft.client.renderer.block;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelShaper {
    /** getParticleIcon */
    public TextureAtlasSprite m_110882_(BlockState state) {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        return new TextureAtlasSprite(new ResourceLocation(id.getNamespace(), "block/" + id.getPath()));
    }
}
