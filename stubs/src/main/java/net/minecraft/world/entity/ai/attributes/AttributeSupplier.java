// Stand-in for Minecraft's AttributeSupplier: the attribute set of an entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    private AttributeSupplier(Map<Attribute, Double> values) {
        this.values = Map.copyOf(values);
    }

    /**
     * Minecraft's supplier exposes no such map; it answers per attribute and throws for one it
     * lacks.
     */
    public Map<Attribute, Double> values() {
        return this.values;
    }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        /** add, at its default */
        public Builder add(Attribute attribute) {
            return m_22268_(attribute, attribute.getDefaultValue());
        }

        /** add */
        public Builder m_22268_(Attribute attribute, double value) {
            this.values.put(attribute, value);
            return this;
        }

        /** build */
        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(this.values);
        }
    }
}
