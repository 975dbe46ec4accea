// Stand-in for Mojang's GlStateManager: the blend factors the essence mod names.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum SourceFactor {
        SRC_ALPHA
    }

    public enum DestFactor {
        ONE, ONE_MINUS_SRC_ALPHA
    }
}
