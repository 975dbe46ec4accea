// Stand-in for Minecraft's TextureManager: a type only; textures are never loaded.
package net.minecraft.client.renderer.texture;

public class TextureManager {
}
