// Stand-in for Minecraft's ArmorMaterial: what an armour piece of the material is worth.
package net.minecraft.world.item;

public interface ArmorMaterial {
    /** getDurabilityForType */
    int m_266425_(ArmorItem.Type type);

    /** getDefenseForType */
    int m_7365_(ArmorItem.Type type);

    /** getKnockbackResistance */
    float m_6649_();
}
