/*
 * Declares every entity type of the mod in one deferred register under the "essence" namespace.
 * Each entry is a supplier that builds its type from a constructor reference, a category (MISC for
 * effects and projectiles, MONSTER for creatures), a box width and height in blocks, and an id.
 * register attaches the whole set to a bus so the suppliers run when the registry is filled.
 */
package net.jh.EssenceMod.entity;

import net.jh.EssenceMod.entity.ENBoom.ENBoomEntity;
import net.jh.EssenceMod.entity.abilities.BlockE.RisingBlockEntity;
import net.jh.EssenceMod.entity.abilities.BlockE.Spike.RisingSpikeEntity;
import net.jh.EssenceMod.entity.abilities.BlockE.SummonedSizeBlockEntity;
import net.jh.EssenceMod.entity.abilities.Lightning.LightningStrikeEntity;
import net.jh.EssenceMod.entity.abilities.Wslash.WitherSlashProjectile;
import net.jh.EssenceMod.entity.abilities.smokepro.SmokeHomingProjectile;
import net.jh.EssenceMod.entity.blood.CE5;
import net.jh.EssenceMod.entity.stele.SteleEntity;
import net.jh.EssenceMod.entity.stick.CE6;
import net.jh.EssenceMod.entity.stick_clone.CE6Clone;
import net.jh.EssenceMod.entity.tombstone.TombStoneEntity;
import net.jh.EssenceMod.entity.withered_slave.WitherSlave;
import net.jh.EssenceMod.entity.withered_slave_knight.withered_slave_knight.WitherSlaveKnight;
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

    /**
     * Entries added here become ids of the form essence:<name>, and their suppliers run only when
     * the registry is filled, not at class load.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "essence");

    /**
     * The height is the stele's burial depth: it is placed that far below its ground level and
     * rises by it.
     */
    public static final RegistryObject<EntityType<SteleEntity>> STELE = ENTITY_TYPES.register("stele",
            () -> EntityType.Builder.<SteleEntity>m_20704_(SteleEntity::new, MobCategory.MISC).m_20699_(1.0F, 2.5F).m_20712_("stele"));

    /**
     * The tombstone has a 1 x 2 block box, half a block lower than the stele's.
     */
    public static final RegistryObject<EntityType<TombStoneEntity>> TOMBSTONE = ENTITY_TYPES.register("tombstone",
            () -> EntityType.Builder.<TombStoneEntity>m_20704_(TombStoneEntity::new, MobCategory.MISC).m_20699_(1.0F, 2.0F).m_20712_("tombstone"));

    /** The box is the strike's damage volume. */
    public static final RegistryObject<EntityType<LightningStrikeEntity>> LIGHTNING_STRIKE = ENTITY_TYPES.register("lightning_strike",
            () -> EntityType.Builder.<LightningStrikeEntity>m_20704_(LightningStrikeEntity::new, MobCategory.MISC).m_20699_(2.0F, 3.0F).m_20712_("lightning_strike"));

    /** The size set on summoning replaces this box. */
    public static final RegistryObject<EntityType<SummonedSizeBlockEntity>> SUMMONED_SIZE_BLOCK = ENTITY_TYPES.register("summoned_size_block",
            () -> EntityType.Builder.<SummonedSizeBlockEntity>m_20704_(SummonedSizeBlockEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20712_("summoned_size_block"));

    /**
     * Same 1 x 1 box as the summoned block, but this type has no size change of its own shown
     * here.
     */
    public static final RegistryObject<EntityType<RisingBlockEntity>> RISING_BLOCK = ENTITY_TYPES.register("rising_block",
            () -> EntityType.Builder.<RisingBlockEntity>m_20704_(RisingBlockEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20712_("rising_block"));

    /**
     * Narrower than a block, so a 0.8-wide spike fits in a one-block gap.
     */
    public static final RegistryObject<EntityType<RisingSpikeEntity>> RISING_SPIKE = ENTITY_TYPES.register("rising_spike",
            () -> EntityType.Builder.<RisingSpikeEntity>m_20704_(RisingSpikeEntity::new, MobCategory.MISC).m_20699_(0.8F, 2.0F).m_20712_("rising_spike"));

    /**
     * A small 0.5 cube, the same box the bomb uses.
     */
    public static final RegistryObject<EntityType<SmokeHomingProjectile>> SMOKE_HOMING_PROJECTILE = ENTITY_TYPES.register("smoke_homing_projectile",
            () -> EntityType.Builder.<SmokeHomingProjectile>m_20704_(SmokeHomingProjectile::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("smoke_homing_projectile"));

    /** The slash's size widens its hits beyond this box. */
    public static final RegistryObject<EntityType<WitherSlashProjectile>> WITHER_SLASH_PROJECTILE = ENTITY_TYPES.register("wither_slash_projectile",
            () -> EntityType.Builder.<WitherSlashProjectile>m_20704_(WitherSlashProjectile::new, MobCategory.MISC).m_20699_(1.0F, 0.5F).m_20712_("wither_slash_projectile"));

    /**
     * ENBoomEntity tests this 0.5 box for contact each tick, then grows it by BLAST_RADIUS 2.5 on
     * every side to blast. That makes the blast volume 0.5 + 5 = 5.5 blocks across and 5.5 high.
     */
    public static final RegistryObject<EntityType<ENBoomEntity>> ENBOOM = ENTITY_TYPES.register("enboom",
            () -> EntityType.Builder.<ENBoomEntity>m_20704_(ENBoomEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("enboom"));

    /** The box matches the one CE5 gives every pose. */
    public static final RegistryObject<EntityType<CE5>> CE5 = ENTITY_TYPES.register("blood",
            () -> EntityType.Builder.<CE5>m_20704_(CE5::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("blood"));

    /**
     * Both slave types share a 0.6 x 1.99 box, a little taller than the 1.95 of CE5 and CE6.
     */
    public static final RegistryObject<EntityType<WitherSlave>> WITHER_SLAVE = ENTITY_TYPES.register("withered_slave",
            () -> EntityType.Builder.<WitherSlave>m_20704_(WitherSlave::new, MobCategory.MONSTER).m_20699_(0.6F, 1.99F).m_20712_("withered_slave"));

    /**
     * Has its own id, so it spawns and is counted apart from the plain slave.
     */
    public static final RegistryObject<EntityType<WitherSlaveKnight>> WITHER_SLAVE_KNIGHT = ENTITY_TYPES.register("withered_slave_knight",
            () -> EntityType.Builder.<WitherSlaveKnight>m_20704_(WitherSlaveKnight::new, MobCategory.MONSTER).m_20699_(0.6F, 1.99F).m_20712_("withered_slave_knight"));

    /** The box matches the one CE6 and its clone give every pose. */
    public static final RegistryObject<EntityType<CE6>> CE6 = ENTITY_TYPES.register("enlightened_one",
            () -> EntityType.Builder.<CE6>m_20704_(CE6::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("enlightened_one"));

    /**
     * A separate type with CE6's box and id suffix, so clones are told apart from the original by
     * type.
     */
    public static final RegistryObject<EntityType<CE6Clone>> CE6_CLONE = ENTITY_TYPES.register("enlightened_one_clone",
            () -> EntityType.Builder.<CE6Clone>m_20704_(CE6Clone::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("enlightened_one_clone"));

    /**
     * Call once, with the mod event bus; the entries only resolve after this has run.
     */
    public static void register(IEventBus bus) {
        // Hooks the deferred register's listener onto the bus; its suppliers then build the types
        // during registration.
        ENTITY_TYPES.register(bus);
    }
}
