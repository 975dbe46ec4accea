/*
 * Checks that staff-tip particles appear near anyone holding the enlightened staff, both the local
 * player and a summoned CE6. It also checks that lightning sparks appear near the CE6 only after
 * its health is halved and its enlighten flag is set. Particles are read from the client particle
 * engine, and a seen set makes each particle count at most once across calls.
 */
package net.jh.EssenceMod.client.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import host.Game;
import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.stick.CE6;
import net.jh.EssenceMod.item.ModItem;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class StaffParticleHandlerTest {
    /**
     * Backed by an IdentityHashMap, so particles are told apart by reference, and a particle
     * already returned by newNear is never returned again.
     */
    private final Set<Particle> seen = Collections.newSetFromMap(new IdentityHashMap<>());

    /** The particles of this type made since the last call, within 2.5 blocks of the entity's middle. */
    private List<Particle> newNear(Game game, String type, LivingEntity e) {
        // Keeps particles whose key matches, that lie within 2.5 blocks on each axis of a point
        // one block above the entity's position, and that seen::add accepts. Each call therefore
        // also marks its results as seen.
        return game.client.f_91061_.particles().stream().filter(p -> p.key().equals(type)).map(ParticleEngine.Entry::particle)
                .filter(p -> Math.abs(p.x() - e.m_20185_()) < 2.5 && Math.abs(p.y() - e.m_20186_() - 1) < 2.5 && Math.abs(p.z() - e.m_20189_()) < 2.5)
                .filter(seen::add).toList();
    }

    @Test
    void staffTipsGlowForEveryHolderAndACe6SparksOnceEnlightened() {
        Game game = new Game();
        game.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItem.ENLIGHTENED_STAFF.get()));
        CE6 ce6 = (CE6) game.server.m_129783_().summon(ECEntities.CE6.get(), 0.5, 64, 8.5);
        // One step first, so the client has copies of the player and the CE6 before they are
        // looked up by id.
        game.client.step();
        LivingEntity player = (LivingEntity) game.client.f_91073_.m_6815_(game.player.m_19879_());
        CE6 copy = (CE6) game.client.f_91073_.m_6815_(ce6.m_19879_());
        game.client.step();
        assertTrue(newNear(game, "essence:subtle_light", player).size() >= 2);
        assertTrue(newNear(game, "essence:subtle_light", copy).size() >= 2);
        // Before the enlighten state there are no sparks near the CE6.
        assertEquals(0, newNear(game, "essence:lightning_spark", copy).size());

        // Enlightened below 55 % (CE6Test runs the fight there).
        ce6.m_21153_(ce6.m_21233_() * 0.5F);
        ce6.getPersistentData().m_128379_("enlighten_triggered", true);
        game.client.step();
        // This call's only job is to mark every spark made so far as seen, so the next count
        // covers just the following step.
        newNear(game, "essence:lightning_spark", copy);
        game.client.step();
        // The client copy reports the spark as active, so the state has reached the client.
        assertTrue(copy.isSparkActive());
        assertTrue(newNear(game, "essence:lightning_spark", copy).size() >= 2);
    }
}
