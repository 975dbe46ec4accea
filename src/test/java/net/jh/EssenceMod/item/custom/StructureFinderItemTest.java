/*
 * Gives the player the structure finder and uses it three times while temples are placed,
 * collecting each actionbar text from Out.listener. The first use expects not_found. The second
 * expects success with the (1600, 40) temple's coordinates. The third expects (300, -200) once
 * that nearer temple exists.
 */
package net.jh.EssenceMod.item.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import host.Game;
import host.Out;
import net.jh.EssenceMod.item.ModItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class StructureFinderItemTest {
    private static final ResourceLocation TEMPLE = new ResourceLocation("essence", "temple_of_enlightenment");

    @Test
    void reportsTheNearestTempleWithinAHundredChunksAndNoneBeyond() {
        Game game = new Game();
        List<String> bar = new ArrayList<>();
        Out.listener = (kind, text) -> {
            if (kind.equals("actionbar")) bar.add(text);
        };
        game.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItem.STRUCTURE_FINDER.get()));

        // From the origin, x -1616 is 1616 / 16 = 101 chunks away, one past a hundred, while 1600
        // is exactly 100. So the first use finds nothing and the second finds the new temple.
        game.server.m_129783_().placeStructure(TEMPLE, -1616, 0);
        game.player.useItem(InteractionHand.MAIN_HAND);
        game.server.m_129783_().placeStructure(TEMPLE, 1600, 40);
        game.player.useItem(InteractionHand.MAIN_HAND);
        game.server.m_129783_().placeStructure(TEMPLE, 300, -200);
        for (int i = 0; i < 60; i++) game.client.step();
        // The (300, -200) temple is nearer than the (1600, 40) one, so the third report names it.
        game.player.useItem(InteractionHand.MAIN_HAND);
        Out.listener = (kind, text) -> { };

        assertEquals(List.of("chat.essence.swamp.not_found (red)",
                "chat.essence.swamp.success [1600, ~, 40] (gray, italic)",
                "chat.essence.swamp.success [300, ~, -200] (gray, italic)"), bar);
    }
}
