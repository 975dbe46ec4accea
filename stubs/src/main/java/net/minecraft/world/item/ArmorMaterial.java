// Stand-in for Minecraft's ArmorMaterial: what an armour piece of the material is worth.
package net.minecraft.world.item;

public interface ArmorMaterial {
    /** getDurabilityForType */
    int getDurabilityForType(ArmorItem.Type type);

    /** getDefenseForType */
    int getDefenseForType(ArmorItem.Type type);

    /** getKnockbackResistance */
    float getKnockbackResistance();
}
