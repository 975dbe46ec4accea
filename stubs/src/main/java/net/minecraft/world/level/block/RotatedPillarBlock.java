// Stand-in for Minecraft's RotatedPillarBlock: a block lying along the axis of the face it was placed against.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class RotatedPillarBlock extends Block {
    /** AXIS */
    public static final EnumProperty<Direction.Axis> AXIS = EnumProperty.create("axis", Direction.Axis.Y, Direction.Axis.X, Direction.Axis.Z);

    public RotatedPillarBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AXIS);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(AXIS, context.getClickedFace().getAxis());
    }

    /** A quarter turn swaps the X and Z axes. */
    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        if (rotation != Rotation.CLOCKWISE_90 && rotation != Rotation.COUNTERCLOCKWISE_90) return state;
        Direction.Axis a = state.m_61143_(AXIS);
        return a == Direction.Axis.Y ? state : state.m_61124_(AXIS, a == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X);
    }
}
