// Stand-in for Minecraft's Frustum: the view volume handed to a renderer's visibility check; nothing is culled here.
package net.minecraft.client.renderer.culling;

public class Frustum {
}
