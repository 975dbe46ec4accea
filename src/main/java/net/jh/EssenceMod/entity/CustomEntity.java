/*
 * A mob with no behaviour of its own: everything comes from Mob, and the type and level go
 * straight up.
 */
package net.jh.EssenceMod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Plain humanoid mob drawn by CustomRenderer.
 */
public class CustomEntity extends Mob {
    public CustomEntity(EntityType<? extends CustomEntity> type, Level level) {
        super(type, level);
    }
}
