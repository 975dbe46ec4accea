// Stand-in for Minecraft's ModelLayerLocation: only what the essence mod calls, written from those calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/** A model layer's name: a model id and the layer within it ("main", "inner_armor"...). */
public record ModelLayerLocation(ResourceLocation model, String layer) {
    @Override
    public String toString() {
        return this.model + "#" + this.layer;
    }
}
