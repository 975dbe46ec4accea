// Stand-in for Minecraft's Holder: a registered value, with its key when it has one.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    /** value */
    T value();

    /** A holder of a value under its registry key. */
    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
    }
}
