// Stand-in for Minecraft's UniformInt: evenly drawn from min to max, both included.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public class UniformInt extends IntProvider {
    private final int min, max;

    private UniformInt(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /** of */
    public static UniformInt m_146622_(int min, int max) {
        return new UniformInt(min, max);
    }

    @Override
    public int sample(RandomSource random) {
        return this.min + random.m_188503_(this.max - this.min + 1);
    }

    @Override
    public String toString() {
        return "[" + this.min + "-" + this.max + "]";
    }
}
