// Stand-in for Minecraft's EntityType: makes entities of one kind.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

/**
 * No builder step here ever sets fireImmune, so every type made through Builder reports false.
 */
public class EntityType<T extends Entity> {
    /** LIGHTNING_BOLT */
    public static final EntityType<LightningBolt> f_20465_ = register("lightning_bolt",
            Builder.<LightningBolt>m_20704_(LightningBolt::new, MobCategory.MISC).m_20699_(0.0F, 0.0F));
    public static final EntityType<Player> PLAYER = register("player",
            Builder.<Player>m_20704_((t, l) -> null, MobCategory.MISC).m_20699_(0.6F, 1.8F));
    public static final EntityType<ItemEntity> ITEM = register("item",
            Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;

    private EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean fireImmune) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
    }

    private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(id);
        BuiltInRegistries.ENTITY_TYPE.register(new ResourceLocation(id), type);
        return type;
    }

    /** create: a new entity of this type, not yet in the level */
    public T m_20615_(Level level) {
        return this.factory.create(this, level);
    }

    /**
     * spawn: made at the centre of the block, given a finalizeSpawn if it is a mob, and added to
     * the level.
     */
    public T m_20592_(ServerLevel level, ItemStack stack, Player player, BlockPos pos, MobSpawnType spawnType, boolean alignPosition, boolean invertY) {
        T entity = m_20615_(level);
        if (entity == null) return null;
        // The stack, the player, alignPosition and invertY are all ignored here; Minecraft uses
        // them for the stack's custom name and entity data and for a vertical offset from the
        // block.
        entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        if (entity instanceof Mob mob) {
            mob.m_5616_(mob.m_146908_());
            mob.m_5618_(mob.m_146908_());
            mob.m_6518_(level, level.m_6436_(pos), spawnType, null, null);
        }
        level.m_7967_(entity);
        return entity;
    }

    /** getDimensions */
    public EntityDimensions getDimensions() {
        return this.dimensions;
    }

    /** fireImmune */
    public boolean fireImmune() {
        return this.fireImmune;
    }

    /** getCategory */
    public MobCategory getCategory() {
        return this.category;
    }

    /** The registry id, as "ns:path". */
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.m_7981_(this);
        // Gives the registry id, such as minecraft:lightning_bolt, whereas Minecraft gives a
        // translation key such as entity.minecraft.lightning_bolt.
        return id == null ? "unregistered" : id.toString();
    }

    @Override
    public String toString() {
        return getDescriptionId();
    }

    public interface EntityFactory<T extends Entity> {
        /** create */
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        /** sized */
        public Builder<T> m_20699_(float width, float height) {
            this.dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        /** build */
        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(this.factory, this.category, this.dimensions, this.fireImmune);
        }
    }
}
