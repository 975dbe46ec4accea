// Stand-in for Minecraft's HorizontalDirectionalBlock: names the facing property; subclasses add it to their states.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public abstract class HorizontalDirectionalBlock extends Block {
    /** FACING */
    public static final DirectionProperty f_54117_ = DirectionProperty.create("facing", Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);

    protected HorizontalDirectionalBlock(Properties properties) {
        super(properties);
    }
}
