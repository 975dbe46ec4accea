// Stand-in for Epic Fight's OBBCollider: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.collider;

/** A box of half sizes (x, y, z) shifted by (cx, cy, cz) from the joint it follows. */
public class OBBCollider extends Collider {
    private final double x, y, z, cx, cy, cz;

    public OBBCollider(double x, double y, double z, double cx, double cy, double cz) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.cx = cx;
        this.cy = cy;
        this.cz = cz;
    }

    @Override
    public double reach() {
        return Math.max(this.x, this.z) + Math.sqrt(this.cx * this.cx + this.cz * this.cz);
    }
}
