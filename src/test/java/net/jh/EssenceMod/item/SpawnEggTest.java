/*
 * Puts each of three spawn eggs in the player's main hand in turn and uses it on a ground block at
 * y 63. It then checks that the world holds exactly those three mobs, in spawn order, each centred
 * on its block at y 64.
 */
package net.jh.EssenceMod.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import host.Game;
import net.jh.EssenceMod.entity.ECEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class SpawnEggTest {
    @Test
    void eachEggUsedOnTheGroundSpawnsItsMobOnTop() {
        Game game = new Game();
        game.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItem.CE6_EGG.get()));
        game.player.useItemOn(new BlockPos(2, 63, 2), InteractionHand.MAIN_HAND);
        game.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItem.CE5_SPAWN_EGG.get()));
        game.player.useItemOn(new BlockPos(-3, 63, 2), InteractionHand.MAIN_HAND);
        game.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItem.WITHER_SLAVE_SPAWN_EGG.get()));
        game.player.useItemOn(new BlockPos(0, 63, -3), InteractionHand.MAIN_HAND);

        // Every entity except the player is counted, so any other entity in the world would break
        // both list comparisons.
        List<Entity> mobs = game.server.m_129783_().allEntities().stream().filter(e -> e != game.player).toList();
        assertEquals(List.of(ECEntities.CE6.get(), ECEntities.CE5.get(), ECEntities.WITHER_SLAVE.get()), mobs.stream().map(Entity::m_6095_).toList());
        // Worked case: block (2, 63, 2) gives x 2.5 and z 2.5, the block centre, and y 64.0, its
        // top. Block x -3 gives -3 + 0.5 = -2.5.
        assertEquals(List.of("2.5 64.0 2.5", "-2.5 64.0 2.5", "0.5 64.0 -2.5"),
                mobs.stream().map(e -> e.m_20185_() + " " + e.m_20186_() + " " + e.m_20189_()).toList());
    }
}
