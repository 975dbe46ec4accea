// Stand-in for Epic Fight's EpicFightDamageTypeTags: only what the essence mod calls, written from those calls.
package yesman.epicfight.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

/** Tags an Epic Fight damage source carries itself (no damage type is listed in them). */
public class EpicFightDamageTypeTags {
    /** The hit staggers no one. */
    public static final TagKey<DamageType> NO_STUN = TagKey.of("epicfight:no_stun");
    public static final TagKey<DamageType> NONE = TagKey.of("epicfight:none");
    public static final TagKey<DamageType> BYPASS_DODGE = TagKey.of("epicfight:bypass_dodge");
    /** The hit goes through a guard. */
    public static final TagKey<DamageType> GUARD_PUNCTURE = TagKey.of("epicfight:guard_puncture");
    /** The hit cannot be guarded. */
    public static final TagKey<DamageType> UNBLOCKALBE = TagKey.of("epicfight:unblockable");
}
