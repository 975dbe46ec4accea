// Stand-in for Minecraft's SpriteSet: a particle type's sprites. Textures are never loaded, so a set holds one sprite, named by its type's id.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
    /** get: the frame for an age out of a lifetime */
    TextureAtlasSprite m_5819_(int age, int lifetime);

    /** get: a random sprite */
    TextureAtlasSprite m_213979_(RandomSource random);
}
