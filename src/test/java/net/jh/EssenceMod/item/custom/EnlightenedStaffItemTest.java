/*
 * Builds the enlightened staff's tooltip for the player with TooltipFlag.NORMAL and compares each
 * line's toString with a fixed list. The list holds the item name, four dark gray italic
 * description keys with a blank line after the first, then the main-hand modifiers.
 */
package net.jh.EssenceMod.item.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import host.Game;
import net.jh.EssenceMod.item.ModItem;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.junit.jupiter.api.Test;

class EnlightenedStaffItemTest {
    @Test
    void theTooltipHasItsFourLinesAndTheMainHandModifiers() {
        Game game = new Game();
        List<Component> lines = new ItemStack(ModItem.ENLIGHTENED_STAFF.get()).getTooltipLines(game.player, TooltipFlag.NORMAL);
        // Order matters: desc0 comes before the blank line and desc, desc1, desc2 after it. The +8
        // attack damage and -2.6 attack speed follow the mainhand: header.
        assertEquals(List.of("item.essence.enlightened_staff",
                "tooltip.essence.enlightened_staff.desc0 (dark_gray, italic)", "",
                "tooltip.essence.enlightened_staff.desc (dark_gray, italic)",
                "tooltip.essence.enlightened_staff.desc1 (dark_gray, italic)",
                "tooltip.essence.enlightened_staff.desc2 (dark_gray, italic)",
                "mainhand:", "+8 attribute.name.generic.attack_damage", "-2.6 attribute.name.generic.attack_speed"),
                lines.stream().map(Component::toString).toList());
    }
}
