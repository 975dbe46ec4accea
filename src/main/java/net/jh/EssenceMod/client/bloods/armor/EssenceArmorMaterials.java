package net.jh.EssenceMod.client.bloods.armor;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;

/**
 * Armour materials of the wither, enlightened and knight pieces. Durability is the multiplier
 * times the piece's base (helmet 11, chestplate 16, leggings 15, boots 13).
 */
public enum EssenceArmorMaterials implements ArmorMaterial {
    WITHER(37, new int[]{3, 8, 6, 3}, 0.1F),
    ENLIGHTENED(37, new int[]{3, 8, 6, 3}, 0.1F),
    KNIGHT(33, new int[]{3, 8, 6, 3}, 0.0F);

    /** Indexed by ArmorItem.Type order: helmet, chestplate, leggings, boots. */
    private static final int[] BASE_DURABILITY = {11, 16, 15, 13};

    private final int durabilityMultiplier;
    private final int[] defense;
    private final float knockbackResistance;

    EssenceArmorMaterials(int durabilityMultiplier, int[] defense, float knockbackResistance) {
        this.durabilityMultiplier = durabilityMultiplier;
        this.defense = defense;
        this.knockbackResistance = knockbackResistance;
    }

    @Override
    public int m_266425_(ArmorItem.Type type) {
        return BASE_DURABILITY[type.ordinal()] * this.durabilityMultiplier;
    }

    @Override
    public int m_7365_(ArmorItem.Type type) {
        return this.defense[type.ordinal()];
    }

    @Override
    public float m_6649_() {
        return this.knockbackResistance;
    }
}
