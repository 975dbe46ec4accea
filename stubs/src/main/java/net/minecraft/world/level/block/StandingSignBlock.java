// Stand-in for Minecraft's StandingSignBlock: a sign on the ground, turned in sixteenths toward the placer.
package net.minecraft.world.level.block;

import net.minecraft.util.Mth;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.WoodType;

public abstract class StandingSignBlock extends SignBlock {
    public static final IntegerProperty ROTATION = IntegerProperty.create("rotation", 0, 15);

    protected StandingSignBlock(Properties properties, WoodType type) {
        super(properties, type);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(ROTATION);
    }

    /** The sign's face looks back at the placer. */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        float yaw = context.getPlayer() == null ? 0.0F : context.getPlayer().m_146908_();
        return m_49966_().m_61124_(ROTATION, Mth.m_14107_((yaw + 180.0F) * 16.0F / 360.0F + 0.5) & 15);
    }
}
