// Stand-in for Minecraft's BuiltInRegistries, made in the order the loader fires their RegisterEvent.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BuiltInRegistries {
    /** BLOCK */
    public static final MappedRegistry<Block> f_256975_ = new MappedRegistry<>(Registries.BLOCK);
    /**
     * These registries are plain MappedRegistry objects; Minecraft's block and item registries are
     * defaulted ones that fall back to air for an unknown id.
     */
    public static final MappedRegistry<Item> ITEM = new MappedRegistry<>(Registries.f_256913_);
    public static final MappedRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new MappedRegistry<>(Registries.BLOCK_ENTITY_TYPE);
    public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = new MappedRegistry<>(Registries.ENTITY_TYPE);
    public static final MappedRegistry<SoundEvent> SOUND_EVENT = new MappedRegistry<>(Registries.SOUND_EVENT);
    /** PARTICLE_TYPE */
    public static final MappedRegistry<ParticleType<?>> f_257034_ = new MappedRegistry<>(Registries.PARTICLE_TYPE);
    public static final MappedRegistry<net.minecraft.world.effect.MobEffect> MOB_EFFECT = new MappedRegistry<>(Registries.MOB_EFFECT);
    public static final MappedRegistry<CreativeModeTab> CREATIVE_MODE_TAB = new MappedRegistry<>(Registries.f_279569_);
}
