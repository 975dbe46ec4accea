// Stand-in for Epic Fight's EpicFightAttributes: only what the essence mod calls, written from those calls.
package yesman.epicfight.world.entity.ai.attribute;

import java.util.function.Supplier;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

public class EpicFightAttributes {
    /** How hard the entity's attacks hit a guard or stamina. */
    public static final Supplier<Attribute> IMPACT = attribute("attribute.name.epicfight.impact", 0.5, 0.0, 1024.0);
    public static final Supplier<Attribute> MAX_STAMINA = attribute("attribute.name.epicfight.max_stamina", 15.0, 0.0, 1024.0);
    /** Stamina won back each tick, in hundredths of the maximum. */
    public static final Supplier<Attribute> STAMINA_REGEN = attribute("attribute.name.epicfight.stamina_regen", 1.0, 0.0, 30.0);

    private static Supplier<Attribute> attribute(String id, double value, double min, double max) {
        Attribute a = new RangedAttribute(id, value, min, max);
        return () -> a;
    }
}
