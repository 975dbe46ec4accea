/*
 * Tests the CE6 boss, its clones and its arena in a hosted game. Most tests summon a CE6, step the
 * client while refilling the player's health before each step, and record Out lines filtered to
 * this CE6's animations or to booms. Phase two is gated by persistent-data flags such as
 * ce6_phase2_used, which tests set directly to skip the phase-two opener. Helpers read living
 * CE6Clone entities from the level's entity list, and stamina through CEPatchUtils on the CE6
 * patch.
 */
package net.jh.EssenceMod.entity.stick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import host.Game;
import host.Out;
import net.epicfight_dd.gameasset.animation.DawnDayAnimations;
import net.jh.EssenceMod.block.ModBlocks;
import net.jh.EssenceMod.client.ClientFreeze;
import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.stick_clone.CE6Clone;
import net.jh.EssenceMod.item.ModItem;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.shelmarow.combat_evolution.ai.StaminaStatus;
import net.shelmarow.combat_evolution.ai.util.CEPatchUtils;
import org.junit.jupiter.api.Test;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;

class CE6Test {
    private static CE6 summon(Game game) {
        // Summons at (0.5, 64, 5.5); tests that need another distance summon directly.
        return (CE6) game.server.m_129783_().summon(ECEntities.CE6.get(), 0.5, 64, 5.5);
    }

    /** The living clones. */
    private static List<CE6Clone> clones(Game game) {
        // List order follows allEntities, and later get(0) and get(1) calls and the banked-health
        // list depend on it.
        return game.server.m_129783_().allEntities().stream().filter(CE6Clone.class::isInstance).map(CE6Clone.class::cast).filter(CE6Clone::m_6084_).toList();
    }

    private static StaminaStatus stamina(CE6 ce6) {
        return CEPatchUtils.getStaminaStatus(EpicFightCapabilities.getEntityPatch(ce6, CE6Patch.class));
    }

    @Test
    void phaseTwoStartsOnceBelowFiftyFivePercentAndEnlightens() {
        Game game = new Game();
        CE6 ce6 = summon(game);
        // Half of max health puts the CE6 below the 55 % line from the first step.
        ce6.m_21153_(ce6.m_21233_() * 0.5F);
        List<String> anims = new ArrayList<>();
        Out.listener = (kind, text) -> {
            // Keeps only this CE6's anim lines, prefixed with its toString, so the blood dance
            // line can be matched exactly.
            if (kind.equals("anim") && text.startsWith(ce6.toString())) anims.add(text);
        };
        for (int i = 0; i < 200; i++) {
            // Refilling health before each step stops the boss's attacks from ending the run
            // early.
            game.player.m_21153_(game.player.m_21233_());
            game.client.step();
        }
        Out.listener = (kind, text) -> { };

        String bloodDance = ce6 + " " + DawnDayAnimations.BLOOD_DANCE.id();
        // Exactly one blood dance line over 200 steps shows phase two started once.
        assertEquals(1, anims.stream().filter(bloodDance::equals).count(), anims.toString());
        assertTrue(ce6.getPersistentData().m_128471_("ce6_phase2_used"));
        assertTrue(ce6.getPersistentData().m_128471_("ce6_phase2_enlighten_seen"));
        assertTrue(ce6.isSparkActive());
    }

