/*
 * Defines a block-cube particle's parameters: a block state, a float size and an int lifetime,
 * held in three final fields. The same three values move three ways, and each way needs a matching
 * pair of steps. CODEC maps them to and from named fields. m_5739_ parses the command text that
 * m_5942_ produces. m_6507_ reads a network buffer in the order m_7711_ writes it. m_6012_ ties
 * every instance to ECParticles.BLOCK_CUBE.
 */
package net.jh.EssenceMod.particle.Blockcube;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.jh.EssenceMod.particle.ECParticles;
import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

/**
 * 带 BlockState 与尺寸参数的方块粒子 (Block Cube Particle)
 */
public class BlockCubeParticleOptions implements ParticleOptions {

    /**
     * All three keys use fieldOf, so each is required when decoding, and the lambda hands them
     * straight to the three-argument constructor.
     */
    public static final Codec<BlockCubeParticleOptions> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            BlockState.f_61039_.fieldOf("block_state").forGetter(o -> o.state),
            Codec.FLOAT.fieldOf("size").forGetter(o -> o.size),
            Codec.INT.fieldOf("lifetime").forGetter(o -> o.lifetime)
    ).apply(inst, (state, size, life) -> new BlockCubeParticleOptions(state, size, life)));

    @SuppressWarnings("deprecation")
    public static final Deserializer<BlockCubeParticleOptions> DESERIALIZER = new Deserializer<BlockCubeParticleOptions>() {
        @NotNull
        public BlockCubeParticleOptions m_5739_(ParticleType<BlockCubeParticleOptions> pt, StringReader reader)
                throws CommandSyntaxException {
            // Each value must follow exactly one space, in the fixed order block state, size,
            // lifetime. A missing space or a bad number throws CommandSyntaxException.
            reader.expect(' ');
            // Only the state is kept from the parse result.
            BlockState state = BlockStateParser.m_234691_(BuiltInRegistries.f_256975_.m_255303_(), reader, false).f_234748_();
            reader.expect(' ');
            float size = reader.readFloat();
            reader.expect(' ');
            int lifetime = reader.readInt();
            return new BlockCubeParticleOptions(state, size, lifetime);
        }

        @NotNull
        public BlockCubeParticleOptions m_6507_(ParticleType<BlockCubeParticleOptions> pt, FriendlyByteBuf buf) {
            // Reads in exactly the order m_7711_ writes: the state through the Block.f_49791_
            // mapping, then size, then lifetime. Changing one side alone misaligns every later
            // read.
            BlockState state = buf.m_236816_(Block.f_49791_);
            return new BlockCubeParticleOptions(state, buf.readFloat(), buf.m_130242_());
        }
    };

    public final BlockState state;
    public final float size;
    public final int lifetime;

    public BlockCubeParticleOptions(BlockState state, float size, int lifetime) {
        this.state = state;
        this.size = size;
        this.lifetime = lifetime;
    }

    public BlockCubeParticleOptions(BlockState state, float size) {
        // Lifetime defaults to 40 when the caller gives only state and size.
        this(state, size, 40);
    }

    @NotNull
    public ParticleType<?> m_6012_() {
        return ECParticles.BLOCK_CUBE.get();
    }

    public void m_7711_(FriendlyByteBuf buf) {
        buf.m_236818_(Block.f_49791_, this.state);
        buf.writeFloat(this.size);
        buf.m_130130_(this.lifetime);
    }

    @SuppressWarnings("deprecation")
    @NotNull
    public String m_5942_() {
        // Writes the type's registry key, then the state, size and lifetime, each after one space.
        // That is the layout m_5739_ consumes after the key.
        return BuiltInRegistries.f_257034_.m_7981_(this.m_6012_()) + " "
                + BlockStateParser.m_116769_(this.state) + " "
                + this.size + " "
                + this.lifetime;
    }
}
