/*
 * Lists the stele structures, each with a string id. The id is used both as the teleport target
 * sent to the server and inside translation keys. byId scans every constant in turn and returns
 * null for an unknown id.
 */
package net.jh.EssenceMod.entity.stele;

import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/** Structure catalog for steles, looked up by id. */
public enum SteleStructure {
    TEMPLE("temple");

    private final String id;

    SteleStructure(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public Component getDisplayName() {
        return Component.m_237115_("gui.essence.stele.structure." + this.id);
    }

    @Nullable
    public static SteleStructure byId(String id) {
        for (SteleStructure s : values()) {
            if (s.id.equals(id)) return s;
        }
        return null;
    }
}
