// Stand-in for Minecraft's Mirror: LEFT_RIGHT flips north and south, FRONT_BACK flips east and west.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** getRotation: the half turn that mirrors a direction lying across the mirror, else none */
    public Rotation m_54846_(Direction d) {
        Direction.Axis flipped = this == LEFT_RIGHT ? Direction.Axis.Z : this == FRONT_BACK ? Direction.Axis.X : null;
        return d.getAxis() == flipped ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
