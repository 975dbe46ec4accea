package net.jh.EssenceMod.item;

import net.minecraft.world.item.Tier;

/**
 * The mod's own tool tiers: uses before breaking, and the attack damage added to a weapon's base.
 */
public enum ModItemTier implements Tier {
    AAXE(1500, 4.0F);

    private final int uses;
    private final float attackDamageBonus;

    ModItemTier(int uses, float attackDamageBonus) {
        this.uses = uses;
        this.attackDamageBonus = attackDamageBonus;
    }

    @Override
    public int m_6609_() {
        return this.uses;
    }

    @Override
    public float m_6631_() {
        return this.attackDamageBonus;
    }
}
