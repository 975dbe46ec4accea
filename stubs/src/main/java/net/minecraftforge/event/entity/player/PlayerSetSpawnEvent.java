// Stand-in for Forge's PlayerSetSpawnEvent: posted before a player's respawn point changes; cancelling keeps the old one.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class PlayerSetSpawnEvent extends PlayerEvent {
    private final ResourceKey<Level> spawnLevel;
    private final BlockPos newSpawn;
    private final boolean forced;

    public PlayerSetSpawnEvent(Player player, ResourceKey<Level> spawnLevel, BlockPos newSpawn, boolean forced) {
        super(player);
        this.spawnLevel = spawnLevel;
        this.newSpawn = newSpawn;
        this.forced = forced;
    }

    public ResourceKey<Level> getSpawnLevel() {
        return this.spawnLevel;
    }

    public BlockPos getNewSpawn() {
        return this.newSpawn;
    }

    public boolean isForced() {
        return this.forced;
    }
}
