// Stand-in for Forge's ForgeMod: only what the essence mod calls, written from those calls.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

public class ForgeMod {
    /** Blocks added to the height an entity steps up; kept, the plain movement here steps nothing. */
    private static final Attribute STEP_HEIGHT = new RangedAttribute("forge.step_height", 0.0, -512.0, 512.0);
    public static final Supplier<Attribute> STEP_HEIGHT_ADDITION = () -> STEP_HEIGHT;
}
