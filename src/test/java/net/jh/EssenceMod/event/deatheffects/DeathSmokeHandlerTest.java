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
import org.junit.jupiter.api.Test;

class DeathSmokeHandlerTest {
    @Test
    void bloodSmokeRisesAroundADyingCE6ForItsDurationThenStops() {
        Game game = new Game();
        LivingEntity boss = (LivingEntity) game.server.m_129783_().summon(ECEntities.CE6.get(), 0.5, 64, 8.5);
        game.client.step();
        boss.kill();
        Set<Particle> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        List<Integer> perTick = new ArrayList<>();
        for (int t = 0; t < 130; t++) {
            game.client.step();
            int made = 0;
            for (ParticleEngine.Entry e : game.client.f_91061_.particles()) {
                if (!e.key().equals("essence:blood_smoke") || !seen.add(e.particle())) continue;
                made++;
                Particle p = e.particle();
                assertTrue(Math.abs(p.x() - 0.5) < 2 && Math.abs(p.z() - 8.5) < 2 && p.y() > 64 && p.y() < 68, p.x() + " " + p.y() + " " + p.z());
            }
            perTick.add(made);
        }
        int first = perTick.indexOf(15);
        assertEquals(List.of(15), perTick.subList(first, first + 80).stream().distinct().toList());
        assertEquals(List.of(0), perTick.subList(first + 80, perTick.size()).stream().distinct().toList());
    }
}
