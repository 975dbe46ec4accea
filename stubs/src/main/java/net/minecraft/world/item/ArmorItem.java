// Stand-in for Minecraft's ArmorItem: a piece worn in one armour slot, giving its material's armour there.
package net.minecraft.world.item;

import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Unlike Minecraft's armour, right-clicking this in the air does not equip it, because use is not
 * overridden here.
 */
public class ArmorItem extends Item {
    private final ArmorMaterial material;
    private final Type type;
    private final Multimap<Attribute, AttributeModifier> modifiers;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties.m_41499_(material.m_266425_(type)));
        this.material = material;
        this.type = type;
        UUID id = UUID.nameUUIDFromBytes(("armor " + type.slot).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        // Minecraft also adds an armour toughness modifier here, but this stub gives only armour
        // and knockback resistance.
        b.put(Attributes.f_22284_, new AttributeModifier(id, "Armor modifier", material.m_7365_(type), AttributeModifier.Operation.ADDITION));
        if (material.m_6649_() > 0) {
            b.put(Attributes.f_22278_, new AttributeModifier(id, "Armor knockback resistance", material.m_6649_(), AttributeModifier.Operation.ADDITION));
        }
        this.modifiers = b.build();
    }

    /** getType */
    public Type getType() {
        return this.type;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == this.type.slot ? this.modifiers : super.m_7167_(slot);
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD), CHESTPLATE(EquipmentSlot.CHEST), LEGGINGS(EquipmentSlot.LEGS), BOOTS(EquipmentSlot.FEET);

        private final EquipmentSlot slot;

        Type(EquipmentSlot slot) {
            this.slot = slot;
        }

        public EquipmentSlot getSlot() {
            return this.slot;
        }

    }
}
