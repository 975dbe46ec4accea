// Stand-in for Forge's NetworkRegistry: makes the mod's channels.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    /**
     * Client and server are the same mod in one JVM, so each side's acceptance test is put to the
     * version this side reports; a channel refusing its own version is not made.
     */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
                                                 Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        String v = version.get();
        if (!clientAccepted.test(v) || !serverAccepted.test(v)) {
            throw new IllegalStateException("Channel " + name + " refuses its own version " + v);
        }
        return new SimpleChannel(name);
    }
}
