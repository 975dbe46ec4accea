// Stand-in for Forge's FMLEnvironment: this JVM runs the client with an integrated server.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
