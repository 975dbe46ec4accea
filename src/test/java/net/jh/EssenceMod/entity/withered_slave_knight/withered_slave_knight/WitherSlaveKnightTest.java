package net.jh.EssenceMod.entity.withered_slave_knight.withered_slave_knight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import host.Game;
import host.Out;
import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.withered_slave.WitherSlave;
import net.jh.EssenceMod.item.ModItem;
import org.junit.jupiter.api.Test;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;

class WitherSlaveKnightTest {
    private static void ticks(Game game, int n) {
        for (int i = 0; i < n; i++) game.client.step();
    }

    @Test
    void theKnightsTreeGuardsAfterAStaggerThenAttacksWithItsAbilities() {
        Game game = new Game();
        List<String> lines = new ArrayList<>();
        // Within its follow range (a target beyond it is dropped), hit before its first tick, so
        // the hit is what turns it on the player, with no behaviour running yet.
        WitherSlaveKnight knight = (WitherSlaveKnight) game.server.m_129783_().summon(ECEntities.WITHER_SLAVE_KNIGHT.get(), 0.5, 64, 10.5);
        WitherSlaveKnightPatch patch = EpicFightCapabilities.getEntityPatch(knight, WitherSlaveKnightPatch.class);
        Out.listener = (kind, text) -> lines.add("[" + kind + "] " + text);
        try {
            game.player.attack(knight);
            assertEquals(18, knight.m_21223_());
            ticks(game, 12);
            // Staggered, with nothing running: the hook misses the hit and switches to "Guard".
            game.player.attack(knight);
            assertEquals(18, knight.m_21223_());
            assertTrue(patch.isGuarding());
            ticks(game, 11);
            game.player.attack(knight);
            assertEquals(18, knight.m_21223_());
            assertTrue(lines.contains("[hurt] " + knight + " guarded player_attack by " + game.player), String.join("\n", lines));
            ticks(game, 120);
        } finally {
            Out.listener = (kind, text) -> { };
        }
        // The guard over, the roar root (any distance up to 30) breathes its smoke at the player.
        assertTrue(lines.contains("[anim] " + knight + " womp:raaahhhhh"), String.join("\n", lines));
        assertEquals(6, lines.stream().filter(l -> l.startsWith("[spawn]") && l.contains("essence:smoke_homing_projectile")).count());
    }

    @Test
    void theKnightKeepsItsGreataxeAndTreeAcrossARestart() {
        Game game = new Game();
        UUID id = game.server.m_129783_().summon(ECEntities.WITHER_SLAVE_KNIGHT.get(), 0.5, 64, 10.5).m_20148_();
        game.server.save();
        game.restart();
        WitherSlaveKnight knight = (WitherSlaveKnight) game.server.m_129783_().m_8791_(id);
        assertSame(ModItem.WITHERED_GREATAXE.get(), knight.m_21205_().m_41720_());
        ticks(game, 1);
        assertNotNull(EpicFightCapabilities.getEntityPatch(knight, WitherSlaveKnightPatch.class).getBehaviors());
    }

    @Test
    void aMobWithATargetAndNoActionTurnsToIt() {
        Game game = new Game();
        WitherSlave slave = (WitherSlave) game.server.m_129783_().summon(ECEntities.WITHER_SLAVE.get(), 5.5, 64, 0.5);
        slave.m_6710_(game.player);
        ticks(game, 1);
        // The player stands toward -x: yaw 90, body and head alike.
        assertEquals(90.0F, slave.m_146908_(), 1.0E-3);
        assertEquals(90.0F, slave.getYBodyRot(), 1.0E-3);
        assertEquals(90.0F, slave.getYHeadRot(), 1.0E-3);
    }
}
