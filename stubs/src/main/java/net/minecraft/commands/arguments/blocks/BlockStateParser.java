// Stand-in for Minecraft's BlockStateParser: a block state as text, "ns:block[name=value,...]", read and written.
package net.minecraft.commands.arguments.blocks;

import java.util.Locale;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockStateParser {
    /** The parsed state. */
    public record BlockResult(BlockState f_234748_) {
    }

    /** parseForBlock: a block id with optional properties; the rest keep their default values */
    public static BlockResult m_234691_(MappedRegistry<Block> blocks, StringReader reader, boolean allowNbt) throws CommandSyntaxException {
        String id = reader.readUnquotedString();
        ResourceLocation key = ResourceLocation.m_135820_(id);
        Block block = key == null ? null : blocks.m_7745_(key);
        if (block == null) throw StringReader.error("Unknown block " + id);
        BlockState state = block.m_49966_();
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip();
            while (reader.canRead() && reader.peek() != ']') {
                String name = reader.readUnquotedString();
                reader.expect('=');
                state = with(state, name, reader.readUnquotedString());
                if (reader.canRead() && reader.peek() == ',') reader.skip();
            }
            reader.expect(']');
        }
        return new BlockResult(state);
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, String name, String value) throws CommandSyntaxException {
        for (Property<?> p : state.getValues().keySet()) {
            if (!p.getName().equals(name)) continue;
            @SuppressWarnings("unchecked") Property<T> property = (Property<T>) p;
            for (T v : property.getPossibleValues()) {
                if (String.valueOf(v).toLowerCase(Locale.ROOT).equals(value)) return state.m_61124_(property, v);
            }
            throw StringReader.error("Bad value " + value + " for " + name);
        }
        throw StringReader.error("No property " + name + " on " + state);
    }

    /** serialize */
    public static String m_116769_(BlockState state) {
        return state.toString();
    }
}
