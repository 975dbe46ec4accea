// Stand-in for Mojang's RenderSystem: the render state the essence mod sets is kept; the shader colour tints what GuiGraphics records.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
    private static GlStateManager.SourceFactor srcFactor = GlStateManager.SourceFactor.SRC_ALPHA;
    private static GlStateManager.DestFactor dstFactor = GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA;
    private static boolean depthMask = true, blend, cull = true;
    private static Supplier<?> shader;
    private static final ResourceLocation[] shaderTextures = new ResourceLocation[12];

    public static void depthMask(boolean flag) {
        depthMask = flag;
    }

    public static void setShader(Supplier<?> supplier) {
        shader = supplier;
    }

    public static void setShaderTexture(int slot, ResourceLocation texture) {
        // An out-of-range slot throws here, whereas Minecraft's RenderSystem ignores it; Minecraft
        // also stores the texture's id from the texture manager rather than the location.
        shaderTextures[slot] = texture;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void defaultBlendFunc() {
        blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
    }

    public static void blendFunc(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) {
        srcFactor = src;
        dstFactor = dst;
    }

    public static void disableCull() {
        cull = false;
    }

    public static void enableCull() {
        cull = true;
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static float[] getShaderColor() {
        return shaderColor;
    }
}
