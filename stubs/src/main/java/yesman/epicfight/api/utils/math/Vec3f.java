// Stand-in for Epic Fight's Vec3f: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.utils.math;

import net.minecraft.world.phys.Vec3;

public class Vec3f {
    public static final Vec3f Y_AXIS = new Vec3f(0.0F, 1.0F, 0.0F);

    public final float x, y, z;

    public Vec3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 toDoubleVector() {
        return new Vec3(this.x, this.y, this.z);
    }
}
