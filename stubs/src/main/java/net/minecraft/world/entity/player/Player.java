// Stand-in for Minecraft's Player: abilities, cooldowns and messages.
package net.minecraft.world.entity.player;

import host.Out;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    protected Player(Level level, java.util.UUID uuid) {
        super(EntityType.PLAYER, level);
        setUUID(uuid);
    }

    /** getAbilities */
    public Abilities m_150110_() {
        return this.abilities;
    }

    /** getCooldowns */
    public ItemCooldowns m_36335_() {
        return this.cooldowns;
    }

    /** isCreative */
    public boolean m_7500_() {
        return this.abilities.f_35937_;
    }

    /** getLuck */
    public float m_36336_() {
        return 0.0F;
    }

    /** displayClientMessage: the action bar when the flag is set, else chat */
    public void m_5661_(Component message, boolean actionBar) {
        if (!m_9236_().f_46443_) Out.line(actionBar ? "actionbar" : "chat", String.valueOf(message));
    }

    /** sendSystemMessage */
    public void m_213846_(Component message) {
        m_5661_(message, false);
    }

    /** attack: a melee hit with the player's attack damage */
    public void attack(Entity target) {
        target.m_6469_(m_269291_().playerAttack(this), (float) getAttributeValue(Attributes.f_22281_));
    }

    /** tick, between PlayerTickEvent START and END */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        this.cooldowns.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public boolean m_6087_() {
        return !m_5833_();
    }
}
