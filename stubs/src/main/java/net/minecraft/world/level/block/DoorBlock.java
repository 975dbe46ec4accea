// Stand-in for Minecraft's DoorBlock: a two-high door facing the placer.
package net.minecraft.world.level.block;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class DoorBlock extends Block {
    public static final BooleanProperty OPEN = BooleanProperty.create("open");
    public static final EnumProperty<DoubleBlockHalf> HALF = EnumProperty.create("half", DoubleBlockHalf.LOWER, DoubleBlockHalf.UPPER);

    private final BlockSetType type;

    public DoorBlock(Properties properties, BlockSetType type) {
        super(properties);
        this.type = type;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Minecraft also adds hinge and powered.
        builder.m_61104_(HorizontalDirectionalBlock.f_54117_, OPEN, HALF);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Always gives a state; Minecraft returns null when there is no room above.
        return m_49966_().m_61124_(HorizontalDirectionalBlock.f_54117_, context.m_8125_());
    }
}
