// Stand-in for Minecraft's Mth: the maths helpers the essence mod calls.
package net.minecraft.util;

/**
 * Exact java.lang.Math stands in here; Minecraft's sin, cos and atan2 use lookup tables, so
 * results can differ slightly.
 */
public class Mth {
    /** sin */
    public static float m_14031_(float a) {
        return (float) Math.sin(a);
    }

    /** cos */
    public static float m_14089_(float a) {
        return (float) Math.cos(a);
    }

    /** clamp */
    public static float m_14036_(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    /** clamp */
    public static int m_14045_(int v, int min, int max) {
        return v < min ? min : Math.min(v, max);
    }

    /** floor */
    public static int m_14107_(double v) {
        return (int) Math.floor(v);
    }

    /** floor */
    public static int m_14143_(float v) {
        return (int) Math.floor(v);
    }

    /** lerp */
    public static double m_14139_(double delta, double a, double b) {
        return a + delta * (b - a);
    }

    /** lerp */
    public static float m_14179_(float delta, float a, float b) {
        return a + delta * (b - a);
    }

    /** wrapDegrees */
    public static float wrapDegrees(float deg) {
        float d = deg % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }

    /** rotLerp: the shorter way round */
    public static float m_14189_(float delta, float a, float b) {
        return a + delta * wrapDegrees(b - a);
    }

    /** atan2 */
    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }
}
