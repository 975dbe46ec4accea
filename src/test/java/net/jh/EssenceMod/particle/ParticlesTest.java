/*
 * Sends mod particles from the server level and checks what reaches game.client's particle engine:
 * the option fields after the trip, the particle class built from them, and the particle's
 * position after client ticks. JUnit makes a new instance per test, so each test gets a fresh Game
 * through the field initialisers.
 */
package net.jh.EssenceMod.particle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import host.Game;
import net.jh.EssenceMod.particle.Arenafog.ECArenaFogParticleOptions;
import net.jh.EssenceMod.particle.Blockcube.BlockCubeParticleOptions;
import net.jh.EssenceMod.particle.dashring.ECDashRingSpawner;
import net.jh.EssenceMod.particle.dashring.ECRingParticleOptions;
import net.jh.EssenceMod.particle.dashring.ENDashRingParticle;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ParticlesTest {
    /**
     * Built per test instance, so particles from one test never appear in another test's onClient
     * list.
     */
    private final Game game = new Game();
    private final ServerLevel level = game.server.m_129783_();

    private List<ParticleEngine.Entry> onClient() {
        return game.client.f_91061_.particles();
    }

    @Test
    void directionalParticleSentFromServerArrivesWithItsFloatsAndMovesAlongDirTimesSpeed() {
        // Direction (0.6, 0.8, 0) at speed 0.5 from (0.5, 66, 0.5). After one tick x is 0.5 + 0.6
        // × 0.5 = 0.8 and y is 66 + 0.8 × 0.5 = 66.4.
        level.m_8767_(new ECDirectionalParticleOptions(ECParticles.BLOOD_SMOKE.get(), 0.6f, 0.8f, 0f, 0.5f),
                0.5, 66, 0.5, 0, 0, 0, 0, 0);
        ParticleEngine.Entry e = onClient().get(0);
        ECDirectionalParticleOptions o = (ECDirectionalParticleOptions) e.options();
        assertEquals(List.of(0.6f, 0.8f, 0f, 0.5f), List.of(o.dirX, o.dirY, o.dirZ, o.speed));
        Particle p = assertInstanceOf(ECBloodSmokeParticle.class, e.particle());
        game.client.runTick();
        assertEquals(0.8, p.x(), 1e-6);
        assertEquals(66.4, p.y(), 1e-6);
    }

    @Test
    void blockCubeAndArenaFogOptionsRoundTripOverTheNetwork() {
        level.m_8767_(new BlockCubeParticleOptions(Blocks.f_50069_.m_49966_(), 0.7f, 25), 0.5, 66, 0.5, 0, 0, 0, 0, 0);
        // The four corners of a 10 by 10 square at y 70, as x, y, z triples; its perimeter is 4 ×
        // 10 = 40.
        float[] corners = {0, 70, 0, 10, 70, 0, 10, 70, 10, 0, 70, 10};
        // As CE6Arena sends it: to one player, forced.
        level.m_8624_(game.player, new ECArenaFogParticleOptions(corners, 5f, 2f, 0.5f, 60), true, 5, 0, 5, 0, 0, 0, 0, 0);

        BlockCubeParticleOptions cube = (BlockCubeParticleOptions) onClient().get(0).options();
        // Compares blocks, not states, so only the block type is checked.
        assertSame(Blocks.f_50069_.m_49966_().m_60734_(), cube.state.m_60734_());
        assertEquals(0.7f, cube.size);
        assertEquals(25, cube.lifetime);
        ECArenaFogParticleOptions fog = (ECArenaFogParticleOptions) onClient().get(1).options();
        assertEquals(List.of(40.0, 5f, 2f, 0.5f, 60), List.of(fog.perimeter(), fog.startDist(), fog.yOffset(), fog.speed(), fog.lifetime()));
        // The fog starts 5 along the top edge, 2 below it, and moves 0.5 a tick along the path.
        game.client.runTick();
        Particle p = onClient().get(1).particle();
        // Worked case: 5 along the edge from (0, 70, 0) gives x 5, the tick adds 0.5 for 5.5, and
        // y is 70 - 2 = 68.
        assertEquals(List.of(5.5, 68.0, 0.0), List.of(p.x(), p.y(), p.z()));
    }

    @Test
    void cartwheelLaunchedAtSpeedForDistanceTravelsThatDistance() {
        double v = ECCartwheelParticle.speedForDistance(10.0);
        level.m_8767_(ECParticles.CARTWHEEL.get(), 0.5, 64.2, 0.5, 0, v, 0, 0, 1.0);
        Particle p = onClient().get(0).particle();
        // p is kept from before the loop, so its last position can still be read after it leaves
        // the engine's list. The loop stops then or after 120 ticks.
        for (int i = 0; i < 120 && onClient().size() > 0; i++) game.client.runTick();
        assertEquals(10.0, p.x() - 0.5, 0.5);
    }

    @Test
    void dashRingSpawnerSendsDashRingsToTheClient() {
        // Four rings from dashring and one from dashringAt make the five entries. Ring i is
        // expected at z 0.5 + look.z × 4 × i, spaced 4 apart along the player's look.
        ECDashRingSpawner.dashring(game.player, 3f, 0f, 0f, 0f, 0, 4, 4);
        ECDashRingSpawner.dashringAt(level, game.player, 0.1, new Vec3(0, 1, 0), 45f, 1f, 1f, 1f, 40, 1, 0, 1);

        assertEquals(5, onClient().size());
        Vec3 look = game.player.m_20154_();
        for (int i = 0; i < 4; i++) {
            Particle ring = assertInstanceOf(ENDashRingParticle.class, onClient().get(i).particle());
            assertEquals(0.5 + look.f_82481_ * 4 * i, ring.z(), 1e-6);
        }
        ECRingParticleOptions ground = (ECRingParticleOptions) onClient().get(4).options();
        assertEquals(List.of(45f, 40, true), List.of(ground.size, ground.lifetime, ground.expand));
        ENDashRingParticle shockwave = (ENDashRingParticle) onClient().get(4).particle();
        // Read before and after 10 ticks: the expanding ring must grow yet stay below 22.5, half
        // its size of 45.
        float before = shockwave.m_5902_(0f);
        for (int i = 0; i < 10; i++) game.client.runTick();
        assertTrue(shockwave.m_5902_(0f) > before && shockwave.m_5902_(0f) < 22.5f);
    }
}
