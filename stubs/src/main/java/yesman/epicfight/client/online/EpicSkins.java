// Stand-in for Epic Fight's EpicSkins: only what the essence mod calls, written from those calls.
package yesman.epicfight.client.online;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** A player's cloak look: its texture (asked each time it is drawn) and tint. */
public class EpicSkins {
    private final Supplier<ResourceLocation> cape;
    private final float r, g, b;

    public EpicSkins(Supplier<ResourceLocation> cape, float r, float g, float b) {
        this.cape = cape;
        this.r = r;
        this.g = g;
        this.b = b;
    }

    /** Null for none. */
    public ResourceLocation capeTexture() {
        return this.cape.get();
    }

    public float r() {
        return this.r;
    }

    public float g() {
        return this.g;
    }

    public float b() {
        return this.b;
    }
}
