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

    /** Server to client: through the connection of each of the target's players to its client. */
    public <M> void send(PacketDistributor.PacketTarget target, M msg) {
        // A message is refused here, before encoding, when its registered direction forbids the
        // send; Forge instead checks that direction when the message is received and drops it
        // there.
        if (!allowed(msg, NetworkDirection.PLAY_TO_CLIENT)) return;
        FriendlyByteBuf bytes = encode(msg);
        for (ServerPlayer p : target.players().get()) {
            Out.line("packet", this.name + " " + msg.getClass().getSimpleName() + " to " + p + " (" + bytes.readableBytes() + " bytes)");
            FriendlyByteBuf copy = new FriendlyByteBuf(bytes);
            p.f_8906_.deliver(() -> receive(copy, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null)));
        }
    }

    /** Client to server, from the client's player. */
    public <M> void sendToServer(M msg) {
        if (!allowed(msg, NetworkDirection.PLAY_TO_SERVER)) return;
        FriendlyByteBuf bytes = encode(msg);
        Out.line("packet", this.name + " " + msg.getClass().getSimpleName() + " to server (" + bytes.readableBytes() + " bytes)");
        // The server-side handler runs at once, on the calling thread, unlike Forge, where it runs
        // later on the network thread when the packet arrives.
        receive(bytes, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, Minecraft.m_91087_().serverPlayer()));
    }

    @SuppressWarnings("unchecked")
    private <M> Message<M> message(Class<?> type) {
        Message<M> m = (Message<M>) this.byType.get(type);
        if (m == null) throw new IllegalArgumentException(this.name + ": " + type.getName() + " is not a registered message");
        return m;
    }

    /** False, printed, when the message's registration forbids this way. */
    private boolean allowed(Object msg, NetworkDirection way) {
        Message<?> m = message(msg.getClass());
        if (m.direction().isEmpty() || m.direction().get() == way) return true;
        Out.line("packet", this.name + " " + m.type().getSimpleName() + " refused: registered "
                + m.direction().get().name().toLowerCase());
        return false;
    }

    /** The bytes that travel: the message's index, then what its encoder writes. */
    public <M> FriendlyByteBuf encode(M msg) {
        Message<M> m = message(msg.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(m.index());
        m.encoder().accept(msg, buf);
        return buf;
    }

    /** The message the bytes hold, made by its decoder, which must read them all. */
    public Object decode(FriendlyByteBuf buf) {
        Message<?> m = this.byIndex.get(buf.m_130242_());
        Object msg = m.decoder().apply(buf);
        if (buf.isReadable()) {
            throw new IllegalStateException(m.type().getSimpleName() + " left " + buf.readableBytes() + " bytes unread");
        }
        return msg;
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf buf, NetworkEvent.Context ctx) {
        M msg = (M) decode(buf);
        Message<M> m = message(msg.getClass());
        m.handler().accept(msg, () -> ctx);
    }
}
