// Stand-in for Epic Fight's QuaternionUtils: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.utils.math;

import org.joml.Quaternionf;

public class QuaternionUtils {
    public static final Axis YP = new Axis(0.0F, 1.0F, 0.0F);

    public record Axis(float x, float y, float z) {
        public Quaternionf rotationDegrees(float degrees) {
            return new Quaternionf().rotationAxis((float) Math.toRadians(degrees), this.x, this.y, this.z);
        }
    }
}
