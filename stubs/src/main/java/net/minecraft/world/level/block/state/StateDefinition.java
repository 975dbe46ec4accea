// Stand-in for Minecraft's StateDefinition: a block's properties; any() is the state with each first value.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final Block owner;
    private final List<Property<?>> properties;

    private StateDefinition(Block owner, List<Property<?>> properties) {
        this.owner = owner;
        this.properties = List.copyOf(properties);
    }

    /** any */
    public BlockState m_61090_() {
        // Built anew on each call; Minecraft creates all states once and returns the first.
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> p : this.properties) values.put(p, p.getPossibleValues().iterator().next());
        return new BlockState(this.owner, values);
    }

    public static class Builder<O, S> {
        private final Block owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(Block owner) {
            this.owner = owner;
        }

        /** add */
        public Builder<O, S> m_61104_(Property<?>... properties) {
            // Minecraft throws on a duplicated property name; this keeps both.
            this.properties.addAll(List.of(properties));
            return this;
        }

        public StateDefinition<O, S> create() {
            return new StateDefinition<>(this.owner, this.properties);
        }
    }
}
