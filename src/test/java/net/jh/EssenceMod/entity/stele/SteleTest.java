/*
 * Drives the stele entity and its menu end to end. risenStele spawns a rising stele at (0, 64, 4)
 * and waits until it has risen; interacting with it opens a SteleScreen, and clickDeactivate
 * presses a row on that screen. Activation state is kept in SteleSaveData on the server, so tests
 * read it back after a save and restart, after a packet, and after menu clicks. Other tests check
 * the lock that ties an open menu to one player, the ritual that buries a stele at its home, and
 * what the client blocks and draws while the menu is open.
 */
package net.jh.EssenceMod.entity.stele;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import host.Game;
import host.Out;
import net.jh.EssenceMod.block.ModBlocks;
import net.jh.EssenceMod.entity.stick.CE6;
import net.jh.EssenceMod.item.ModItem;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import org.junit.jupiter.api.Test;

class SteleTest {
    private static void ticks(Game game, int n) {
        for (int i = 0; i < n; i++) game.client.step();
    }

    private static SteleEntity risenStele(Game game) {
        SteleEntity stele = SteleEntity.spawnRising(game.server.m_129783_(), new BlockPos(0, 64, 4));
        // The extra tick ensures the last rise tick has run before isRisen is asserted.
        ticks(game, SteleEntity.RISE_DELAY_TICKS + SteleEntity.RISE_DURATION_TICKS + 1);
        assertTrue(stele.isRisen());
        return stele;
    }

    /** The menu's Deactivate row, clicked on the screen the server opened. */
    private static void clickDeactivate(Game game) {
        assertInstanceOf(SteleScreen.class, game.client.f_91080_);
        // (40, 100) are screen coordinates of the Deactivate row, so this helper depends on the
        // menu's layout; the following tick lets the click take effect.
        game.client.click(40, 100);
        ticks(game, 1);
    }

    @Test
    void activationIsSavedAndIsTheRespawnPointUntilTheLastOneEnds() {
        Game game = new Game();
        // An original spawn at (5, 64, 5) is set first so the test can show that the stele
        // replaces it.
        game.player.m_9158_(Level.f_46428_, new BlockPos(5, 64, 5), 0.0F, false, false);
        SteleEntity stele = risenStele(game);
        UUID id = stele.m_20148_();

        stele.m_6096_(game.player, InteractionHand.MAIN_HAND);
        // No menu click happens here: after the interaction, 61 ticks are enough for the
        // activation to be saved.
        ticks(game, 61);
        assertTrue(SteleSaveData.get(game.server).isActive(game.player, id));
        BlockPos steleSpawn = game.player.m_8961_();
        // While the stele holds the spawn, it differs from (5, 64, 5) and m_8964_ reports true.
        assertNotEquals(new BlockPos(5, 64, 5), steleSpawn);
        assertTrue(game.player.m_8964_());
        // A bed or command while the stele holds the spawn becomes the new original.
        game.player.m_9158_(Level.f_46428_, new BlockPos(9, 64, 9), 0.0F, false, false);
        assertEquals(steleSpawn, game.player.m_8961_());

        // Saving and restarting checks that the stele, its risen state, the activation and the
        // stele spawn all survive; the entity is looked up again by UUID on the restarted server.
        game.server.save();
        game.restart();
        stele = (SteleEntity) game.server.m_129783_().m_8791_(id);
        assertTrue(stele.isRisen());
        assertTrue(SteleSaveData.get(game.server).isActive(game.player, id));
        assertEquals(steleSpawn, game.player.m_8961_());

        stele.m_6096_(game.player, InteractionHand.MAIN_HAND);
        ticks(game, 1);
        clickDeactivate(game);
        assertFalse(SteleSaveData.get(game.server).isActive(game.player, id));
        // Ending the last activation restores (9, 64, 9), the spawn set while the stele held it,
        // and not the earlier (5, 64, 5).
        assertEquals(new BlockPos(9, 64, 9), game.player.m_8961_());
        assertFalse(game.player.m_8964_());
    }

    @Test
    void aMenuActionFromAPlayerWithoutTheLockIsIgnored() {
        Game game = new Game();
        // A second player logged in at (2.5, 64, 2.5) lets the stele carry activations from two
        // players.
        ServerPlayer other = game.server.getPlayerList().login(UUID.randomUUID(), 2.5, 64, 2.5);
        SteleEntity stele = risenStele(game);
        SteleSaveData data = SteleSaveData.get(game.server);
        data.activate(other, "temple", stele.m_20148_(), other.m_20182_());
        data.activate(game.player, "temple", stele.m_20148_(), game.player.m_20182_());

        // game.player interacts first and takes the lock; the isLockingPlayer check shows that
        // other's later interaction does not take it.
        stele.m_6096_(game.player, InteractionHand.MAIN_HAND);
        ticks(game, 1);
        stele.m_6096_(other, InteractionHand.MAIN_HAND);
        // The deactivate packet is handled as if other had sent it, and because other lacks the
        // lock, its activation stays.
        SteleActionPacket.handle(new SteleActionPacket(stele.m_19879_(), SteleEntity.ACTION_DEACTIVATE, ""),
                () -> new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, other));
        ticks(game, 1);
        assertTrue(data.isActive(other, stele.m_20148_()));
        assertTrue(stele.isLockingPlayer(game.player));

