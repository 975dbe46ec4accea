// Stand-in for Minecraft's ParticleEngine: makes particles from the registered providers, ticks them and draws them; it also reads the server's particle packets.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.Tesselator;

import host.Draw;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
    /** The providers, filled once by RegisterParticleProvidersEvent while the mod loads. */
    private static final Map<ParticleType<?>, ParticleProvider<?>> PROVIDERS = new HashMap<>();

    private final Minecraft minecraft;
    private final TextureManager textureManager = new TextureManager();
    private final List<Entry> particles = new ArrayList<>();

    /** A live particle, the options it was made from (null when added directly) and its draw key. */
    public record Entry(Particle particle, ParticleOptions options, String key) {
    }

    /** Makes a type's provider from the type's sprite set. */
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    public ParticleEngine(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public static <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        TextureAtlasSprite sprite = new TextureAtlasSprite(BuiltInRegistries.f_257034_.m_7981_(type));
        register(type, registration.create(new SpriteSet() {
            @Override
            public TextureAtlasSprite m_5819_(int age, int lifetime) {
                return sprite;
            }

            @Override
            public TextureAtlasSprite m_213979_(RandomSource random) {
                return sprite;
            }
        }));
    }

    public static <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    public static boolean hasProvider(ParticleType<?> type) {
        return PROVIDERS.containsKey(type);
    }

    /** createParticle: made by its type's provider and added; null when the type has no provider */
    @SuppressWarnings("unchecked")
    public Particle m_107370_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) PROVIDERS.get(options.m_6012_());
        if (provider == null) return null;
        Particle particle = provider.m_6966_(options, this.minecraft.f_91073_, x, y, z, xd, yd, zd);
        if (particle != null) this.particles.add(new Entry(particle, options, String.valueOf(BuiltInRegistries.f_257034_.m_7981_(options.m_6012_()))));
        return particle;
    }

    /** add */
    public void m_107344_(Particle particle) {
        this.particles.add(new Entry(particle, null, particle.getClass().getSimpleName()));
    }

    public List<Entry> particles() {
        return Collections.unmodifiableList(this.particles);
    }

    /** One client tick: each particle ticks, and the removed ones go. */
    public void tick() {
        for (Entry e : new ArrayList<>(this.particles)) e.particle().m_5989_();
        this.particles.removeIf(e -> !e.particle().isAlive());
    }

    /**
     * Draws the particles batch by batch per render type; each particle's vertices go into the
     * frame's draw record under its type id.
     */
    public void render(Camera camera, float partialTicks) {
        Map<ParticleRenderType, List<Entry>> batches = new LinkedHashMap<>();
        for (Entry e : this.particles) batches.computeIfAbsent(e.particle().m_7556_(), t -> new ArrayList<>()).add(e);
        Tesselator tesselator = Tesselator.getInstance();
        BufferBuilder builder = tesselator.getBuilder();
        batches.forEach((type, entries) -> {
            type.m_6505_(builder, this.textureManager);
            for (Entry e : entries) {
                int before = builder.vertexCount();
                e.particle().m_5744_(builder, camera, partialTicks);
                Draw.add("particle", e.key(), builder.vertexCount() - before);
            }
            type.m_6294_(tesselator);
        });
    }

    /** The bytes of one server particle send: the type id, the place, the spread, speed and count, then the options. */
    public static FriendlyByteBuf packet(ParticleOptions options, double x, double y, double z, int count,
                                         double dx, double dy, double dz, double speed) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130070_(String.valueOf(BuiltInRegistries.f_257034_.m_7981_(options.m_6012_())));
        buf.writeDouble(x).writeDouble(y).writeDouble(z);
        buf.writeFloat((float) dx).writeFloat((float) dy).writeFloat((float) dz).writeFloat((float) speed);
        buf.writeInt(count);
        options.m_7711_(buf);
        return buf;
    }

    /**
     * Reads a packet from ServerLevel.sendParticles. Count 0 makes one particle whose motion is the
     * spread times the speed; a count makes that many, each placed at a gaussian offset scaled by
     * the spread, with a gaussian motion scaled by the speed.
     */
    public void receive(FriendlyByteBuf buf) {
        ParticleType<?> type = BuiltInRegistries.f_257034_.m_7745_(new ResourceLocation(buf.m_130277_()));
        double x = buf.readDouble(), y = buf.readDouble(), z = buf.readDouble();
        float dx = buf.readFloat(), dy = buf.readFloat(), dz = buf.readFloat(), speed = buf.readFloat();
        int count = buf.readInt();
        ParticleOptions options = read(type, buf);
        if (count == 0) {
            m_107370_(options, x, y, z, speed * dx, speed * dy, speed * dz);
            return;
        }
        RandomSource r = this.minecraft.f_91073_.f_46441_;
        for (int i = 0; i < count; i++) {
            m_107370_(options, x + r.m_188583_() * dx, y + r.m_188583_() * dy, z + r.m_188583_() * dz,
                    r.m_188583_() * speed, r.m_188583_() * speed, r.m_188583_() * speed);
        }
    }

    private static <T extends ParticleOptions> T read(ParticleType<T> type, FriendlyByteBuf buf) {
        return type.getDeserializer().m_6507_(type, buf);
    }
}
