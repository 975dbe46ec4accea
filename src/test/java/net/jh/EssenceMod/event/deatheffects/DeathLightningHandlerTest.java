/*
 * Kills a CE6 and a CE5 in the same step, then watches Out.listener for 120 client steps. It
 * records each minecraft:lightning_bolt spawn with its step and position, and counts
 * essence:lightning_strike spawns. The test expects exactly one bolt, at CE6's summon position, on
 * a step from 78 to 82: 80 ticks is four seconds at 20 ticks a second, give or take two. It also
 * expects at least one strike.
 */
package net.jh.EssenceMod.event.deatheffects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import host.Game;
import host.Out;
import net.jh.EssenceMod.entity.ECEntities;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;

class DeathLightningHandlerTest {
    @Test
    void aDyingCE6CallsItsBoltAfterFourSecondsOnItsSpotAndCE5None() {
        Game game = new Game();
        LivingEntity ce6 = (LivingEntity) game.server.m_129783_().summon(ECEntities.CE6.get(), 0.5, 64, 10.5);
        LivingEntity ce5 = (LivingEntity) game.server.m_129783_().summon(ECEntities.CE5.get(), -10.5, 64, 10.5);
        game.client.step();
        // Below its neutralize window, so one kill is enough.
        ce5.m_21153_(100.0F);
        List<String> bolts = new ArrayList<>();
        // Single-element arrays let the listener lambda read the loop's current step and count
        // strikes, since a lambda can only capture effectively final locals.
        int[] tick = {0}, strikes = {0};
        Out.listener = (kind, text) -> {
            // Keeps only the step and the text from " at " onward, so an entry reads like "80 at
            // (0.50, 64.00, 10.50)".
            if (kind.equals("spawn") && text.contains("minecraft:lightning_bolt")) bolts.add(tick[0] + " " + text.substring(text.indexOf(" at ")));
            if (kind.equals("spawn") && text.contains("essence:lightning_strike")) strikes[0]++;
        };
        try {
            ce6.kill();
            ce5.kill();
            for (tick[0] = 1; tick[0] <= 120; tick[0]++) game.client.step();
        } finally {
            Out.listener = (kind, text) -> { };
        }
        // One bolt, on CE6's spot; CE5's death calls none.
        assertEquals(1, bolts.size(), bolts.toString());
        assertTrue(bolts.get(0).endsWith(" at (0.50, 64.00, 10.50)"), bolts.toString());
        int at = Integer.parseInt(bolts.get(0).split(" ")[0]);
        assertTrue(at >= 78 && at <= 82, bolts.toString());
        assertTrue(strikes[0] > 0);
    }
}
