// Stand-in for Minecraft's IntProvider: a whole number drawn on each ask.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public abstract class IntProvider {
    /** sample */
    public abstract int sample(RandomSource random);
}
