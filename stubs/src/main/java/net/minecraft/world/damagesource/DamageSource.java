// Stand-in for Minecraft's DamageSource: a damage type with the entity that dealt it and the one behind it.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(ResourceKey<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** The damage type. */
    public ResourceKey<DamageType> type() {
        return this.type;
    }

    /** is: of this damage type */
    public boolean m_276093_(ResourceKey<DamageType> key) {
        return this.type.equals(key);
    }

    /** is: of a type in this tag */
    public boolean m_269533_(TagKey<DamageType> tag) {
        return tag.members().contains(this.type);
    }

    /** getEntity: the entity responsible */
    public Entity m_7639_() {
        return this.causingEntity;
    }

    /** getDirectEntity: the entity that hit */
    public Entity m_7640_() {
        return this.directEntity;
    }

    /** getMsgId */
    public String getMsgId() {
        return this.type.m_135782_().getPath();
    }

    @Override
    public String toString() {
        return getMsgId() + (this.causingEntity != null ? " by " + this.causingEntity : "");
    }
}
