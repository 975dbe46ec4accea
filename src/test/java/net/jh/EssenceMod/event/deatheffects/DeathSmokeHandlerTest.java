/*
 * Kills a CE6 and, over 130 client steps, counts each essence:blood_smoke particle the first time
 * it appears in the client's particle list, summing its position. It expects the mean position
 * within 0.5 of the boss on x and z and between y 64 and 67. The per-step counts must be 15 for 80
 * steps in a row, starting at the first 15, then 0 to the end.
 */
package net.jh.EssenceMod.event.deatheffects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import host.Game;
import net.jh.EssenceMod.entity.ECEntities;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class DeathSmokeHandlerTest {
    @Test
    void bloodSmokeRisesAroundADyingCE6ForItsDurationThenStops() {
        Game game = new Game();
        LivingEntity boss = (LivingEntity) game.server.m_129783_().summon(ECEntities.CE6.get(), 0.5, 64, 8.5);
        game.client.step();
        boss.kill();
        // An identity set counts each particle object once however many steps it stays listed,
        // even if two particles compare equal.
        Set<Particle> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        List<Integer> perTick = new ArrayList<>();
        Vec3 sum = Vec3.f_82478_;
        for (int t = 0; t < 130; t++) {
            game.client.step();
            int made = 0;
            for (ParticleEngine.Entry e : game.client.f_91061_.particles()) {
                if (!e.key().equals("essence:blood_smoke") || !seen.add(e.particle())) continue;
                made++;
                sum = sum.m_82520_(e.particle().x(), e.particle().y(), e.particle().z());
            }
            perTick.add(made);
        }
        // The smoke scatters around the body: on average it stands on the boss, above its feet.
        Vec3 mean = sum.m_82490_(1.0 / seen.size());
        assertTrue(Math.abs(mean.f_82479_ - 0.5) < 0.5 && Math.abs(mean.f_82481_ - 8.5) < 0.5 && mean.f_82480_ > 64 && mean.f_82480_ < 67, mean.toString());
        // For example, if step 2 is the first to make 15, steps 2 to 81 must each make 15 and
        // steps 82 to 129 none. If 15 never occurs, indexOf gives -1 and subList throws.
        int first = perTick.indexOf(15);
        assertEquals(List.of(15), perTick.subList(first, first + 80).stream().distinct().toList());
        assertEquals(List.of(0), perTick.subList(first + 80, perTick.size()).stream().distinct().toList());
    }
}
