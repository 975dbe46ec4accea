/*
 * Spawns one of each of the twelve mod entity types in a row and places three block-entity blocks.
 * It switches perspective, steps the client, then records the draw lines of a single frame and
 * asserts each type appears. It also requires one exact line: the withered slave knight drawn as a
 * patched model with the greataxe texture.
 */
package net.jh.EssenceMod.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import host.Game;
import host.Out;
import net.jh.EssenceMod.block.ModBlocks;
import net.jh.EssenceMod.entity.abilities.BlockE.SummonedSizeBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class RenderersTest {
    /** Every registered renderer draws its entity or block entity in a frame; the greataxe is its model, not a flat item. */
    @Test
    void eachEntityAndBlockEntityIsDrawnInAFrame() {
        Game game = new Game();
        ServerLevel level = game.server.m_129783_();
        List<String> types = List.of("stele", "tombstone", "summoned_size_block", "rising_block", "rising_spike", "wither_slash_projectile",
                "enboom", "blood", "withered_slave", "withered_slave_knight", "enlightened_one", "enlightened_one_clone");
        for (int i = 0; i < types.size(); i++) {
            // x runs from -11 in steps of 2, so the twelve types sit at -11, -9, … 11 without
            // overlap. enboom alone is spawned at y 70 instead of 64.
            var e = level.summon(BuiltInRegistries.ENTITY_TYPE.byName("essence:" + types.get(i)), -11 + 2 * i, types.get(i).equals("enboom") ? 70 : 64, 8);
            // A summoned size block is given a block state before drawing.
            if (e instanceof SummonedSizeBlockEntity block) block.setBlockState(Blocks.f_50069_.m_49966_());
        }
        level.setBlock(new BlockPos(2, 64, 4), ModBlocks.SLAVE_HEAD.get().m_49966_(), 3);
        level.setBlock(new BlockPos(-2, 64, 4), ModBlocks.ENLIGHTENED_BLOCK.get().m_49966_(), 3);
        level.setBlock(new BlockPos(0, 64, 4), ModBlocks.ESSENCE_SIGN.get().m_49966_(), 3);
        game.client.pressKey("togglePerspective");
        game.client.step();
        // The listener is installed only after the setup step, so only draws from the frame below
        // are recorded.
        List<String> drawn = new ArrayList<>();
        Out.listener = (kind, text) -> {
            if (kind.equals("draw")) drawn.add(text);
        };
        // finally restores the no-op listener even if the frame throws, so later code does not
        // keep collecting draw lines.
        try {
            game.client.frame();
        } finally {
            Out.listener = (kind, text) -> { };
        }
        for (String type : types) {
            // Entity lines may begin with entity or patched, and the space after the id stops one
            // type's id from matching a longer one.
            assertTrue(drawn.stream().anyMatch(l -> l.matches("(entity|patched) essence:" + type + " .*")), type + " not drawn: " + drawn);
        }
        for (String be : List.of("withered_slave_head", "enlightened_block_be", "mod_sign")) {
            // Block entity lines start with block_entity, then the id and a space, for the same
            // reason.
            assertTrue(drawn.stream().anyMatch(l -> l.startsWith("block_entity essence:" + be + " ")), be + " not drawn: " + drawn);
        }
        // The whole line must match exactly, so a change in the greataxe's texture, render type or
        // drawn count fails this check.
        assertTrue(drawn.contains("patched essence:withered_slave_knight texture=essence:textures/item/withered_greataxe.png cutout x120"), drawn.toString());
    }
}
