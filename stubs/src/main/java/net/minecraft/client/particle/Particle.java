// Stand-in for Minecraft's Particle: only what the essence mod calls, written from those calls; a client-side point with motion, a lifetime and a colour.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.AABB;

public abstract class Particle {
    /** Gravity pulls by this much per tick times the gravity factor. */
    private static final double GRAVITY = 0.04;

    /** level */
    protected final ClientLevel f_107208_;
    /** xo, yo, zo: the position at the start of the tick */
    protected double f_107209_, f_107210_, f_107211_;
    /** x, y, z */
    protected double f_107212_, f_107213_, f_107214_;
    /** xd, yd, zd: the motion */
    protected double f_107215_, f_107216_, f_107217_;
    /** hasPhysics: stopped by blocks */
    protected boolean f_107219_ = true;
    /** random */
    protected final RandomSource f_107223_ = RandomSource.create();
    /** age */
    protected int f_107224_;
    /** lifetime */
    protected int f_107225_ = 20;
    /** gravity */
    protected float f_107226_;
    /** rCol, gCol, bCol */
    protected float f_107227_ = 1.0F, f_107228_ = 1.0F, f_107229_ = 1.0F;
    /** alpha */
    protected float f_107230_ = 1.0F;
    /** friction: the motion kept each tick */
    protected float f_172258_ = 0.98F;
    private boolean removed;
    private AABB box;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        m_107264_(x, y, z);
        this.f_107209_ = x;
        this.f_107210_ = y;
        this.f_107211_ = z;
    }

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
    }

    /** tick: ages, then falls by gravity, moves and slows by friction; removed once its age passes its lifetime */
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        if (this.f_107224_++ >= this.f_107225_) {
            m_107274_();
            return;
        }
        this.f_107216_ -= GRAVITY * this.f_107226_;
        m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
        this.f_107215_ *= this.f_172258_;
        this.f_107216_ *= this.f_172258_;
        this.f_107217_ *= this.f_172258_;
    }

    /** render */
    public abstract void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks);

    /** getRenderType */
    public abstract ParticleRenderType m_7556_();

    /** remove */
    public void m_107274_() {
        this.removed = true;
    }

    public boolean isAlive() {
        return !this.removed;
    }

    /** move: with physics, a step into a non-air block is not taken on that axis, and a fall lands on its top */
    public void m_6257_(double dx, double dy, double dz) {
        double x = this.f_107212_ + dx, y = this.f_107213_, z = this.f_107214_;
        if (this.f_107219_ && solid(x, y, z)) {
            x = this.f_107212_;
            this.f_107215_ = 0;
        }
        if (this.f_107219_ && solid(x, y + dy, z)) {
            y = dy < 0 ? Math.floor(y + dy) + 1 : y;
            this.f_107216_ = 0;
        } else {
            y += dy;
        }
        if (this.f_107219_ && solid(x, y, z + dz)) this.f_107217_ = 0;
        else z += dz;
        m_107264_(x, y, z);
    }

    private boolean solid(double x, double y, double z) {
        return !this.f_107208_.m_8055_(BlockPos.m_274561_(x, y, z)).m_60795_();
    }

    /** setAlpha */
    protected void m_107271_(float alpha) {
        this.f_107230_ = alpha;
    }

    /** setColor */
    public void m_107253_(float r, float g, float b) {
        this.f_107227_ = r;
        this.f_107228_ = g;
        this.f_107229_ = b;
    }

    /** setPos */
    public void m_107264_(double x, double y, double z) {
        this.f_107212_ = x;
        this.f_107213_ = y;
        this.f_107214_ = z;
        this.box = new AABB(x - 0.1, y, z - 0.1, x + 0.1, y + 0.2, z + 0.1);
    }

    /** setBoundingBox */
    public void m_107259_(AABB box) {
        this.box = box;
    }

    /** getLightColor: the flat world has no light levels, so every particle is fully lit */
    protected int m_6355_(float partialTick) {
        return 0xF000F0;
    }

    /** setLifetime */
    public void m_107257_(int lifetime) {
        this.f_107225_ = lifetime;
    }

    public double x() {
        return this.f_107212_;
    }

    public double y() {
        return this.f_107213_;
    }

    public double z() {
        return this.f_107214_;
    }
}
