// Stand-in for Epic Fight's PlayerPatch: only what the essence mod calls, written from those calls.
package yesman.epicfight.world.capabilities.entitypatch.player;

import net.minecraft.world.entity.player.Player;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Every player's patch; the player guards while the launcher's "guard on" holds. */
public class PlayerPatch<T extends Player> extends LivingEntityPatch<T> {
    /** A guard raised this recently (ticks) parries. */
    private static final int PARRY_TICKS = 5;
    private boolean guarding;
    private int guardSince;

    public void setGuarding(boolean guarding) {
        if (guarding && !this.guarding) this.guardSince = this.original.f_19797_;
        this.guarding = guarding;
    }

    @Override
    public boolean isGuarding() {
        return this.guarding;
    }

    @Override
    protected boolean isParrying() {
        return this.guarding && this.original.f_19797_ - this.guardSince <= PARRY_TICKS;
    }

    @Override
    public String describe() {
        return super.describe() + (this.guarding ? " guard" : "");
    }

    @Override
    public Armature getArmature() {
        return Armatures.BIPED.get();
    }
}
