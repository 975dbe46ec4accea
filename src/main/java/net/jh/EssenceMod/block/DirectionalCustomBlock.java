/*
 * Horizontal-facing block whose state carries the f_54117_ property, starting at Direction.NORTH.
 * The state definition adds that property. Placement sets it from the context, and the two
 * transform overrides map the stored value through the given Rotation or Mirror.
 */
package net.jh.EssenceMod.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

import org.jetbrains.annotations.NotNull;

public class DirectionalCustomBlock extends HorizontalDirectionalBlock {

    public DirectionalCustomBlock(Properties properties) {
        super(properties);
        // Overwrites the default state from super so that f_54117_ starts as NORTH until placement
        // sets it.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // Adding f_54117_ here is what lets the other methods in this class read and set it on
        // this block's states.
        pBuilder.m_61104_(f_54117_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // The new facing is pContext.m_8125_() passed through m_122424_, written onto the default
        // state.
        return this.m_49966_().m_61124_(f_54117_, pContext.m_8125_().m_122424_());
    }

    @Override
    public @NotNull BlockState m_6843_(BlockState pState, Rotation pRotation) {
        return pState.m_61124_(f_54117_, pRotation.m_55954_(pState.m_61143_(f_54117_)));
    }

    @Override
    public @NotNull BlockState m_6943_(BlockState pState, Mirror pMirror) {
        // Mirroring delegates back to m_60717_ with a Rotation derived from the current facing, so
        // the rotate override above decides the result.
        return pState.m_60717_(pMirror.m_54846_(pState.m_61143_(f_54117_)));
    }
}
