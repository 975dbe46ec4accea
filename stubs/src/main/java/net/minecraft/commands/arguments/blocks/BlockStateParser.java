// Stand-in for Minecraft's BlockStateParser: a block state as text, "ns:block[name=value,...]", read and written.
package net.minecraft.commands.arguments.blocks;

import java.util.stream.Collectors;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockStateParser {
    /** The parsed state. */
    public record BlockResult(BlockState f_234748_) {
    }

    /** parseForBlock: a block id with optional properties; the rest keep their default values */
    public static BlockResult m_234691_(HolderLookup<Block> blocks, StringReader reader, boolean allowNbt) throws CommandSyntaxException {
        // allowNbt is ignored, so no tag in braces is read after the properties, where Minecraft's
        // parser reads one when it is allowed.
        String id = reader.readUnquotedString();
        ResourceLocation key = ResourceLocation.m_135820_(id);
        Block block = key == null ? null : blocks.get(key).orElse(null);
        if (block == null) throw StringReader.error("Unknown block " + id);
        BlockState state = block.m_49966_();
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip();
            while (reader.canRead() && reader.peek() != ']') {
                String name = reader.readUnquotedString();
                reader.expect('=');
                // A property named twice takes its last value here, where Minecraft's parser
                // rejects the repeat.
                state = with(state, name, reader.readUnquotedString());
                if (reader.canRead() && reader.peek() == ',') reader.skip();
            }
            reader.expect(']');
        }
        return new BlockResult(state);
    }

    /** The whole text as a block state of the game's blocks. */
    public static BlockState parse(String text) throws CommandSyntaxException {
        StringReader reader = new StringReader(text);
        BlockState state = m_234691_(BuiltInRegistries.f_256975_.m_255303_(), reader, false).f_234748_();
        if (reader.canRead()) throw StringReader.error("Trailing text in block state " + text);
        return state;
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, String name, String value) throws CommandSyntaxException {
        for (Property<?> p : state.getValues().keySet()) {
            if (!p.getName().equals(name)) continue;
            @SuppressWarnings("unchecked") Property<T> property = (Property<T>) p;
            T v = property.getValue(value).orElse(null);
            if (v == null) throw StringReader.error("Bad value " + value + " for " + name);
            return state.m_61124_(property, v);
        }
        throw StringReader.error("No property " + name + " on " + state);
    }

    /** serialize */
    public static String m_116769_(BlockState state) {
        String id = String.valueOf(BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()));
        if (state.getValues().isEmpty()) return id;
        return id + state.getValues().keySet().stream().map(p -> p.getName() + "=" + name(state, p)).collect(Collectors.joining(",", "[", "]"));
    }

    private static <T extends Comparable<T>> String name(BlockState state, Property<T> p) {
        return p.getName(state.m_61143_(p));
    }
}
