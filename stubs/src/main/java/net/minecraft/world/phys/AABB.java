// Stand-in for Minecraft's AABB: an axis-aligned box.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class AABB {
    /** minX, minY, minZ, maxX, maxY, maxZ */
    public final double f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.f_82288_ = Math.min(x1, x2);
        this.f_82289_ = Math.min(y1, y2);
        this.f_82290_ = Math.min(z1, z2);
        this.f_82291_ = Math.max(x1, x2);
        this.f_82292_ = Math.max(y1, y2);
        this.f_82293_ = Math.max(z1, z2);
    }

    /** The unit box of a block. */
    public AABB(BlockPos pos) {
        this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    public AABB(Vec3 a, Vec3 b) {
        this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_);
    }

    /** ofSize: a box of the given size centred on a point */
    public static AABB m_165882_(Vec3 c, double sx, double sy, double sz) {
        return new AABB(c.f_82479_ - sx / 2, c.f_82480_ - sy / 2, c.f_82481_ - sz / 2, c.f_82479_ + sx / 2, c.f_82480_ + sy / 2, c.f_82481_ + sz / 2);
    }

    /** getXsize */
    public double m_82362_() {
        return this.f_82291_ - this.f_82288_;
    }

    /** getYsize */
    public double m_82376_() {
        return this.f_82292_ - this.f_82289_;
    }

    /** getZsize */
    public double m_82385_() {
        return this.f_82293_ - this.f_82290_;
    }

    /** intersects */
    public boolean m_82381_(AABB o) {
        return this.f_82288_ < o.f_82291_ && this.f_82291_ > o.f_82288_ && this.f_82289_ < o.f_82292_ && this.f_82292_ > o.f_82289_
                && this.f_82290_ < o.f_82293_ && this.f_82293_ > o.f_82290_;
    }

    /** contains */
    public boolean contains(Vec3 p) {
        return p.f_82479_ >= this.f_82288_ && p.f_82479_ < this.f_82291_ && p.f_82480_ >= this.f_82289_ && p.f_82480_ < this.f_82292_
                && p.f_82481_ >= this.f_82290_ && p.f_82481_ < this.f_82293_;
    }

    /** move */
    public AABB m_82386_(double dx, double dy, double dz) {
        return new AABB(this.f_82288_ + dx, this.f_82289_ + dy, this.f_82290_ + dz, this.f_82291_ + dx, this.f_82292_ + dy, this.f_82293_ + dz);
    }

    /** getCenter */
    public Vec3 m_82399_() {
        return new Vec3((this.f_82288_ + this.f_82291_) / 2, (this.f_82289_ + this.f_82292_) / 2, (this.f_82290_ + this.f_82293_) / 2);
    }

    /** inflate */
    public AABB m_82400_(double d) {
        return inflate(d, d, d);
    }

    /** inflate */
    public AABB inflate(double dx, double dy, double dz) {
        return new AABB(this.f_82288_ - dx, this.f_82289_ - dy, this.f_82290_ - dz, this.f_82291_ + dx, this.f_82292_ + dy, this.f_82293_ + dz);
    }

    @Override
    public String toString() {
        // This text differs from Minecraft's, which closes a bracket after the minimum corner and
        // opens another one for the maximum corner.
        return "AABB[" + this.f_82288_ + ", " + this.f_82289_ + ", " + this.f_82290_ + " -> " + this.f_82291_ + ", " + this.f_82292_ + ", " + this.f_82293_ + "]";
    }
}
