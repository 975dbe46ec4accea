// Stand-in for Combat Evolution's CEStunImmunityEffect: only what the essence mod calls, written from those calls.
package net.shelmarow.combat_evolution.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/** Keeps out the stuns whose level is at most its own. */
public class CEStunImmunityEffect extends MobEffect {
    private final int level;

    public CEStunImmunityEffect(int level) {
        super(MobEffectCategory.BENEFICIAL, 0xC9A227);
        this.level = level;
    }

    public int level() {
        return this.level;
    }
}
