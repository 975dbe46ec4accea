// Stand-in for Minecraft's DamageSources: makes the sources a level hands out.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /** generic */
    public DamageSource m_269264_() {
        return new DamageSource(DamageTypes.GENERIC, null, null);
    }

    /** mobAttack */
    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource(DamageTypes.MOB_ATTACK, mob, mob);
    }

    /** playerAttack */
    public DamageSource playerAttack(Player player) {
        return new DamageSource(DamageTypes.PLAYER_ATTACK, player, player);
    }

    public DamageSource fall() {
        return new DamageSource(DamageTypes.FALL, null, null);
    }

    /** genericKill, the /kill command */
    public DamageSource genericKill() {
        return new DamageSource(DamageTypes.f_286979_, null, null);
    }
}
