// Stand-in for Minecraft's BlockState: a block with a value for each of its properties.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import com.google.gson.JsonPrimitive;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;

import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState {
    /** CODEC: a state as its text */
    public static final Codec<BlockState> f_61039_ = Codec.of(s -> new JsonPrimitive(BlockStateParser.m_116769_(s)), json -> {
        try {
            return BlockStateParser.parse(json.getAsString());
        } catch (CommandSyntaxException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    });

    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    /** getBlock */
    public Block m_60734_() {
        return this.block;
    }

    /** is */
    public boolean m_60713_(Block block) {
        return this.block == block;
    }

    /** isAir */
    public boolean m_60795_() {
        return this.block.isAir();
    }

    /** rotate */
    public BlockState m_60717_(Rotation rotation) {
        return this.block.m_6843_(this, rotation);
    }

    /** getRenderShape */
    public RenderShape m_60799_() {
        return this.block.m_7514_(this);
    }

    /** getDestroySpeed: the block's destroy time, -1 for unbreakable */
    public float m_60800_(BlockGetter level, BlockPos pos) {
        return this.block.properties().destroyTime();
    }

    /** getFluidState: this world holds no fluids */
    public FluidState m_60819_() {
        // Minecraft asks the block instead, so a waterlogged state gives water there.
        return FluidState.EMPTY;
    }

    /** getCollisionShape */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return m_60742_(level, pos, CollisionContext.empty());
    }

    /** getCollisionShape, for an entity */
    public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext context) {
        return this.block.getCollisionShape(this, level, pos, context);
    }

    /** hasProperty */
    public boolean hasProperty(Property<?> property) {
        return this.values.containsKey(property);
    }

    /** getValue */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!this.values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        return (T) this.values.get(property);
    }

    /** setValue */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        m_61143_(property);
        // Any value is accepted and a new state is made on each call; Minecraft throws on a value
        // the property does not allow and returns one shared instance per combination, so ==
        // compares states there, but only equals does here.
        Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(this.values);
        next.put(property, value);
        return new BlockState(this.block, next);
    }

    public Map<Property<?>, Comparable<?>> getValues() {
        return this.values;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == this.block && s.values.equals(this.values);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this.block) * 31 + this.values.hashCode();
    }

    @Override
    public String toString() {
        String id = String.valueOf(BuiltInRegistries.f_256975_.m_7981_(this.block));
        if (this.values.isEmpty()) return id;
        return id + this.values.entrySet().stream().map(e -> e.getKey().getName() + "=" + String.valueOf(e.getValue()).toLowerCase(java.util.Locale.ROOT))
                .collect(Collectors.joining(",", "[", "]"));
    }
}
