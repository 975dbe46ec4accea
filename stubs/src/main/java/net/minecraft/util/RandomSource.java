// Stand-in for Minecraft's RandomSource, on java.util.Random.
package net.minecraft.util;

import java.util.Random;

/**
 * Each source wraps its own java.util.Random; create() seeds it from a fresh Random's nextLong.
 */
public interface RandomSource {
    /** create */
    static RandomSource m_216335_(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            @Override
            public double m_188500_() {
                return r.nextDouble();
            }

            @Override
            public float m_188501_() {
                return r.nextFloat();
            }

            @Override
            public int m_188503_(int bound) {
                return r.nextInt(bound);
            }

            @Override
            public boolean m_188499_() {
                return r.nextBoolean();
            }

            @Override
            public double m_188583_() {
                return r.nextGaussian();
            }
        };
    }

    /** create */
    static RandomSource create() {
        return m_216335_(new Random().nextLong());
    }

    /** nextDouble */
    double m_188500_();

    /** nextFloat */
    float m_188501_();

    /** nextInt */
    int m_188503_(int bound);

    /** nextBoolean */
    boolean m_188499_();

    /** nextGaussian */
    double m_188583_();
}
