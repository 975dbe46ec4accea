// Stand-in for Minecraft's TextureAtlasSprite: a texture id only; each sprite spans its whole texture, u and v from 0 to 1.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final ResourceLocation id;

    public TextureAtlasSprite(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation id() {
        return this.id;
    }

    /** getU0 */
    public float m_118409_() {
        return 0.0F;
    }

    /** getU1 */
    public float m_118410_() {
        return 1.0F;
    }

    /** getV0 */
    public float m_118411_() {
        return 0.0F;
    }

    /** getV1 */
    public float m_118412_() {
        return 1.0F;
    }

    @Override
    public String toString() {
        return this.id.toString();
    }
}
