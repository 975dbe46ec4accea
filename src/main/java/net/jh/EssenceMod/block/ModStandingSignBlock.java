/*
 * Standing sign that takes its wood type from the caller and creates a ModSignBlockEntity wherever
 * it is placed.
 */
package net.jh.EssenceMod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.WoodType;

import org.jetbrains.annotations.NotNull;

public class ModStandingSignBlock extends StandingSignBlock {
    public ModStandingSignBlock(Properties pProperties, WoodType pType) {
        super(pProperties, pType);
    }

    /**
     * Returns the mod's sign entity so its type is MOD_SIGN, which lists this block among its
     * valid blocks.
     */
    @Override
    public @NotNull BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ModSignBlockEntity(pos, state);
    }
}
