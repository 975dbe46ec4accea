/*
 * Shows one HUD message with separate fade times for a shadow band and its text. It renders the
 * GUI after set numbers of client ticks and checks the band's alpha and the text colour in each
 * frame. The tick counts accumulate across frameAfter calls, so each expectation depends on the
 * calls before it.
 */
package net.jh.EssenceMod.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import host.Draw;
import host.Game;
import host.Out;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;

class HudMessageManagerTest {
    /**
     * The band's draw line is this prefix followed by its alpha, written with two decimals.
     */
    private static final String BAND = "blit essence:textures/gui/hud_message_shadow.png alpha ";

    /** The caption's [draw] lines in a frame drawn after the given number of client ticks. */
    private static List<String> frameAfter(Game game, int ticks) {
        // Ticks add on top of all earlier calls in the same game.
        for (int i = 0; i < ticks; i++) game.client.tick();
        List<String> lines = new ArrayList<>();
        Out.listener = (kind, text) -> {
            if (kind.equals("draw") && (text.startsWith(BAND) || text.startsWith("text \"chat.essence.test\""))) lines.add(text);
        };
        game.client.renderGui(0.0F);
        // Flushing before the listener is reset makes batched draws reach the listener for this
        // frame.
        Draw.flush();
        Out.listener = (kind, text) -> { };
        return lines;
    }

    @Test
    void bandAndTextFollowTheirFadeTimes() {
        Game game = new Game();
        // Band in 2, text in 4, hold 3, text out 4, band out 2: the text runs from tick 2 to 13.
        HudMessageManager.showMessage(Component.m_237115_("chat.essence.test"), 2, 4, 3, 4, 2, 0x00FF00);
        // After tick 1 the band is one tick into its two-tick fade-in, giving 0.50, and the text
        // has not started.
        assertEquals(List.of(BAND + "0.50 x1"), frameAfter(game, 1));
        // After tick 4 the band is full, and the text is 2 of 4 ticks into its fade-in, so its
        // alpha byte is 7F.
        assertEquals(List.of(BAND + "1.00 x1", "text \"chat.essence.test\" #7F00FF00 x1"), frameAfter(game, 3));
        // After tick 7 the text is in its three-tick hold at full FF alpha, in the 00FF00 colour
        // given.
        assertEquals(List.of(BAND + "1.00 x1", "text \"chat.essence.test\" #FF00FF00 x1"), frameAfter(game, 3));
        // After tick 11 the text is 2 of 4 ticks into its fade-out, back to 7F.
        assertEquals(List.of(BAND + "1.00 x1", "text \"chat.essence.test\" #7F00FF00 x1"), frameAfter(game, 4));
        // After tick 14 the text has ended at 13, and the band is 1 of 2 ticks into its fade-out,
        // giving 0.50.
        assertEquals(List.of(BAND + "0.50 x1"), frameAfter(game, 3));
        // After tick 15 the band has also faded out and nothing is drawn.
        assertEquals(List.of(), frameAfter(game, 1));
    }
}
