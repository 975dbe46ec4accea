/*
 * Builds the essence block set and wood type once, passing each new instance through a static
 * method whose result is kept. ESSENCE is built from ESSENCE_SET, so ESSENCE_SET must stay
 * declared first.
 */
package net.jh.EssenceMod.block;

import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;

public class ModWoodTypes {
    public static final BlockSetType ESSENCE_SET = BlockSetType.m_272115_(new BlockSetType("essence:essence"));
    public static final WoodType ESSENCE = WoodType.m_61844_(new WoodType("essence:essence", ESSENCE_SET));
}
