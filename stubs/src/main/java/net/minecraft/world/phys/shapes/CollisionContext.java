// Stand-in for Minecraft's CollisionContext: the entity a collision shape is asked for, if any.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public final class CollisionContext {
    private static final CollisionContext EMPTY = new CollisionContext(null);

    private final Entity entity;

    private CollisionContext(Entity entity) {
        this.entity = entity;
    }

    /** of */
    public static CollisionContext m_82750_(Entity entity) {
        return new CollisionContext(entity);
    }

    /** empty */
    public static CollisionContext empty() {
        return EMPTY;
    }
}
