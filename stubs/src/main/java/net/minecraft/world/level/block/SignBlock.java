// Stand-in for Minecraft's SignBlock: a block of a wood type holding a sign block entity.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.WoodType;

public abstract class SignBlock extends Block implements EntityBlock {
    private final WoodType type;

    protected SignBlock(Properties properties, WoodType type) {
        super(properties);
        this.type = type;
    }

    public WoodType type() {
        return this.type;
    }
}
