// Stand-in for Minecraft's RangedAttribute: an attribute clamped to its range.
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute extends Attribute {
    private final double min, max;

    public RangedAttribute(String descriptionId, double defaultValue, double min, double max) {
        super(descriptionId, defaultValue);
        this.min = min;
        this.max = max;
    }

    @Override
    public double sanitizeValue(double value) {
        return Math.max(this.min, Math.min(this.max, value));
    }
}
