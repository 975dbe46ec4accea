/*
 * Carries a dash ring's settings in three forms that must agree. The command string is written by
 * m_5942_ and read by DESERIALIZER.m_5739_, and the buffer is written by m_7711_ and read by
 * m_6507_. CODEC, the third form, groups axis and colour into three-element lists. Unlike the
 * directional options it stores no type: m_6012_ always returns ECParticles.DASH_RING, and both
 * readers ignore the type they are given.
 */
package net.jh.EssenceMod.particle.dashring;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Locale;

import net.jh.EssenceMod.particle.ECParticles;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;

import org.jetbrains.annotations.NotNull;

/**
 * A dash ring: the axis its plane faces, its size (diameter, blocks), colour, lifetime in ticks
 * (0 = the particle's default) and whether it grows out from the centre.
 */
public class ECRingParticleOptions implements ParticleOptions {

    /**
     * The command form is "dash_ring axisX axisY axisZ size r g b lifetime expand". Every reader
     * follows the order m_7711_ writes.
     */
    public static final Deserializer<ECRingParticleOptions> DESERIALIZER = new Deserializer<ECRingParticleOptions>() {
        @Override
        public @NotNull ECRingParticleOptions m_5739_(@NotNull ParticleType<ECRingParticleOptions> type,
                                                     @NotNull StringReader reader) throws CommandSyntaxException {
            // The seven floats are, in order, axisX, axisY, axisZ, size, r, g and b, each preceded
            // by a space.
            float[] f = new float[7];
            for (int i = 0; i < f.length; i++) {
                reader.expect(' ');
                f[i] = reader.readFloat();
            }
            reader.expect(' ');
            int lifetime = reader.readInt();
            reader.expect(' ');
            // Any non-zero int means expand, so "dash_ring 0 1 0 3 1 1 1 0 2" grows out just as an
            // ending of 1 would. m_5942_ writes only 1 or 0.
            boolean expand = reader.readInt() != 0;
            return new ECRingParticleOptions(f[0], f[1], f[2], f[3], f[4], f[5], f[6], lifetime, expand);
        }

        @Override
        public @NotNull ECRingParticleOptions m_6507_(@NotNull ParticleType<ECRingParticleOptions> type,
                                                     @NotNull FriendlyByteBuf buf) {
            // Arguments are evaluated left to right, so the reads follow m_7711_ exactly. The
            // lifetime read with m_130242_ pairs with the m_130130_ write and must change with it.
            return new ECRingParticleOptions(buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat(),
                    buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.m_130242_(), buf.readBoolean());
        }
    };

    /**
     * Axis and colour are stored as lists. Decoding reads entries 0 to 2, so a list shorter than
     * three fails and extra entries are dropped. Encoding always produces exactly three.
     */
    public static final Codec<ECRingParticleOptions> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.FLOAT.listOf().fieldOf("axis").forGetter(o -> List.of(o.axisX, o.axisY, o.axisZ)),
            Codec.FLOAT.fieldOf("size").forGetter(o -> o.size),
            Codec.FLOAT.listOf().fieldOf("color").forGetter(o -> List.of(o.r, o.g, o.b)),
            Codec.INT.fieldOf("lifetime").forGetter(o -> o.lifetime),
            Codec.BOOL.fieldOf("expand").forGetter(o -> o.expand)
    ).apply(inst, (axis, size, color, lifetime, expand) -> new ECRingParticleOptions(
            axis.get(0), axis.get(1), axis.get(2), size, color.get(0), color.get(1), color.get(2), lifetime, expand)));

    public final float axisX, axisY, axisZ;
    public final float size;
    public final float r, g, b;
    public final int lifetime;
    public final boolean expand;

    public ECRingParticleOptions(float axisX, float axisY, float axisZ, float size,
                                 float r, float g, float b, int lifetime, boolean expand) {
        this.axisX = axisX;
        this.axisY = axisY;
        this.axisZ = axisZ;
        this.size = size;
        this.r = r;
        this.g = g;
        this.b = b;
        this.lifetime = lifetime;
        this.expand = expand;
    }

    @Override
    public @NotNull ParticleType<?> m_6012_() {
        // Returned whatever type the readers were given, so these options only ever belong to
        // DASH_RING.
        return ECParticles.DASH_RING.get();
    }

    @Override
    public void m_7711_(@NotNull FriendlyByteBuf buf) {
        buf.writeFloat(axisX);
        buf.writeFloat(axisY);
        buf.writeFloat(axisZ);
        buf.writeFloat(size);
        buf.writeFloat(r);
        buf.writeFloat(g);
        buf.writeFloat(b);
        buf.m_130130_(lifetime);
        buf.writeBoolean(expand);
    }

    @Override
    public @NotNull String m_5942_() {
        // Locale.ROOT keeps a dot decimal separator that readFloat can parse. Floats are rounded
        // to three decimals, and expand goes out as 1 or 0 because m_5739_ reads it with readInt.
        return String.format(Locale.ROOT, "%s %.3f %.3f %.3f %.3f %.3f %.3f %.3f %d %d",
                BuiltInRegistries.f_257034_.m_7981_(m_6012_()), axisX, axisY, axisZ, size, r, g, b, lifetime, expand ? 1 : 0);
    }
}
