package net.jh.EssenceMod.entity;

import net.jh.EssenceMod.entity.stele.SteleEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's entity types. get() on these entries works only after register has run on the mod
 * bus.
 */
public class ECEntities {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "essence");

    /**
     * The height is the stele's burial depth: it is placed that far below its ground level and
     * rises by it.
     */
    public static final RegistryObject<EntityType<SteleEntity>> STELE = ENTITY_TYPES.register("stele",
            () -> EntityType.Builder.<SteleEntity>m_20704_(SteleEntity::new, MobCategory.MISC).m_20699_(1.0F, 2.5F).m_20712_("stele"));

    public static void register(IEventBus bus) {
        ENTITY_TYPES.register(bus);
    }
}
