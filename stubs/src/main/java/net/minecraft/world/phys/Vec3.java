// Stand-in for Minecraft's Vec3: only what the essence mod calls, written from those calls.
package net.minecraft.world.phys;

import net.minecraft.core.Vec3i;

public class Vec3 {
    /** ZERO */
    public static final Vec3 f_82478_ = new Vec3(0, 0, 0);
    /** x */
    public final double f_82479_;
    /** y */
    public final double f_82480_;
    /** z */
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    public Vec3(org.joml.Vector3f v) {
        this(v.x(), v.y(), v.z());
    }

    /** atBottomCenterOf */
    public static Vec3 m_82539_(Vec3i pos) {
        return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
    }

    /** scale */
    public Vec3 m_82490_(double f) {
        return new Vec3(this.f_82479_ * f, this.f_82480_ * f, this.f_82481_ * f);
    }

    /** add */
    public Vec3 m_82520_(double x, double y, double z) {
        return new Vec3(this.f_82479_ + x, this.f_82480_ + y, this.f_82481_ + z);
    }

    /** add */
    public Vec3 m_82549_(Vec3 o) {
        return m_82520_(o.f_82479_, o.f_82480_, o.f_82481_);
    }

    /** subtract */
    public Vec3 m_82546_(Vec3 o) {
        return m_82520_(-o.f_82479_, -o.f_82480_, -o.f_82481_);
    }

    /** normalize: the zero vector stays zero */
    public Vec3 m_82541_() {
        double len = Math.sqrt(m_82556_());
        return len < 1.0E-4 ? f_82478_ : new Vec3(this.f_82479_ / len, this.f_82480_ / len, this.f_82481_ / len);
    }

    /** lengthSqr */
    public double m_82556_() {
        return this.f_82479_ * this.f_82479_ + this.f_82480_ * this.f_82480_ + this.f_82481_ * this.f_82481_;
    }

    /** length */
    public double length() {
        return Math.sqrt(m_82556_());
    }

    /** distanceToSqr */
    public double distanceToSqr(Vec3 o) {
        return m_82546_(o).m_82556_();
    }

    /** distanceTo */
    public double distanceTo(Vec3 o) {
        return Math.sqrt(distanceToSqr(o));
    }

    /** lerp */
    public Vec3 m_165921_(Vec3 to, double delta) {
        return new Vec3(this.f_82479_ + (to.f_82479_ - this.f_82479_) * delta,
                this.f_82480_ + (to.f_82480_ - this.f_82480_) * delta,
                this.f_82481_ + (to.f_82481_ - this.f_82481_) * delta);
    }

    /** x */
    public double m_7096_() {
        return this.f_82479_;
    }

    /** y */
    public double m_7098_() {
        return this.f_82480_;
    }

    /** z */
    public double m_7094_() {
        return this.f_82481_;
    }

    @Override
    public boolean equals(Object o) {
        // Compares with ==, so -0.0 equals 0.0 and NaN never equals itself, unlike Minecraft's,
        // which compares each part with Double.compare.
        return o instanceof Vec3 v && v.f_82479_ == this.f_82479_ && v.f_82480_ == this.f_82480_ && v.f_82481_ == this.f_82481_;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(this.f_82479_) * 961 + Double.hashCode(this.f_82480_) * 31 + Double.hashCode(this.f_82481_);
    }

    @Override
    public String toString() {
        // Rounds each part to two decimals, where Minecraft prints the full double values.
        return String.format(java.util.Locale.ROOT, "(%.2f, %.2f, %.2f)", this.f_82479_, this.f_82480_, this.f_82481_);
    }
}
