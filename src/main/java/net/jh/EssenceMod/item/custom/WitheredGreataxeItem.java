package net.jh.EssenceMod.item.custom;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Tier;

public class WitheredGreataxeItem extends AxeItem {
    public WitheredGreataxeItem(Tier tier, float attackDamage, float attackSpeed, Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }
}
