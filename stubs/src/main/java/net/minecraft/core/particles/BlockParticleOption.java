// Stand-in for Minecraft's BlockParticleOption: a particle carrying a block state.
package net.minecraft.core.particles;

import com.google.gson.JsonPrimitive;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;

import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockParticleOption implements ParticleOptions {
    static final Deserializer<BlockParticleOption> DESERIALIZER = new Deserializer<>() {
        @Override
        public BlockParticleOption m_5739_(ParticleType<BlockParticleOption> type, StringReader reader) throws CommandSyntaxException {
            reader.expect(' ');
            return new BlockParticleOption(type, BlockStateParser.m_234691_(BuiltInRegistries.f_256975_.m_255303_(), reader, false).f_234748_());
        }

        @Override
        public BlockParticleOption m_6507_(ParticleType<BlockParticleOption> type, FriendlyByteBuf buf) {
            return new BlockParticleOption(type, buf.m_236816_(Block.f_49791_));
        }
    };

    private final ParticleType<BlockParticleOption> type;
    private final BlockState state;

    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) {
        this.type = type;
        this.state = state;
    }

    /**
     * This stub encodes the state as its command text in one JSON string, unlike Minecraft, whose
     * codec writes it through BlockState's codec as Name and Properties.
     */
    static Codec<BlockParticleOption> codec(ParticleType<BlockParticleOption> type) {
        return Codec.of(o -> new JsonPrimitive(BlockStateParser.m_116769_(o.state)),
                json -> new BlockParticleOption(type, BlockState.f_61039_.decode(json)));
    }

    @Override
    public ParticleType<BlockParticleOption> m_6012_() {
        return this.type;
    }

    @Override
    public void m_7711_(FriendlyByteBuf buf) {
        buf.m_236818_(Block.f_49791_, this.state);
    }

    @Override
    public String m_5942_() {
        return BuiltInRegistries.f_257034_.m_7981_(this.type) + " " + BlockStateParser.m_116769_(this.state);
    }
}
