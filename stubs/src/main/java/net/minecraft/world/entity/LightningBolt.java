// Stand-in for Minecraft's LightningBolt: strikes once, hurting what stands within 3 blocks unless it is only visual.
package net.minecraft.world.entity;

import host.Out;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    /** setVisualOnly */
    public void m_20874_(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        if (this.f_19797_ == 1) {
            Out.line("sound", "entity.lightning_bolt.thunder at " + m_20182_());
            if (!this.visualOnly) {
                DamageSource source = new DamageSource(DamageTypes.LIGHTNING_BOLT, this, null);
                // Hurts only living entities, directly for 5; Minecraft calls thunderHit on every
                // entity in range, which also sets it on fire.
                for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(3.0))) e.m_6469_(source, 5.0F);
            }
        } else if (this.f_19797_ > 2) {
            m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
