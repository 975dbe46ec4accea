// Stand-in for Minecraft's Direction: the six faces, with their axis and step.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0, Axis.Y), UP(0, 1, 0, Axis.Y), NORTH(0, 0, -1, Axis.Z), SOUTH(0, 0, 1, Axis.Z), WEST(-1, 0, 0, Axis.X), EAST(1, 0, 0, Axis.X);

    private final int dx, dy, dz;
    private final Axis axis;

    Direction(int dx, int dy, int dz, Axis axis) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.axis = axis;
    }

    /** getOpposite */
    public Direction m_122424_() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    /** getAxis */
    public Axis getAxis() {
        return this.axis;
    }

    /** getStepX */
    public int getStepX() {
        return this.dx;
    }

    /** getStepY */
    public int getStepY() {
        return this.dy;
    }

    /** getStepZ */
    public int getStepZ() {
        return this.dz;
    }

    public enum Axis {
        X, Y, Z
    }
}
