/*
 * A sword that passes its tier, damage, speed and properties unchanged to SwordItem and adds
 * nothing of its own.
 */
package net.jh.EssenceMod.item.custom;

import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

public class RubySwordItem extends SwordItem {
    public RubySwordItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }
}
