// Stand-in for Forge's PacketDistributor: which server players a server-to-client message goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * TRACKING_ENTITY_AND_SELF here takes every player in the entity's level, unlike Forge, which
 * takes only the players tracking the entity, plus the entity when it is a player.
 */
public class PacketDistributor<T> {
    /** The one player given. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>((server, p) -> List.of(p));
    /** Players in the point's dimension within its range. */
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>((server, tp) ->
            players(server).stream().filter(p -> p != tp.excluded && p.m_9236_().m_46472_().equals(tp.dim)
                    && p.m_20275_(tp.x, tp.y, tp.z) < tp.r * tp.r).toList());
    /** As TRACKING_ENTITY, with the entity itself when it is a player. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>((server, e) ->
            players(server).stream().filter(p -> p.m_9236_() == e.m_9236_()).toList());
    /** Every player. */
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>((server, v) -> players(server));

    private final BiFunction<MinecraftServer, T, List<ServerPlayer>> targets;

    private PacketDistributor(BiFunction<MinecraftServer, T, List<ServerPlayer>> targets) {
        this.targets = targets;
    }

    private static List<ServerPlayer> players(MinecraftServer server) {
        return server == null ? List.of() : server.getPlayerList().getPlayers();
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> this.targets.apply(MinecraftServer.current(), input.get()));
    }

    public record PacketTarget(Supplier<List<ServerPlayer>> players) {
    }

    public static final class TargetPoint {
        private final ServerPlayer excluded;
        private final double x, y, z, r;
        private final ResourceKey<Level> dim;

        public TargetPoint(double x, double y, double z, double r, ResourceKey<Level> dim) {
            this(null, x, y, z, r, dim);
        }

        public TargetPoint(ServerPlayer excluded, double x, double y, double z, double r, ResourceKey<Level> dim) {
            this.excluded = excluded;
            this.x = x;
            this.y = y;
            this.z = z;
            this.r = r;
            this.dim = dim;
        }
    }
}
