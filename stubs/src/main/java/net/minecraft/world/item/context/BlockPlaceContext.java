// Stand-in for Minecraft's BlockPlaceContext: where a held block goes, and which way the placer looks.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;

public class BlockPlaceContext extends UseOnContext {
    private static final Direction[] BY_YAW = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};

    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getHitResult());
    }

    /** getClickedPos: an air block clicked is filled itself, else the one on the clicked face */
    @Override
    public BlockPos getClickedPos() {
        BlockPos hit = super.getClickedPos();
        return getLevel().m_8055_(hit).m_60795_() ? hit : hit.relative(getClickedFace());
    }

    /** getHorizontalDirection: the way the placer looks (yaw 0 is south) */
    public Direction m_8125_() {
        return getPlayer() == null ? Direction.NORTH : BY_YAW[Mth.m_14107_(getPlayer().m_146908_() / 90.0 + 0.5) & 3];
    }
}
