/*
 * Wall sign that takes its wood type from the caller and creates a ModSignBlockEntity wherever it
 * is placed.
 */
package net.jh.EssenceMod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.WoodType;

import org.jetbrains.annotations.NotNull;

public class ModWallSignBlock extends WallSignBlock {
    public ModWallSignBlock(Properties pProperties, WoodType pWoodType) {
        super(pProperties, pWoodType);
    }

    /**
     * Returns the mod's sign entity so its type is MOD_SIGN, which lists this wall sign among its
     * valid blocks.
     */
    @Override
    public @NotNull BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new ModSignBlockEntity(pos, state);
    }
}