        // The lock holder's own deactivation removes only its activation and leaves other's.
        clickDeactivate(game);
        assertFalse(data.isActive(game.player, stele.m_20148_()));
        assertTrue(data.isActive(other, stele.m_20148_()));
    }

    @Test
    void aRitualCe6BuriesASteleAtItsHomeThatRisesAfterItsDeath() {
        Game game = new Game();
        BlockPos home = new BlockPos(0, 64, 6);
        // The structure finder is used on this block at home to start the ritual.
        game.server.m_129783_().setBlock(home, ModBlocks.ENLIGHTENED_BLOCK.get().m_49966_(), 3);
        game.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItem.STRUCTURE_FINDER.get()));
        game.player.useItemOn(home, InteractionHand.MAIN_HAND);
        // The ritual runs on real time: 110 ticks are at least 5.5 s.
        for (int i = 0; i < 110; i++) game.client.runTick();
        // orElseThrow fails the test if the ritual produced no CE6.
        CE6 ce6 = (CE6) game.server.m_129783_().allEntities().stream().filter(CE6.class::isInstance).findFirst().orElseThrow();
        ce6.kill();
        SteleEntity stele = (SteleEntity) game.server.m_129783_().allEntities().stream().filter(SteleEntity.class::isInstance).findFirst().orElseThrow();
        // Right after the kill the stele lies below the home block's y and has not risen; after
        // the rise it stands exactly at home.
        assertTrue(stele.m_20186_() < home.m_123342_());
        assertFalse(stele.isRisen());
        ticks(game, SteleEntity.RISE_DELAY_TICKS + SteleEntity.RISE_DURATION_TICKS + 1);
        assertTrue(stele.isRisen());
        assertEquals(home, stele.m_20183_());
    }

    @Test
    void theClientHintsThenLocksInputAndCameraAndAnActiveSteleGlowsWithMotes() {
        Game game = new Game();
        List<String> lines = new ArrayList<>();
        // Reset in finally, so a failing assertion cannot leave the recorder installed.
        Out.listener = (kind, text) -> lines.add("[" + kind + "] " + text);
        try {
            SteleEntity stele = risenStele(game);
            // The activation hint appears once the stele has risen, before any interaction.
            assertTrue(lines.contains("[actionbar] message.essence.stele.hint_activate (client)"), lines.toString());
            stele.m_6096_(game.player, InteractionHand.MAIN_HAND);
            ticks(game, 1);
            Vec3 seat = game.player.m_20182_();
            // Forward movement and a scroll while the menu is open must both be blocked: position
            // stays at seat and the scroll is reported as cancelled.
            game.client.pressKey("forward");
            game.client.scroll(-1);
            ticks(game, 1);
            assertEquals(seat, game.player.m_20182_());
            assertTrue(lines.contains("[scroll] cancelled"));

            // A turned camera is turned back to the stele by the next frame.
            LocalPlayer player = game.client.f_91074_;
            player.m_146922_(90.0F);
            game.client.renderGui(1.0F);
            Vec3 look = player.m_20154_(), toStele = stele.m_20182_().m_82546_(player.m_20182_());
            // Cosine of the horizontal angle between the look vector and the direction to the
            // stele; above 0.99 means within about 8 degrees, with y ignored.
            assertTrue((look.f_82479_ * toStele.f_82479_ + look.f_82481_ * toStele.f_82481_) 
                    / Math.hypot(toStele.f_82479_, toStele.f_82481_) / Math.hypot(look.f_82479_, look.f_82481_) > 0.99);
            ticks(game, 60);
            // Cleared after 60 more ticks so that only one frame's draw lines are checked.
            lines.clear();
            game.client.frame();
        } finally {
            Out.listener = (kind, text) -> { };
        }
        // Formatting with Locale.ROOT gives the yaw a dot as its decimal separator, matching the
        // drawn camera line.
        assertTrue(lines.stream().anyMatch(l -> l.startsWith(String.format(Locale.ROOT, "[draw] camera first_person yaw %.1f ", game.client.f_91074_.m_146908_()))), lines.toString());
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("[draw] entity essence:stele texture=essence:textures/entity/stele_glow.png")), lines.toString());
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("[draw] particle essence:subtle_light")), lines.toString());
    }
}
