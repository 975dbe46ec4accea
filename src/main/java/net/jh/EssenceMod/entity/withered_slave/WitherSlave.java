package net.jh.EssenceMod.entity.withered_slave;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.level.Level;

/**
 * The withered slave: a skeleton-type mob with the skeleton's attributes, spawned by its type or
 * its egg and given a WitherSlavePatch.
 */
public class WitherSlave extends AbstractSkeleton {
    public WitherSlave(EntityType<? extends WitherSlave> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }
}
