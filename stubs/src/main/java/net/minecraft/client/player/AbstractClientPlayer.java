// Stand-in for Minecraft's AbstractClientPlayer.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(ClientLevel level, UUID uuid) {
        super(level, uuid);
    }

    /** getModelName: the default (wide-armed) skin model */
    public String m_108564_() {
        return "default";
    }

    /** getCloakTextureLocation: no skin service is reached, so no cape */
    public ResourceLocation m_108561_() {
        return null;
    }
}
