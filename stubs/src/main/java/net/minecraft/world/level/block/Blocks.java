// Stand-in for Minecraft's Blocks: the blocks the essence mod and this flat world name, as plain registered blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    /** AIR */
    public static final Block f_50016_ = register("air", new AirBlock(BlockBehaviour.Properties.m_284310_()));
    /** STONE */
    public static final Block f_50069_ = register("stone", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F)));
    /**
     * These nine blocks are registered under their field names with default properties, unlike
     * Minecraft, where each block has its own id and settings.
     */
    public static final Block f_49999_ = register("f_49999_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50075_ = register("f_50075_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50095_ = register("f_50095_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50154_ = register("f_50154_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50158_ = register("f_50158_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50216_ = register("f_50216_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50493_ = register("f_50493_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50526_ = register("f_50526_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50705_ = register("f_50705_", new Block(BlockBehaviour.Properties.m_284310_()));

    private static Block register(String name, Block block) {
        return BuiltInRegistries.f_256975_.register(new ResourceLocation(name), block);
    }
}
