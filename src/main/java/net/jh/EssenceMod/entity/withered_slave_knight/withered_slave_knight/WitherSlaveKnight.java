/*
 * Defines a skeleton-type mob that, when its spawn is finalized, puts a withered greataxe in its
 * main hand and then hands the rest of spawn setup to the base skeleton.
 */
package net.jh.EssenceMod.entity.withered_slave_knight.withered_slave_knight;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The withered slave knight: a skeleton-type mob that spawns holding the withered greataxe, the
 * weapon whose category WitherSlaveKnightPatch keeps its behaviour tree under.
 */
public class WitherSlaveKnight extends AbstractSkeleton {
    public WitherSlaveKnight(EntityType<? extends WitherSlaveKnight> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    @Override
    public SpawnGroupData m_6518_(@NotNull ServerLevelAccessor world, @NotNull DifficultyInstance difficulty,
            @NotNull MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag tag) {
        // The axe is looked up by its id through the level's registry access, and the stack holds
        // a single item.
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(m_9236_().m_9598_().m_175515_(Registries.f_256913_)
                .m_7745_(new ResourceLocation("essence", "withered_greataxe"))));
        // The base result is returned unchanged, so any spawn group data passes on.
        return super.m_6518_(world, difficulty, spawnType, spawnGroupData, tag);
    }
}
