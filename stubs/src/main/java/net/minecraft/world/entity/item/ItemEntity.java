// Stand-in for Minecraft's ItemEntity: a dropped stack that falls and despawns after its lifetime.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack stack = ItemStack.EMPTY;
    private int lifespan = 6000;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        this.stack = stack;
    }

    /** setExtendedLifetime */
    public void m_149678_() {
        // Minecraft sets the age to -32000 instead, so the item still despawns eventually, but
        // here it never does.
        this.lifespan = Integer.MAX_VALUE;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        m_6478_(MoverType.SELF, m_20184_().m_82520_(0, -0.04, 0));
        // Minecraft also applies ground friction here, but this stub only scales the velocity by
        // 0.98.
        m_20256_(m_20184_().m_82520_(0, -0.04, 0).m_82490_(0.98));
        if (this.f_19797_ >= this.lifespan) m_146870_();
    }

    @Override
    public String toString() {
        return super.toString() + " (" + this.stack + ")";
    }

    @Override
    protected void m_8097_() {
    }

    /** readAdditionalSaveData: the stack as its item id and count */
    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Item")) this.stack = ItemStack.of(tag);
    }

    /** addAdditionalSaveData */
    @Override
    protected void m_7380_(CompoundTag tag) {
        if (!this.stack.m_41619_()) this.stack.save(tag);
    }
}
