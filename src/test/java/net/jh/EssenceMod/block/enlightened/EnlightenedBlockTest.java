/*
 * Exercises the enlightened block's ritual and its block entity's particles. Right-clicking with a
 * structure finder uses up the item. After at least five seconds of real time the block is gone
 * and exactly one CE6 stands in the level, carrying a spawn height, a return_to_spawn tag and a
 * sky-dive animation. An empty hand passes, and a second finder during the wait is refused and
 * kept. The second test counts particle lines while the block stands and after it is cleared.
 */
package net.jh.EssenceMod.block.enlightened;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import host.Game;
import host.Out;
import net.jh.EssenceMod.block.ModBlocks;
import net.jh.EssenceMod.entity.stick.CE6;
import net.jh.EssenceMod.item.ModItem;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import reascer.wom.gameasset.animations.weapons.AnimsAgony;

class EnlightenedBlockTest {
    @Test
    void theFinderIsConsumedAndCe6SummonedAfterFiveSecondsNothingWithoutIt() {
        Game game = new Game();
        BlockPos pos = new BlockPos(0, 64, 4);
        game.server.m_129783_().setBlock(pos, ModBlocks.ENLIGHTENED_BLOCK.get().m_49966_(), 3);

        // With nothing in hand the click passes and nothing starts.
        assertEquals(InteractionResult.PASS, game.player.useItemOn(pos, InteractionHand.MAIN_HAND));
        game.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItem.STRUCTURE_FINDER.get()));
        // The finder is accepted, and the empty main hand afterward shows the item was consumed.
        assertEquals(InteractionResult.SUCCESS, game.player.useItemOn(pos, InteractionHand.MAIN_HAND));
        assertTrue(game.player.m_21205_().m_41619_());
        // A second finder within the five seconds starts nothing and stays in hand.
        game.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItem.STRUCTURE_FINDER.get()));
        // CONSUME while the ritual is pending, with the finder still in hand, so the pending
        // ritual neither restarts nor duplicates.
        assertEquals(InteractionResult.CONSUME, game.player.useItemOn(pos, InteractionHand.MAIN_HAND));
        assertFalse(game.player.m_21205_().m_41619_());

        List<String> anims = new ArrayList<>();
        Out.listener = (kind, text) -> {
            if (kind.equals("anim")) anims.add(text);
        };
        // The ritual runs on real time: 60 ticks are at least 3 s, 110 at least 5.5 s.
        for (int i = 0; i < 60; i++) game.client.runTick();
        // Past the 3 s mark there is still no CE6, and the block has not yet been removed.
        assertTrue(ce6s(game).isEmpty());
        assertSame(ModBlocks.ENLIGHTENED_BLOCK.get(), game.server.m_129783_().m_8055_(pos).m_60734_());
        // The 50 extra ticks bring the total to 110, at least 5.5 s, which is past the five-second
        // point.
        for (int i = 0; i < 50; i++) game.client.runTick();
        Out.listener = (kind, text) -> { };

        // The block at pos is gone once the summon happens.
        assertSame(Blocks.f_50016_, game.server.m_129783_().m_8055_(pos).m_60734_());
        List<CE6> summoned = ce6s(game);
        // Exactly one CE6, so the ritual fired once despite the second click.
        assertEquals(1, summoned.size());
        CE6 ce6 = summoned.get(0);
        // SpawnStartY is 65, one above the block's y of 64.
        assertEquals(65, ce6.getPersistentData().m_128451_("SpawnStartY"));
        assertTrue(ce6.m_19880_().contains("return_to_spawn"));
        // Animation lines are recorded as the entity's string, a space, then the animation id, so
        // this matches the sky dive on this specific CE6.
        assertTrue(anims.contains(ce6 + " " + AnimsAgony.AGONY_SKY_DIVE.id()), anims.toString());
    }

    @Test
    void itsBlockEntitySendsSixMotesATickWhileItStands() {
        Game game = new Game();
        BlockPos pos = new BlockPos(0, 64, 6);
        List<String> particles = new ArrayList<>();
        Out.listener = (kind, text) -> {
            if (kind.equals("particles")) particles.add(text);
        };
        game.server.m_129783_().setBlock(pos, ModBlocks.ENLIGHTENED_BLOCK.get().m_49966_(), 3);
        // Two ticks while the block stands each yield one line of six motes. The third tick after
        // the block is cleared adds none, which leaves exactly two lines.
        game.client.runTick();
        game.client.runTick();
        game.server.m_129783_().setBlock(pos, Blocks.f_50016_.m_49966_(), 3);
        game.client.runTick();
        Out.listener = (kind, text) -> { };
        assertEquals(List.of("essence:subtle_light x6", "essence:subtle_light x6"), particles);
    }

    /**
     * Scans every entity in the server level and keeps only CE6 instances, in the level's order.
     */
    private static List<CE6> ce6s(Game game) {
        return game.server.m_129783_().allEntities().stream().filter(CE6.class::isInstance).map(CE6.class::cast).toList();
    }
}
