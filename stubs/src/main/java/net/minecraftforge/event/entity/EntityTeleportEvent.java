// Stand-in for Forge's EntityTeleportEvent: posted before an entity is moved to a target point; cancelling keeps it where it is.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class EntityTeleportEvent extends EntityEvent {
    private final double targetX, targetY, targetZ;

    public EntityTeleportEvent(Entity entity, double targetX, double targetY, double targetZ) {
        super(entity);
        this.targetX = targetX;
        this.targetY = targetY;
        this.targetZ = targetZ;
    }

    public double getTargetX() {
        return this.targetX;
    }

    public double getTargetZ() {
        return this.targetZ;
    }

    /** A teleport by the /tp command. */
    public static class TeleportCommand extends EntityTeleportEvent {
        public TeleportCommand(Entity entity, double targetX, double targetY, double targetZ) {
            super(entity, targetX, targetY, targetZ);
        }
    }

    /** A thrown ender pearl landing. */
    public static class EnderPearl extends EntityTeleportEvent {
        public EnderPearl(Entity entity, double targetX, double targetY, double targetZ) {
            super(entity, targetX, targetY, targetZ);
        }
    }

    /** A chorus fruit eaten. */
    public static class ChorusFruit extends EntityTeleportEvent {
        public ChorusFruit(Entity entity, double targetX, double targetY, double targetZ) {
            super(entity, targetX, targetY, targetZ);
        }
    }
}
