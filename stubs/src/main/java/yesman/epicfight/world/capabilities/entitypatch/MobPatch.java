// Stand-in for Epic Fight's MobPatch: only what the essence mod calls, written from those calls.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class MobPatch<T extends Mob> extends LivingEntityPatch<T> {
    protected final Factions faction;

    protected MobPatch(Factions faction) {
        this.faction = faction;
    }

    /**
     * As the mob's look control: with a target and no action animation playing, its body and head
     * turn toward the target; during one only the mod's own calls turn it.
     */
    @Override
    public void tick(LivingEvent.LivingTickEvent event) {
        LivingEntity target = getTarget();
        if (!this.original.m_9236_().f_46443_ && target != null && getAnimator().getPlayerFor(null).getRealAnimation() == null) {
            this.original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());
            this.original.m_5618_(this.original.m_146908_());
        }
        super.tick(event);
    }

    @Override
    public LivingEntity getTarget() {
        return this.original.m_5448_();
    }
}
