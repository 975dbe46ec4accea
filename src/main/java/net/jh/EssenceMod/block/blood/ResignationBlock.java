/*
 * Plain block that adds no behaviour beyond the Properties it receives.
 */
package net.jh.EssenceMod.block.blood;

import net.minecraft.world.level.block.Block;

public class ResignationBlock extends Block {
    public ResignationBlock(Properties pProperties) {
        super(pProperties);
    }
}
