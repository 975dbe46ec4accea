// Stand-in for Epic Fight's MobPatch: only what the essence mod calls, written from those calls.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public abstract class MobPatch<T extends Mob> extends LivingEntityPatch<T> {
    protected final Factions faction;

    protected MobPatch(Factions faction) {
        this.faction = faction;
    }

    @Override
    public LivingEntity getTarget() {
        return this.original.m_5448_();
    }
}
