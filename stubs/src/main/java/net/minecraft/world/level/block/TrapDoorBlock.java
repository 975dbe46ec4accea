// Stand-in for Minecraft's TrapDoorBlock: a trapdoor facing the placer, in the top or bottom half.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;

public class TrapDoorBlock extends HorizontalDirectionalBlock {
    public static final BooleanProperty OPEN = BooleanProperty.create("open");
    public static final EnumProperty<Half> HALF = EnumProperty.create("half", Half.BOTTOM, Half.TOP);

    private final BlockSetType type;

    public TrapDoorBlock(Properties properties, BlockSetType type) {
        super(properties);
        this.type = type;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_, OPEN, HALF);
    }

    /** Against the underside of a block it hangs in the top half. */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Half half = context.getClickedFace() == Direction.DOWN ? Half.TOP : Half.BOTTOM;
        // A side face still gives the placer's opposite and the bottom half; Minecraft faces the
        // clicked side and picks the half from the click height.
        return m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_()).m_61124_(HALF, half);
    }
}
