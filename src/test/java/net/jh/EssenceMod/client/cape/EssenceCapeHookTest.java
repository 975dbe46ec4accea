/*
 * Steps the client to check the cape hook driving the Epic Fight cloak simulation. The cloak runs
 * while the enlightened chestplate is worn and the wearer is visible, and the skin's cape texture
 * switches to EssenceCape.CAPE_TEX. It stops while the player is invisible, comes back once the
 * effect is over, and keeps running for GRACE_TICKS after the chestplate is removed. A second test
 * reads the hook's private STATES map by reflection to show that a player who leaves is dropped
 * while the local player stays.
 */
package net.jh.EssenceMod.client.cape;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;

import host.Game;
import net.jh.EssenceMod.item.ModItem;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import yesman.epicfight.api.client.physics.cloth.ClothSimulator;
import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;

class EssenceCapeHookTest {
    private static void ticks(Game game, int n) {
        for (int i = 0; i < n; i++) game.client.step();
    }

    @Test
    void theCapeRunsWhileTheChestplateIsWornAndVisibleAndStopsAfterTheGraceTicks() {
        Game game = new Game();
        AbstractClientPlayerPatch<?> patch = EpicFightCapabilities.getEntityPatch(game.client.f_91074_, AbstractClientPlayerPatch.class);
        ClothSimulator cloth = patch.getClothSimulator();
        // 45 steps without the chestplate set the baseline: the cloak is not running.
        ticks(game, 45);
        assertFalse(cloth.isRunning(ClothSimulator.PLAYER_CLOAK));

        game.player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItem.ENLIGHTENED_CHESTPLATE.get()));
        // A single step after equipping is enough for the cloak to run.
        ticks(game, 1);
        assertTrue(cloth.isRunning(ClothSimulator.PLAYER_CLOAK));
        assertEquals(EssenceCape.CAPE_TEX, patch.getEpicSkinsInformation().capeTexture());

        // An invisible wearer has no cape; the hook brings it back once the effect is over.
        game.player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 5));
        ticks(game, 1);
        assertFalse(cloth.isRunning(ClothSimulator.PLAYER_CLOAK));
        // The effect lasts 5 ticks, and the restart waits IDLE_RESTART_TICKS more, so the sum is
        // the earliest point the cloak must be back.
        ticks(game, 5 + EssenceCape.IDLE_RESTART_TICKS);
        assertTrue(cloth.isRunning(ClothSimulator.PLAYER_CLOAK));

        game.player.m_8061_(EquipmentSlot.CHEST, ItemStack.EMPTY);
        // For exactly GRACE_TICKS steps after removal the cloak keeps running, and the very next
        // step stops it; this pins the boundary to the tick.
        ticks(game, EssenceCape.GRACE_TICKS);
        assertTrue(cloth.isRunning(ClothSimulator.PLAYER_CLOAK));
        ticks(game, 1);
        assertFalse(cloth.isRunning(ClothSimulator.PLAYER_CLOAK));
    }

    @Test
    void aPlayerWhoLeavesIsDroppedWhileTheLocalPlayerStays() throws ReflectiveOperationException {
        Game game = new Game();
        ServerPlayer other = game.server.getPlayerList().login(UUID.randomUUID(), 2.5, 64, 2.5);
        // 45 steps give the hook time to add the newly logged-in player to its map.
        ticks(game, 45);
        // STATES is read by name, so renaming that field breaks this test.
        Field field = EssenceCapeHook.class.getDeclaredField("STATES");
        field.setAccessible(true);
        Map<?, ?> states = (Map<?, ?>) field.get(null);
        assertTrue(holds(states, other));

        game.server.m_129783_().removePlayer(other);
        // One step after the player is removed from the level, the entry is gone while the local
        // player's entry remains.
        ticks(game, 1);
        assertFalse(holds(states, other));
        assertTrue(holds(states, game.player));
    }

    private static boolean holds(Map<?, ?> states, ServerPlayer player) {
        // Keys are client player patches, so they are matched to server players by the UUID of
        // each patch's original entity.
        return states.keySet().stream().anyMatch(p -> ((AbstractClientPlayerPatch<?>) p).getOriginal().m_20148_().equals(player.m_20148_()));
    }
}
