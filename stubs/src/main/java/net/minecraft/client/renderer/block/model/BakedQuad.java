// Stand-in for Minecraft's BakedQuad: a model face's sprite and tint index (-1 for none).
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class BakedQuad {
    private final TextureAtlasSprite sprite;
    private final int tintIndex;

    public BakedQuad(TextureAtlasSprite sprite, int tintIndex) {
        this.sprite = sprite;
        this.tintIndex = tintIndex;
    }

    /** getSprite */
    public TextureAtlasSprite m_173410_() {
        return this.sprite;
    }

    /** isTinted */
    public boolean m_111304_() {
        return this.tintIndex != -1;
    }

    /** getTintIndex */
    public int m_111305_() {
        return this.tintIndex;
    }
}
