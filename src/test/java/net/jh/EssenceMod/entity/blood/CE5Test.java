/*
 * Exercises the CE5 boss in a hosted game: each test builds a fresh Game, summons bosses through
 * boss, advances the client with ticks and then checks the boss's current animation, health,
 * stamina status or lines captured from Out. Captured output reaches the shared lines list only
 * after listen installs a recorder, and stopListening restores a no-op listener after every test.
 * current turns the animation the boss is playing into its id string, or an empty string when none
 * plays, so assertions compare plain strings.
 */
package net.jh.EssenceMod.entity.blood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import host.Game;
import host.Out;
import net.jh.EssenceMod.entity.ECEntities;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.shelmarow.combat_evolution.ai.StaminaStatus;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;

class CE5Test {
    /**
     * Holds each Out message as "[kind] text" while listen is active; JUnit creates a new instance
     * for each test method by default, so each test starts with an empty list.
     */
    private final List<String> lines = new ArrayList<>();

    @AfterEach
    void stopListening() {
        // Out.listener is static and shared by all tests, so it is reset here; otherwise a
        // recording lambda would keep filling a finished test's list.
        Out.listener = (kind, text) -> { };
    }

    private void listen() {
        Out.listener = (kind, text) -> lines.add("[" + kind + "] " + text);
    }

    /**
     * Counts by substring, so a repeated message counts each time and a part found in several
     * kinds counts them all.
     */
    private long count(String part) {
        return lines.stream().filter(l -> l.contains(part)).count();
    }

    private static void ticks(Game game, int n) {
        // An n of zero or less steps nothing.
        for (int i = 0; i < n; i++) game.client.step();
    }

    /** A CE5 summoned (gear and all) z blocks from the player, at the given health, after its first tick. */
    private static CE5 boss(Game game, double z, float health, boolean targeting) {
        // The z offset is added to 0.5, so z = 10.5 puts the boss at z 11 and z = -10.5 puts it at
        // z -10.
        CE5 boss = (CE5) game.server.m_129783_().summon(ECEntities.CE5.get(), 0.5, 64, 0.5 + z);
        boss.m_21153_(health);
        if (targeting) boss.m_6710_(game.player);
        return boss;
    }

    private static AnimationPlayer anim(CE5 boss) {
        return EpicFightCapabilities.getEntityPatch(boss, CE5Patch.class).getAnimator().getPlayerFor(null);
    }

    private static String current(CE5 boss) {
        // Calls anim twice; the empty string for no animation is what the far-away case asserts.
        return anim(boss).getRealAnimation() == null ? "" : anim(boss).getRealAnimation().id().toString();
    }

    @Test
    void aRootIsPickedOnlyWhenItsHealthAndDistanceHold() {
        Game game = new Game();
        // 10.5 blocks away at full health: only three phase-one openers have both conditions.
        CE5 full = boss(game, 10.5, 420, true);
        // Below 0.55 (phase two already begun) only the 5-14 smoke root holds.
        CE5 low = boss(game, -10.5, 200, true);
        // The flag is set before the first tick, so the 200-health boss picks an ordinary root
        // instead of starting phase two.
        low.getPersistentData().m_128379_("ce5_phase2_used", true);
        // Beyond every root's distance nothing starts.
        CE5 far = boss(game, 25, 420, true);
        // A single tick is enough for all three bosses to choose, so each assertion sees the first
        // choice.
        ticks(game, 1);
        // The actual id is passed as the failure message, so a mismatch shows which root was
        // picked.
        assertTrue(Set.of("womp:greataxe_dual_auto1", "wom:torment_berserk_convert", "efn:exsiliumgladius_aab").contains(current(full)), current(full));
        assertEquals("wom:solar_obscuridad_impacto", current(low));
        assertEquals("", current(far));
    }

    @Test
    void theNoBehaviourHurtHookTurnsAHitIntoAMissAtCommonStamina() {
        Game game = new Game();
        CE5 boss = boss(game, 30, 420, false);
        CE5Patch patch = EpicFightCapabilities.getEntityPatch(boss, CE5Patch.class);
        ticks(game, 1);
        game.player.attack(boss);
        // 420 to 418 shows the first hit landed, with a short hit reaction playing.
        assertEquals(418, boss.m_21223_());
        assertEquals("epicfightx:biped_hit_short", current(boss));
        // Twelve ticks later stamina is back to COMMON, and the second hit leaves 418, plays a
        // step backward and leaves the boss guarding: a miss.
        ticks(game, 12);
        assertEquals(StaminaStatus.COMMON, patch.getStaminaStatus());
        game.player.attack(boss);
        assertEquals(418, boss.m_21223_());
        assertEquals("epicfight:biped_step_backward", current(boss));
        assertTrue(patch.isGuarding());
    }

    @Test
    void theSixtyPercentCutStopsOneHitOnceAndBreaksStamina() {
        Game game = new Game();
        CE5 boss = boss(game, 10.5, 420, false);
        ticks(game, 1);
        // A 1000-point hit from 420 stops at 252, which is 60 % of 420, and breaks stamina.
        boss.m_6469_(boss.m_269291_().m_269264_(), 1000);
        assertEquals(252, boss.m_21223_(), 1.0E-3);
        assertEquals(StaminaStatus.BREAK, EpicFightCapabilities.getEntityPatch(boss, CE5Patch.class).getStaminaStatus());
        ticks(game, 11);
        // The cut is already used, so after 11 ticks a 30-point hit takes 252 to 222 in full.
        boss.m_6469_(boss.m_269291_().m_269264_(), 30);
        assertEquals(222, boss.m_21223_(), 1.0E-3);
    }

    @Test
    void phaseTwoStartsOnceWithItsDialogueAndMusic() {
        Game game = new Game();
        CE5 boss = boss(game, 10.5, 210, true);
        listen();
        // 210 is exactly half of 420; 300 ticks give phase two time to start and for other roots
        // to follow it.
        ticks(game, 300);
        // Exactly one opener line over 300 ticks shows phase two ran once.
        assertEquals(1, count("wom:solar_brasero_infierno"));
        assertTrue(count("[anim] " + boss) > 3, "other roots follow");
        List<String> hud = lines.stream().filter(l -> l.contains("ShowHudMessagePacket")).toList();
        assertEquals(2, hud.size());
        assertTrue(count("play essence:music.exe_phase2") > 0);
        // No phase-one music line may appear at any point in the run.
        assertEquals(0, count("music.exe_phase1"));
    }

    @Test
    void itRefusesWitherAndFallDamage() {
        Game game = new Game();
        // A creative player is never targeted, so no behaviour lifts the boss off the ground.
        game.player.m_150110_().f_35937_ = true;
        CE5 boss = boss(game, 10.5, 420, false);
        // The first effect is refused and the second accepted, so the refusal applies to that
        // effect alone.
        assertFalse(boss.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100)));
        assertTrue(boss.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 100)));
        // Moved 16 blocks above the summon height; after 60 ticks it must be back on the ground
        // with all 420 health.
        boss.m_6021_(0.5, 80, 11);
        ticks(game, 60);
        assertTrue(boss.onGround());
        assertEquals(420, boss.m_21223_());
    }
}
