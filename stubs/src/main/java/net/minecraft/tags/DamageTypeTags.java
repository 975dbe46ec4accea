// Stand-in for Minecraft's DamageTypeTags: the tags the essence mod tests.
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public class DamageTypeTags {
    /** BYPASSES_INVULNERABILITY */
    public static final TagKey<DamageType> f_268738_ = TagKey.of("bypasses_invulnerability", DamageTypes.f_286979_);
}
