// Stand-in for Minecraft's AttributeInstance: a base value plus modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    /** getAttribute */
    public Attribute getAttribute() {
        return this.attribute;
    }

    /** A worn or held item's modifier, kept while the item stays in its slot. */
    public void addModifier(AttributeModifier modifier) {
        this.modifiers.put(modifier.getId(), modifier);
    }

    public void removeModifier(UUID id) {
        this.modifiers.remove(id);
    }

    /** getValue: base plus additions, times (1 + base multipliers), times each total multiplier */
    public double getValue() {
        double v = this.baseValue;
        for (AttributeModifier m : this.modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.ADDITION) v += m.getAmount();
        double r = v;
        for (AttributeModifier m : this.modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) r += v * m.getAmount();
        for (AttributeModifier m : this.modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) r *= 1.0 + m.getAmount();
        return this.attribute.sanitizeValue(r);
    }
}
