// Stand-in for Forge's RegisterGuiOverlaysEvent: mods add their HUD layers, drawn in the order kept here.
package net.minecraftforge.client.event;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final String namespace;
    private final Map<ResourceLocation, IGuiOverlay> overlays;

    /** Overlays go into the given map under the loading mod's namespace, last drawn last. */
    public RegisterGuiOverlaysEvent(String namespace, Map<ResourceLocation, IGuiOverlay> overlays) {
        this.namespace = namespace;
        this.overlays = overlays;
    }

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        ResourceLocation key = new ResourceLocation(this.namespace, id);
        if (this.overlays.putIfAbsent(key, overlay) != null) throw new IllegalStateException("Overlay " + key + " registered twice");
    }
}
