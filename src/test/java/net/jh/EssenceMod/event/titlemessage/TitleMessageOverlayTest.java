/*
 * Starts a BLOOD title message. For elapsed ticks 0 to 340 it renders the GUI, flushes Draw and
 * then ticks the client. It notes each tick whose frame drew a fill or a death_message and counts
 * essence:bell sounds.
 */
package net.jh.EssenceMod.event.titlemessage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import host.Draw;
import host.Game;
import host.Out;
import org.junit.jupiter.api.Test;

class TitleMessageOverlayTest {
    @Test
    void drawsNothingBeforeItsDelayAndClearsAfterItsTimeline() {
        Game game = new Game();
        List<Integer> drawnAt = new ArrayList<>();
        int[] bells = {0};
        boolean[] drawn = {false};
        Out.listener = (kind, text) -> {
            if (kind.equals("draw") && (text.startsWith("fill") || text.contains("death_message"))) drawn[0] = true;
            if (kind.equals("sound") && text.startsWith("essence:bell")) bells[0]++;
        };
        TitleMessageOverlay.start(TitleMessageType.BLOOD);
        for (int elapsed = 0; elapsed <= 340; elapsed++) {
            // Reset before each render, so drawnAt holds only ticks whose own frame drew.
            drawn[0] = false;
            game.client.renderGui(0.0F);
            Draw.flush();
            if (drawn[0]) drawnAt.add(elapsed);
            game.client.tick();
        }
        Out.listener = (kind, text) -> { };
        // 160 ticks of delay (at t = 0 every alpha is still 0), then the 170-tick timeline.
        assertEquals(161, drawnAt.get(0));
        assertEquals(329, drawnAt.get(drawnAt.size() - 1));
        assertEquals(169, drawnAt.size());
        assertEquals(3, bells[0]);
    }
}
