/*
 * Block item whose rendered form comes from a custom EnlightenedBlockItemRenderer, supplied to the
 * client through Forge's IClientItemExtensions.
 */
package net.jh.EssenceMod.block.enlightened;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;

public class EnlightenedBlockItem extends BlockItem {
    public EnlightenedBlockItem(Block pBlock, Item.Properties pProperties) {
        super(pBlock, pProperties);
    }

    @Override
    public void initializeClient(@NotNull Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private EnlightenedBlockItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on the first call and reused by later calls on this same
                // extension object. Its two constructor arguments are read from the Minecraft
                // instance at that moment.
                if (renderer == null) {
                    renderer = new EnlightenedBlockItemRenderer(
                            Minecraft.m_91087_().m_167982_(),
                            Minecraft.m_91087_().m_167973_()
                    );
                }
                return renderer;
            }
        });
    }
}
