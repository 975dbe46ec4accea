// Stand-in for Minecraft's RenderType: how a batch is drawn, kept as a name and its texture id; the frame's [draw] lines show them.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    /** entityCutoutNoCull */
    public static RenderType m_110458_(ResourceLocation texture) {
        return new RenderType("cutout", texture);
    }

    /** eyes: full bright, added over what is below */
    public static RenderType m_110488_(ResourceLocation texture) {
        return new RenderType("eyes", texture);
    }

    public static RenderType armorCutoutNoCull(ResourceLocation texture) {
        return new RenderType("armor", texture);
    }

    /** The enchantment shine drawn again over a foil item. */
    public static RenderType glint() {
        return new RenderType("glint", new ResourceLocation("textures/misc/enchanted_glint_item.png"));
    }

    @Override
    public String toString() {
        return "texture=" + this.texture + " " + this.name;
    }
}
