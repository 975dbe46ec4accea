/*
 * Defines an axe that passes its tier, damage, speed and properties unchanged to AxeItem. On the
 * client its item rendering goes through a WitheredGreataxeRenderer.
 */
package net.jh.EssenceMod.item.custom;

import java.util.function.Consumer;

import net.jh.EssenceMod.client.WitheredGreataxeRenderer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Tier;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * Greataxe weapon with a custom renderer.
 * @see net.jh.EssenceMod.client.WitheredGreataxeRenderer
 */
public class WitheredGreataxeItem extends AxeItem {
    public WitheredGreataxeItem(Tier tier, float attackDamage, float attackSpeed, Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    /**
     * Registers client-only item extensions (custom renderer), built on first use.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private WitheredGreataxeRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    // The renderer is built from two values taken from the Minecraft client
                    // instance. Once made, it is kept in this extension and returned on every
                    // later call.
                    renderer = new WitheredGreataxeRenderer(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
                }
                return renderer;
            }
        });
    }
}
