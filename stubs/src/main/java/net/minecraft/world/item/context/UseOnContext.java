// Stand-in for Minecraft's UseOnContext: a right-click of a held item on a block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final BlockHitResult hit;

    public UseOnContext(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.hit = hit;
    }

    /** getLevel */
    public Level getLevel() {
        return this.level;
    }

    /** getPlayer */
    public Player getPlayer() {
        return this.player;
    }

    /** getHand */
    public InteractionHand getHand() {
        return this.hand;
    }

    /** getItemInHand */
    public ItemStack getItemInHand() {
        // Reads the player's hand on every call, so it needs a non-null player; Minecraft's
        // context keeps the stack it was given when made.
        return this.player.m_21120_(this.hand);
    }

    /** getClickedPos: the block that was clicked */
    public BlockPos getClickedPos() {
        return this.hit.getBlockPos();
    }

    /** getClickedFace */
    public Direction getClickedFace() {
        return this.hit.getDirection();
    }

    /** getHitResult */
    public BlockHitResult getHitResult() {
        return this.hit;
    }
}
