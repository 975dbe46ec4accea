// Stand-in for Minecraft's Rotation: quarter turns about the vertical axis, clockwise seen from above.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    private static final Direction[] CLOCKWISE = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};

    /** rotate: a horizontal direction turned by this rotation; up and down stay */
    public Direction m_55954_(Direction d) {
        for (int i = 0; i < 4; i++) if (CLOCKWISE[i] == d) return CLOCKWISE[(i + ordinal()) & 3];
        return d;
    }
}
