// Stand-in for Minecraft's AttributeModifier: an amount added to an attribute.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {
    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    /** getId */
    public UUID getId() {
        return this.id;
    }

    /** getAmount */
    public double getAmount() {
        return this.amount;
    }

    /** getOperation */
    public Operation getOperation() {
        return this.operation;
    }

    @Override
    public String toString() {
        // Minecraft's modifier prints a braced field list that also includes the id.
        return this.name + " " + this.amount + " " + this.operation;
    }

    public enum Operation {
        ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL
    }
}
