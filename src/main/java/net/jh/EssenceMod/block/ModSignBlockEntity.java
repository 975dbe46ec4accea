/*
 * Sign block entity bound to ModBlockEntities.MOD_SIGN, so both essence sign blocks create
 * entities of that type.
 */
package net.jh.EssenceMod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ModSignBlockEntity extends SignBlockEntity {
    public ModSignBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.MOD_SIGN.get(), pos, blockState);
    }
}
