// Stand-in for Forge's NetworkEvent: the context a message handler gets on the receiving side.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean handled;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        /** Runs the work on the receiving side's next tick (the server's or the client's). */
        public void enqueueWork(Runnable work) {
            if (this.direction == NetworkDirection.PLAY_TO_SERVER) this.sender.f_8924_.nextTick(work);
            else Minecraft.m_91087_().nextTick(work);
        }

        /** The player who sent a client-to-server message; null on the client. */
        public ServerPlayer getSender() {
            return this.sender;
        }

        public NetworkDirection getDirection() {
            return this.direction;
        }

        public void setPacketHandled(boolean handled) {
            this.handled = handled;
        }

    }
}
