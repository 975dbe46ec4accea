/*
 * Checks two block behaviours. The NON block placed two blocks east of the player smokes as client
 * ticks run, and the BLUE block placed by the player ends up facing back toward them. Particle
 * output is captured through Out.listener, and the listener is reset to a no-op before the
 * assertions.
 */
package net.jh.EssenceMod.block;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import host.Game;
import host.Out;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import org.junit.jupiter.api.Test;

class ModBlocksTest {
    @Test
    void nonSmokesEveryThirdTickAndBlueIsPlacedFacingThePlayer() {
        Game game = new Game();
        List<String> particles = new ArrayList<>();
        // Only particles lines are kept; other kinds of output pass through unrecorded.
        Out.listener = (kind, text) -> {
            if (kind.equals("particles")) particles.add(text);
        };
        game.server.m_129783_().setBlock(new BlockPos(2, 64, 0), ModBlocks.NON.get().m_49966_(), 3);
        // Seven ticks are run and the expected list holds two single-smoke entries, so the block
        // must fire exactly twice across them.
        for (int i = 0; i < 7; i++) game.client.runTick();
        // The listener is reset before the placement below, so its output is not mixed into the
        // list.
        Out.listener = (kind, text) -> { };
        assertEquals(List.of("minecraft:smoke x1", "minecraft:smoke x1"), particles);

        // The player at (0.5, 64, 0.5) looks east at the block it is placed on.
        game.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModBlocks.BLUE.get()));
        // Clicking the top of (3, 63, 0) places the block at (3, 64, 0). A player there looking
        // east toward it makes the block face west, back at the player.
        game.player.useItemOn(new BlockPos(3, 63, 0), InteractionHand.MAIN_HAND);
        assertEquals(Direction.WEST, game.server.m_129783_().m_8055_(new BlockPos(3, 64, 0)).m_61143_(HorizontalDirectionalBlock.f_54117_));
    }
}
