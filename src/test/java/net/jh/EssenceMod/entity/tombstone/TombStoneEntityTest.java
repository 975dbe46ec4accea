/*
 * Checks that using a tombstone through m_6096_ with the main hand sets it as the player's active
 * tombstone in TombstoneSavedData, keyed by the player's m_20148_. Using a second tombstone
 * replaces the first. The choice survives a server save and restart. Using the active tombstone
 * again clears it to null.
 */
package net.jh.EssenceMod.entity.tombstone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import host.Game;
import net.jh.EssenceMod.entity.ECEntities;
import net.minecraft.world.InteractionHand;
import org.junit.jupiter.api.Test;

class TombStoneEntityTest {
    @Test
    void interactingTogglesThePlayersActiveTombstoneAndTheChoiceIsSaved() {
        Game game = new Game();
        TombStoneEntity first = (TombStoneEntity) game.server.m_129783_().summon(ECEntities.TOMBSTONE.get(), 2, 64, 0);
        TombStoneEntity second = (TombStoneEntity) game.server.m_129783_().summon(ECEntities.TOMBSTONE.get(), -2, 64, 0);

        first.m_6096_(game.player, InteractionHand.MAIN_HAND);
        assertEquals(first.m_20148_(), TombstoneSavedData.get(game.server).getActiveTombstone(game.player.m_20148_()));
        second.m_6096_(game.player, InteractionHand.MAIN_HAND);
        assertEquals(second.m_20148_(), TombstoneSavedData.get(game.server).getActiveTombstone(game.player.m_20148_()));

        game.server.save();
        game.restart();
        assertEquals(second.m_20148_(), TombstoneSavedData.get(game.server).getActiveTombstone(game.player.m_20148_()));
        // After the restart the entity is looked up again through m_8791_ by its m_20148_ value
        // instead of reusing the second object.
        game.server.m_129783_().m_8791_(second.m_20148_()).m_6096_(game.player, InteractionHand.MAIN_HAND);
        assertNull(TombstoneSavedData.get(game.server).getActiveTombstone(game.player.m_20148_()));
    }
}
