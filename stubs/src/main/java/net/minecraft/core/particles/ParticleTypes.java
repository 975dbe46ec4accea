// Stand-in for Minecraft's ParticleTypes: the vanilla particle types the essence mod names, as plain registered types.
package net.minecraft.core.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    /** SMOKE (so named by the mod's NonBlock) */
    public static final SimpleParticleType f_123777_ = register("smoke", new SimpleParticleType(false));
    public static final SimpleParticleType f_123755_ = register("f_123755_", new SimpleParticleType(false));
    public static final SimpleParticleType f_123760_ = register("f_123760_", new SimpleParticleType(false));
    public static final SimpleParticleType f_123762_ = register("f_123762_", new SimpleParticleType(false));
    /** BLOCK: pieces of a block state */
    public static final ParticleType<BlockParticleOption> f_123794_ = register("block", new ParticleType<BlockParticleOption>(false, BlockParticleOption.DESERIALIZER) {
        private final Codec<BlockParticleOption> codec = BlockParticleOption.codec(this);

        @Override
        public Codec<BlockParticleOption> m_7652_() {
            return this.codec;
        }
    });

    private static <T extends ParticleType<?>> T register(String name, T type) {
        BuiltInRegistries.f_257034_.register(new ResourceLocation(name), type);
        return type;
    }

    /** Reads a particle as a command gives it: the type id, then what its type reads. */
    public static ParticleOptions parse(StringReader reader) throws CommandSyntaxException {
        String id = reader.readUnquotedString();
        ParticleType<?> type = BuiltInRegistries.f_257034_.m_7745_(ResourceLocation.m_135820_(id));
        if (type == null) throw StringReader.error("Unknown particle type " + id);
        return read(type, reader);
    }

    private static <T extends ParticleOptions> T read(ParticleType<T> type, StringReader reader) throws CommandSyntaxException {
        return type.getDeserializer().m_5739_(type, reader);
    }
}
