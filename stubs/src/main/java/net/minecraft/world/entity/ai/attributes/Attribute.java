// Stand-in for Minecraft's Attribute: a named value with a default.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    /** getDefaultValue */
    public double getDefaultValue() {
        return this.defaultValue;
    }

    /** getDescriptionId */
    public String getDescriptionId() {
        return this.descriptionId;
    }

    /** sanitizeValue */
    public double sanitizeValue(double value) {
        return value;
    }
}
