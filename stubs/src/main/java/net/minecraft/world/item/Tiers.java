// Stand-in for Minecraft's Tiers: the tool tiers the essence mod names.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    NETHERITE(2031, 4.0F);

    private final int uses;
    private final float attackDamageBonus;

    Tiers(int uses, float attackDamageBonus) {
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
