// Stand-in for Minecraft's BlockStateParser: a block state written as "namespace:id[property=value,...]".
package net.minecraft.commands.arguments.blocks;

import java.util.stream.Collectors;

import com.mojang.brigadier.StringReader;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockStateParser {
    private BlockStateParser() {
    }

    /** parseForBlock: reads an id and optional properties; the rest of the text is left unread */
    public static BlockResult m_234691_(HolderLookup<Block> blocks, StringReader reader, boolean allowNbt) {
        String id = readUntil(reader, "[ ");
        Block block = blocks.get(new ResourceLocation(id)).orElseThrow(() -> new IllegalArgumentException("Unknown block " + id));
        BlockState state = block.m_49966_();
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip();
            while (reader.canRead() && reader.peek() != ']') {
                String name = readUntil(reader, "=");
                reader.skip();
                String value = readUntil(reader, ",]");
                if (reader.canRead() && reader.peek() == ',') reader.skip();
                state = with(state, name, value);
            }
            if (!reader.canRead()) throw new IllegalArgumentException("Unclosed properties of " + id);
            reader.skip();
        }
        return new BlockResult(state);
    }

    /** The whole text as a block state of the game's blocks. */
    public static BlockState parse(String text) {
        StringReader reader = new StringReader(text);
        BlockState state = m_234691_(BuiltInRegistries.f_256975_.m_255303_(), reader, false).f_234748_();
        if (reader.canRead()) throw new IllegalArgumentException("Trailing text in block state " + text);
        return state;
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

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> p, String value) {
        return state.m_61124_(p, p.getValue(value).orElseThrow(() -> new IllegalArgumentException("Bad value " + value + " for " + p)));
    }

    private static BlockState with(BlockState state, String name, String value) {
        Property<?> p = state.getValues().keySet().stream().filter(q -> q.getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No property " + name + " in " + state));
        return with(state, p, value);
    }

    private static String readUntil(StringReader reader, String stops) {
        StringBuilder sb = new StringBuilder();
        while (reader.canRead() && stops.indexOf(reader.peek()) < 0) {
            sb.append(reader.peek());
            reader.skip();
        }
        return sb.toString();
    }

    /** The parsed block state: f_234748_ is blockState. */
    public record BlockResult(BlockState f_234748_) {
    }
}
