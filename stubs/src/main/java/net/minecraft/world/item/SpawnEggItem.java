// Stand-in for Minecraft's SpawnEggItem: right-clicked on a block, spawns its entity type there.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.context.UseOnContext;

public class SpawnEggItem extends Item {
    private final int backgroundColor, highlightColor;

    public SpawnEggItem(Properties properties, int backgroundColor, int highlightColor) {
        super(properties);
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    /** getType */
    public EntityType<?> getType() {
        return null;
    }

    /**
     * useOn: the entity spawns in the clicked block when it is air, else on the clicked face, and
     * one egg is used up unless creative.
     */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        if (!(context.getLevel() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        BlockPos clicked = context.getClickedPos();
        BlockPos pos = level.m_8055_(clicked).m_60795_() ? clicked : clicked.relative(context.getClickedFace());
        ItemStack stack = context.getItemInHand();
        if (getType().m_20592_(level, stack, context.getPlayer(), pos, MobSpawnType.SPAWN_EGG, true, false) != null
                && (context.getPlayer() == null || !context.getPlayer().m_7500_())) {
            stack.m_41774_(1);
        }
        return InteractionResult.CONSUME;
    }
}
