// Stand-in for Minecraft's AxeItem: a weapon of a tier, with its attack damage and speed in the main hand.
package net.minecraft.world.item;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class AxeItem extends Item {
    private final Multimap<Attribute, AttributeModifier> modifiers;

    public AxeItem(Tier tier, float attackDamage, float attackSpeed, Properties properties) {
        super(properties.m_41499_(tier.m_6609_()));
        this.modifiers = weaponModifiers(attackDamage + tier.m_6631_(), attackSpeed);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? this.modifiers : super.m_7167_(slot);
    }

    /** The main-hand attack damage and attack speed modifiers of a tiered weapon. */
    static Multimap<Attribute, AttributeModifier> weaponModifiers(double damage, double speed) {
        return ImmutableMultimap.of(
                Attributes.f_22281_, new AttributeModifier(UUID.nameUUIDFromBytes("weapon damage".getBytes(StandardCharsets.UTF_8)), "Weapon modifier", damage, AttributeModifier.Operation.ADDITION),
                Attributes.f_22283_, new AttributeModifier(UUID.nameUUIDFromBytes("weapon speed".getBytes(StandardCharsets.UTF_8)), "Weapon modifier", speed, AttributeModifier.Operation.ADDITION));
    }
}
