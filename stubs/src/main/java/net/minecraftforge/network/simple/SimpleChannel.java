// Stand-in for Forge's SimpleChannel: messages cross sides only as bytes, encoded, then decoded and handled on the other side.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import host.Out;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                              Optional<NetworkDirection> direction) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        registerMessage(index, type, encoder, decoder, handler, Optional.empty());
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                    Optional<NetworkDirection> direction) {
        if (this.byIndex.containsKey(index) || this.byType.containsKey(type)) {
            throw new IllegalStateException(this.name + ": message " + index + " " + type.getSimpleName() + " registered twice");
        }
        Message<M> m = new Message<>(index, type, encoder, decoder, handler, direction);
        this.byType.put(type, m);
        this.byIndex.put(index, m);
        Out.line("load", "channel " + this.name + " #" + index + " " + type.getSimpleName()
                + direction.map(d -> " " + d.name().toLowerCase()).orElse(""));
    }

    /** Server to client: to the one client here, when its player is among the target's players. */
    public <M> void send(PacketDistributor.PacketTarget target, M msg) {
        Minecraft client = Minecraft.m_91087_();
        FriendlyByteBuf bytes = encode(msg, NetworkDirection.PLAY_TO_CLIENT);
        if (bytes == null) return;
        for (ServerPlayer p : target.players().get()) {
            if (client == null || p != client.serverPlayer()) continue;
            receive(new FriendlyByteBuf(bytes), new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
        }
    }

    /** Client to server, from the client's player. */
    public <M> void sendToServer(M msg) {
        FriendlyByteBuf bytes = encode(msg, NetworkDirection.PLAY_TO_SERVER);
        if (bytes != null) receive(bytes, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, Minecraft.m_91087_().serverPlayer()));
    }

    /** The message's index, then its encoder's bytes; null when its registration forbids this way. */
    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M msg, NetworkDirection way) {
        Message<M> m = (Message<M>) this.byType.get(msg.getClass());
        if (m == null) throw new IllegalArgumentException(this.name + ": " + msg.getClass().getName() + " is not a registered message");
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(m.index());
        m.encoder().accept(msg, buf);
        String side = way == NetworkDirection.PLAY_TO_CLIENT ? "to client" : "to server";
        if (m.direction().isPresent() && m.direction().get() != way) {
            Out.line("packet", this.name + " " + m.type().getSimpleName() + " " + side + " refused: registered "
                    + m.direction().get().name().toLowerCase());
            return null;
        }
        Out.line("packet", this.name + " " + m.type().getSimpleName() + " " + side + " (" + buf.readableBytes() + " bytes)");
        return buf;
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf buf, NetworkEvent.Context ctx) {
        Message<M> m = (Message<M>) this.byIndex.get(buf.m_130242_());
        M msg = m.decoder().apply(buf);
        if (buf.isReadable()) {
            throw new IllegalStateException(m.type().getSimpleName() + " left " + buf.readableBytes() + " bytes unread");
        }
        m.handler().accept(msg, () -> ctx);
    }
}
