// Stand-in for Epic Fight's EntityPatch: only what the essence mod calls, written from those calls.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.entity.Entity;

/** Epic Fight's state kept beside an entity; attached by EpicFightCapabilities. */
public abstract class EntityPatch<T extends Entity> {
    protected T original;

    /** Joins the patch to its entity, once, when it is attached. */
    public void attach(T entity) {
        this.original = entity;
    }

    public T getOriginal() {
        return this.original;
    }
}
