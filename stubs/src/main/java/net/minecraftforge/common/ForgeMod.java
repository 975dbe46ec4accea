// Stand-in for Forge's ForgeMod: the attributes Forge adds that the essence mod names.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

public class ForgeMod {
    /** Height stepped up on top of the entity's own; the flat world has no steps to climb. */
    public static final Supplier<Attribute> STEP_HEIGHT_ADDITION = attribute(new RangedAttribute("forge.step_height", 0.0, -512.0, 512.0));

    private static Supplier<Attribute> attribute(Attribute a) {
        return () -> a;
    }
}
