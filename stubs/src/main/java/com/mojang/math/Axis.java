// Stand-in for Mojang's Axis: rotations about the unit axes, as joml quaternions.
package com.mojang.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public interface Axis {
    /** XP */
    Axis f_252529_ = deg -> new Quaternionf().rotationAxis((float) Math.toRadians(deg), new Vector3f(1, 0, 0));
    /** YP */
    Axis f_252436_ = deg -> new Quaternionf().rotationAxis((float) Math.toRadians(deg), new Vector3f(0, 1, 0));
    /** ZP */
    Axis f_252403_ = deg -> new Quaternionf().rotationAxis((float) Math.toRadians(deg), new Vector3f(0, 0, 1));

    /** rotationDegrees */
    Quaternionf m_252977_(float degrees);
}
