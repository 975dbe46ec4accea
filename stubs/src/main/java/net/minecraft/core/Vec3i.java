// Stand-in for Minecraft's Vec3i: an integer position.
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
    protected int x;
    protected int y;
    protected int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getX */
    public int m_123341_() {
        return this.x;
    }

    /** getY */
    public int m_123342_() {
        return this.y;
    }

    /** getZ */
    public int m_123343_() {
        return this.z;
    }

    /** distSqr */
    public double m_123331_(Vec3i o) {
        double dx = this.x - o.x, dy = this.y - o.y, dz = this.z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3i v && v.x == this.x && v.y == this.y && v.z == this.z;
    }

    @Override
    public int hashCode() {
        return (this.y + this.z * 31) * 31 + this.x;
    }

    @Override
    public int compareTo(Vec3i o) {
        return this.y != o.y ? Integer.compare(this.y, o.y) : this.z != o.z ? Integer.compare(this.z, o.z) : Integer.compare(this.x, o.x);
    }

    /**
     * Prints as [x, y, z] in this stub, unlike Minecraft's Vec3i, which names each coordinate, as
     * Vec3i{x=1, y=2, z=3}.
     */
    @Override
    public String toString() {
        return "[" + this.x + ", " + this.y + ", " + this.z + "]";
    }
}
