// Stand-in for Minecraft's LocalPlayer: the client's own player, the copy of the server's, moved by the keys.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.client.event.MovementInputUpdateEvent;

public class LocalPlayer extends AbstractClientPlayer {
    public final Input input = new Input();

    public LocalPlayer(ClientLevel level, UUID uuid) {
        super(level, uuid);
    }

    /** Each tick the input is read from the keys, offered to MovementInputUpdateEvent, then sent to the server. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        Minecraft mc = Minecraft.m_91087_();
        this.input.tick(mc.f_91066_);
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, this.input));
        mc.sendMovement(this.input);
    }
}
