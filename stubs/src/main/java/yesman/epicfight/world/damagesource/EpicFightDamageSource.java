// Stand-in for Epic Fight's EpicFightDamageSource: only what the essence mod calls, written from those calls.
package yesman.epicfight.world.damagesource;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;

/** A damage source with Epic Fight's stun, impact, armour negation and tags of its own. */
public class EpicFightDamageSource extends DamageSource {
    private StunType stunType;
    private float impact, armorNegation;
    private final Set<TagKey<DamageType>> tags = new HashSet<>();

    public EpicFightDamageSource(DamageSource source) {
        super(source.type(), source.m_7640_(), source.m_7639_());
    }

    public EpicFightDamageSource setStunType(StunType stunType) {
        this.stunType = stunType;
        return this;
    }

    /** null: the hit staggers no one */
    public StunType getStunType() {
        return this.stunType;
    }

    public EpicFightDamageSource setBaseImpact(float impact) {
        this.impact = impact;
        return this;
    }

    public float calculateImpact() {
        return this.impact;
    }

    public EpicFightDamageSource setArmorNegation(float armorNegation) {
        this.armorNegation = armorNegation;
        return this;
    }

    public EpicFightDamageSource addTags(Set<TagKey<DamageType>> tags) {
        this.tags.addAll(tags);
        return this;
    }

    @Override
    public boolean m_269533_(TagKey<DamageType> tag) {
        return this.tags.contains(tag) || super.m_269533_(tag);
    }
}
