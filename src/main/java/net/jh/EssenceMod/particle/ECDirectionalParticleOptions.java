/*
 * Carries a direction and a speed for every ECDirectionalParticleType, in three forms that must
 * agree. The command string is written by m_5942_ and read by DESERIALIZER.m_5739_. The network
 * buffer is written by m_7711_ and read by m_6507_. The third form is the Codec built by codec.
 * The buffer and the string use the order dirX, dirY, dirZ, speed. Each decoded instance carries
 * the ParticleType it was decoded for, which m_6012_ returns.
 */
package net.jh.EssenceMod.particle;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Locale;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;

import org.jetbrains.annotations.NotNull;

/**
 * Options shared by the directional particle types: a direction and a speed. Each particle decides
 * how it reads them (most move along dir × speed).
 */
public class ECDirectionalParticleOptions implements ParticleOptions {

    /**
     * The command form is "<type> dirX dirY dirZ speed". Both readers must follow the order m_7711_
     * writes.
     */
    public static final Deserializer<ECDirectionalParticleOptions> DESERIALIZER = new Deserializer<ECDirectionalParticleOptions>() {
        @Override
        public @NotNull ECDirectionalParticleOptions m_5739_(@NotNull ParticleType<ECDirectionalParticleOptions> type,
                                                            @NotNull StringReader reader) throws CommandSyntaxException {
            // Each number follows a space, matching the spaces m_5942_ puts after the type name
            // and between values.
            reader.expect(' ');
            float x = reader.readFloat();
            reader.expect(' ');
            float y = reader.readFloat();
            reader.expect(' ');
            float z = reader.readFloat();
            reader.expect(' ');
            return new ECDirectionalParticleOptions(type, x, y, z, reader.readFloat());
        }

        @Override
        public @NotNull ECDirectionalParticleOptions m_6507_(@NotNull ParticleType<ECDirectionalParticleOptions> type,
                                                            @NotNull FriendlyByteBuf buf) {
            // Java evaluates arguments left to right, so the four reads fill dirX, dirY, dirZ and
            // speed in the order m_7711_ wrote them.
            return new ECDirectionalParticleOptions(type, buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat());
        }
    };

    /**
     * Keeping the type lets one options class serve several particle types, and m_6012_ hands it
     * back.
     */
    private final ParticleType<ECDirectionalParticleOptions> type;
    /**
     * The direction is not normalised here, so its length counts wherever it is multiplied by
     * speed.
     */
    public final float dirX, dirY, dirZ, speed;

    public ECDirectionalParticleOptions(ParticleType<ECDirectionalParticleOptions> type,
                                        float dirX, float dirY, float dirZ, float speed) {
        this.type = type;
        this.dirX = dirX;
        this.dirY = dirY;
        this.dirZ = dirZ;
        this.speed = speed;
    }

    /** One codec per type, since the decoded options must carry the type they belong to. */
    public static Codec<ECDirectionalParticleOptions> codec(ParticleType<ECDirectionalParticleOptions> type) {
        // Fields are matched by name, so their order here need not follow m_7711_. The type comes
        // from the captured parameter, not from the data.
        return RecordCodecBuilder.create(inst -> inst.group(
                Codec.FLOAT.fieldOf("dirX").forGetter(o -> o.dirX),
                Codec.FLOAT.fieldOf("dirY").forGetter(o -> o.dirY),
                Codec.FLOAT.fieldOf("dirZ").forGetter(o -> o.dirZ),
                Codec.FLOAT.fieldOf("speed").forGetter(o -> o.speed)
        ).apply(inst, (x, y, z, s) -> new ECDirectionalParticleOptions(type, x, y, z, s)));
    }

    @Override
    public @NotNull ParticleType<?> m_6012_() {
        return type;
    }

    @Override
    public void m_7711_(@NotNull FriendlyByteBuf buf) {
        buf.writeFloat(dirX);
        buf.writeFloat(dirY);
        buf.writeFloat(dirZ);
        buf.writeFloat(speed);
    }

    @Override
    public @NotNull String m_5942_() {
        // Locale.ROOT keeps the decimal point a dot whatever the system locale, so readFloat can
        // parse the string back. Three decimals round the values, e.g. 0.12345 is written as
        // 0.123.
        return String.format(Locale.ROOT, "%s %.3f %.3f %.3f %.3f",
                BuiltInRegistries.f_257034_.m_7981_(type), dirX, dirY, dirZ, speed);
    }
}