    @Test
    void theStaffsHitsStopOnceAtTheSixtyPercentCutAndAMissDoesNotUseItUp() {
        Game game = new Game();
        CE6 ce6 = (CE6) game.server.m_129783_().summon(ECEntities.CE6.get(), 0.5, 64, 3);
        game.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItem.ENLIGHTENED_STAFF.get()));
        ce6.m_21153_(243.0F);
        game.client.step();
        // The staff's +8 on the fist's 2; the cut line is 225 (60 % of 375).
        game.player.attack(ce6);
        // 243 - 10 = 233: the staff's 8 plus the fist's 2, still above the 225 line.
        assertEquals(233.0F, ce6.m_21223_());
        for (int i = 0; i < 11; i++) game.client.step();
        // Staggered with no behaviour running: missed, and the one cut is still there.
        game.player.attack(ce6);
        assertEquals(233.0F, ce6.m_21223_());
        // Health is unchanged and ce6_neutralize_used is still false, so the miss did not use up
        // the cut.
        assertFalse(ce6.getPersistentData().m_128471_("ce6_neutralize_used"));
        for (int i = 0; i < 11; i++) game.client.step();
        game.player.attack(ce6);
        // 233 - 10 would give 223, but the hit stops at the 225 line.
        assertEquals(225.0F, ce6.m_21223_(), 1.0E-3);
        for (int i = 0; i < 22; i++) game.client.step();
        game.player.attack(ce6);
        // With the cut used, 225 - 10 = 215 in full after 22 steps.
        assertEquals(215.0F, ce6.m_21223_(), 1.0E-3);
    }

    @Test
    void atThirteenBlocksOnlyTheShootRootHoldsAndItsChainThrowsBoomsAndTeleports() {
        Game game = new Game();
        CE6 ce6 = (CE6) game.server.m_129783_().summon(ECEntities.CE6.get(), 0.5, 64, 13.5);
        ce6.m_6710_(game.player);
        List<String> lines = new ArrayList<>();
        Out.listener = (kind, text) -> {
            // && binds tighter than ||, so a line is kept if it is this CE6's anim line or if, of
            // any kind, it contains "essence:enboom at".
            if (kind.equals("anim") && text.startsWith(ce6.toString()) || text.contains("essence:enboom at")) lines.add(text);
        };
        for (int i = 0; i < 120; i++) {
            game.player.m_21153_(game.player.m_21233_());
            game.client.step();
        }
        Out.listener = (kind, text) -> { };

        // Strips the "<ce6> " prefix, leaving bare animation ids.
        List<String> anims = lines.stream().filter(l -> l.startsWith(ce6.toString())).map(l -> l.substring(ce6.toString().length() + 1)).toList();
        // Only the first four animations are fixed; later ones are not checked.
        assertEquals(List.of("wom:napoleon_shoot_3", "epicfight_dd:blood_dance_3b", "wom:agony_rising_eagle", "wom:napoleon_waterlow_shoot"), anims.subList(0, 4));
        // Three booms from the shot, twelve in a ring from the low shot, thrown from beside the player it teleported to.
        List<String> booms = lines.stream().filter(l -> l.contains("essence:enboom")).toList();
        assertEquals(3 + 12, booms.size());
        // Index 14 is the last of the 15 booms, the final boom of the ring.
        assertTrue(booms.get(14).endsWith("at (0.50, 65.56, 1.50)"), booms.toString());
    }

    @Test
    void phaseTwoShieldOpensOnEverySecondCloneDeathAndClonesKeepTheirBankedHealth() {
        Game game = new Game();
        // The same player flag the CE5 fall test sets so its player is never targeted.
        game.player.m_150110_().f_35937_ = true;
        CE6 ce6 = summon(game);
        ce6.getPersistentData().m_128379_("ce6_phase2_used", true);
        ce6.m_21153_(150.0F);
        game.client.step();
        game.player.attack(ce6);
        // With phase two used at 150 health, this first hit leaves health unchanged.
        assertEquals(150.0F, ce6.m_21223_());

        ce6.summonClone(ce6, 3.0, 90.0F, 1, 1);
        ce6.summonClone(ce6, 3.0, -90.0F, 2, 1);
        ce6.summonClone(ce6, 3.0, 180.0F, 3, 1);
        // Three summon calls leave two living clones.
        assertEquals(2, clones(game).size());
        clones(game).get(0).m_21153_(10.0F);
        clones(game).get(1).m_21153_(20.0F);
        // With health set to 10 and 20, no clone is alive after 25 steps.
        for (int i = 0; i < 25; i++) game.client.step();
        assertTrue(clones(game).isEmpty());

        ce6.summonClone(ce6, 3.0, 90.0F, 1, 1);
        ce6.summonClone(ce6, 3.0, -90.0F, 2, 1);
        // Summoning again with the same indices brings back 10 and 20 in that order: the banked
        // health.
        assertEquals(List.of(10.0F, 20.0F), clones(game).stream().map(CE6Clone::m_21223_).toList());

        clones(game).get(0).kill();
        game.client.step();
        // After the first death stamina is still COMMON; after the second it changes and the next
        // hit lowers health below 150.
        assertEquals(StaminaStatus.COMMON, stamina(ce6));
        clones(game).get(0).kill();
        game.client.step();
        assertNotEquals(StaminaStatus.COMMON, stamina(ce6));
        game.player.attack(ce6);
        assertTrue(ce6.m_21223_() < 150.0F);
    }

    @Test
    void theArenaPushesAPlayerBackInsideAndBlocksAPearlOut() {
        Game game = new Game();
        ServerLevel level = game.server.m_129783_();
        for (int[] c : new int[][]{{-5, -5}, {5, -5}, {5, 5}, {-5, 5}}) {
            // NON blocks at the four corners (±5, ±5) around (0, 64, 0) mark out the arena.
            level.setBlock(new BlockPos(c[0], 64, c[1]), ModBlocks.NON.get().m_49966_(), 3);
        }
        CE6Arena.startArenaAt(level, new BlockPos(0, 64, 0));
        game.client.step();

        game.player.m_6021_(12.5, 64, 0.5);
        game.client.step();
        // A player at x 12.5 is pushed to 4.9, just inside the x = 5 edge, and z stays at 0.5.
        assertEquals(4.9, game.player.m_20185_(), 1.0E-6);
        assertEquals(0.5, game.player.m_20189_(), 1.0E-6);

        // post returns true for a cancelled event: a pearl to x 20.5, outside the square, is
        // blocked, while one to (-3.5, 2.5) inside it is not.
        assertTrue(MinecraftForge.EVENT_BUS.post(new EntityTeleportEvent.EnderPearl(game.player, 20.5, 64, 0.5)));
        assertFalse(MinecraftForge.EVENT_BUS.post(new EntityTeleportEvent.EnderPearl(game.player, -3.5, 64, 2.5)));
    }

    @Test
    void thePhaseTwoClawstrikeLandsAfterItsDashAndFreezesThePlayersClient() {
        Game game = new Game();
        CE6 ce6 = summon(game);
        ce6.getPersistentData().m_128379_("ce6_phase2_used", true);
        ce6.m_21153_(ce6.m_21233_() * 0.5F);
        ce6.m_6710_(game.player);
        // The player lives through the chain of roots before it (the sky dive alone takes 40).
        game.player.getAttribute(Attributes.f_22276_).addModifier(new AttributeModifier(UUID.randomUUID(), "test", 1000.0, AttributeModifier.Operation.ADDITION));
        List<String> anims = new ArrayList<>();
        Out.listener = (kind, text) -> {
            if (kind.equals("anim") && text.startsWith(ce6.toString())) anims.add(text);
        };
        // Capped at 2000 steps and stopped as soon as ClientFreeze.frozen is set, so the last
        // recorded animation is the one running when the client froze.
        for (int i = 0; i < 2000 && !ClientFreeze.frozen; i++) {
            game.player.m_21153_(game.player.m_21233_());
            game.client.step();
        }
        Out.listener = (kind, text) -> { };
        // frozen is copied before logout and the assertions come after it, so logout runs even if
        // an assertion fails.
        boolean frozen = ClientFreeze.frozen;
        game.client.logout();
        assertTrue(frozen, anims.toString());
        assertTrue(anims.get(anims.size() - 1).endsWith("wom:agony_clawstrike"), anims.toString());
    }
}
