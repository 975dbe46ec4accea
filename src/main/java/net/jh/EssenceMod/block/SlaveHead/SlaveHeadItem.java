package net.jh.EssenceMod.block.SlaveHead;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

/**
 * The slave head's item. ModBlocks gives the block none, so this is the item that places it and
 * stands for it in the creative tab.
 */
public class SlaveHeadItem extends BlockItem {
    public SlaveHeadItem(Block pBlock, Properties pProperties) {
        super(pBlock, pProperties);
    }
}
