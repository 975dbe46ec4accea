// Stand-in for Minecraft's OverlayTexture: the packed overlay coordinates the essence mod names.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** NO_OVERLAY: no hurt or white flash, packed as u 0, v 10 */
    public static final int f_118083_ = 10 << 16;
}
