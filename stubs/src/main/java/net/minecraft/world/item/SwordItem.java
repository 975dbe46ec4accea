// Stand-in for Minecraft's SwordItem: a weapon of a tier, with its attack damage and speed in the main hand.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class SwordItem extends Item {
    private final Multimap<Attribute, AttributeModifier> modifiers;

    public SwordItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(properties.m_41499_(tier.m_6609_()));
        this.modifiers = AxeItem.weaponModifiers(attackDamage + tier.m_6631_(), attackSpeed);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? this.modifiers : super.m_7167_(slot);
    }
}
