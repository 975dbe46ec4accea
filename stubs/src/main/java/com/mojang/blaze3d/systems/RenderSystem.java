// Stand-in for Mojang's RenderSystem: the render state the essence mod sets is kept and nothing is drawn.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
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
        shaderTextures[slot] = texture;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void defaultBlendFunc() {
    }

    public static void disableCull() {
        cull = false;
    }

    public static void enableCull() {
        cull = true;
    }
}
