// Stand-in for Minecraft's ServerLevelAccessor: the server level a spawn happens in.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends BlockGetter {
    /** getLevel */
    ServerLevel getLevel();
}
