/*
 * Runs the mod's boss abilities from a plain mob and checks their effects tick by tick: movement
 * tags, teleport and dash with a focus lock, freezing, scheduled and large lightning, rising block
 * lines and rings, a summoned block, spikes, homing smoke, an aimed slash and a thrown boom. Each
 * test builds its own Game and spawns the mob with the player as its target, then advances the
 * client one step at a time. Damage is read from the player's health, which starts at 20 in these
 * tests. Where a test checks the caster, its health stays at max.
 */
package net.jh.EssenceMod.entity.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import host.Game;
import net.jh.EssenceMod.client.ClientFreeze;
import net.jh.EssenceMod.entity.ENBoom.ENBoomEntity;
import net.jh.EssenceMod.entity.abilities.BlockE.Spike.RisingSpikeEntity;
import net.jh.EssenceMod.entity.abilities.Wslash.WitherSlashProjectile;
import net.jh.EssenceMod.entity.abilities.smokepro.SmokeHomingProjectile;
import net.jh.EssenceMod.entity.abilities.BlockE.RisingBlockEntity;
import net.jh.EssenceMod.entity.abilities.BlockE.RisingBlockHandler;
import net.jh.EssenceMod.entity.abilities.BlockE.SummonedSizeBlockEntity;
import net.jh.EssenceMod.entity.abilities.Lightning.LightningAttackHelper;
import net.jh.EssenceMod.entity.abilities.Lightning.LightningStrikeEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class AbilitiesTest {
    /** A plain mob standing in for the bosses that use these abilities. */
    private static final EntityType<Mob> MOB = EntityType.Builder.<Mob>m_20704_((t, l) -> new Mob(t, l) {
    }, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("mob");

    private static void ticks(Game game, int n) {
        for (int i = 0; i < n; i++) game.client.step();
    }

    /** A mob at the point, facing +z, targeting the player. */
    private static Mob mob(Game game, double x, double z) {
        ServerLevel level = game.server.m_129783_();
        Mob mob = MOB.m_20615_(level);
        // Yaw 0 faces +z; the other tests rely on this facing for their ahead and behind
        // distances.
        mob.m_7678_(x, 64, z, 0, 0);
        // The target is set before the mob joins the level, so abilities that read it find the
        // player from the start.
        mob.m_6710_(game.player);
        level.m_7967_(mob);
        return mob;
    }

    private static <T extends Entity> List<T> all(Game game, Class<T> type) {
        // Collects into a mutable list of every matching entity in the server level.
        return game.server.m_129783_().allEntities().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    @Test
    void eachAbilityTagMovesTheEntityOnceAndIsRemoved() {
        Game game = new Game();
        Mob mob = mob(game, 10.5, 0.5);
        // One tick first so the mob is in the world before any tag is added.
        ticks(game, 1);
        for (String tag : List.of("dash", "dashn", "backstep", "up", "down", "hovering", "cry")) {
            // Every tag starts from the same spot. down starts at y 70 so it has room to fall more
            // than 2 blocks.
            mob.m_6021_(10.5, "down".equals(tag) ? 70 : 64, 0.5);
            // A sideways x velocity of 0.3 is preset; the default case requires hovering and cry
            // to cancel it, with no x movement.
            mob.m_20334_(0.3, 0, 0);
            // addTag returns true only when the tag was not already present, so each tag is
            // freshly added.
            assertTrue(mob.m_20049_(tag));
            Vec3 before = mob.m_20182_();
            ticks(game, 1);
            Vec3 moved = mob.m_20182_().m_82546_(before);
            // One tick later the tag is gone, so each movement is applied once.
            assertFalse(mob.m_19880_().contains(tag), tag);
            switch (tag) {
                // Along +z, dash moves 1.5, dashn 1.0, and backstep -1.0, opposite the facing.
                case "dash" -> assertEquals(1.5, moved.f_82481_, 1.0E-6);
                case "dashn" -> assertEquals(1.0, moved.f_82481_, 1.0E-6);
                case "backstep" -> assertEquals(-1.0, moved.f_82481_, 1.0E-6);
                case "up" -> assertTrue(moved.f_82480_ > 0.9, tag);
                case "down" -> assertTrue(moved.f_82480_ < -2.0, tag);
                default -> assertEquals(0.0, moved.f_82479_, 1.0E-6, tag);
            }
            // Once only: the next tick the push is spent and nothing renews it.
            if (tag.startsWith("dash")) {
                Vec3 at = mob.m_20182_();
                ticks(game, 1);
                // The tick after a dash moves less along z than the dash tick did.
                assertTrue(mob.m_20182_().m_82546_(at).f_82481_ < moved.f_82481_, tag);
            }
        }
    }

    @Test
    void teleportDashAndFocusFollowTheTargetAndIgnoreANullOne() {
        Game game = new Game();
        Mob mob = mob(game, 0.5, 20.5);
        AbilityTags.teleport(mob, null, true, 5.0, 0);
        AbilityTags.dash(mob, 1.0, 10, true, 2, null, 1.0);
        // With a null target, neither teleport nor dash moves the mob from (0.5, 64, 20.5).
        assertEquals(new Vec3(0.5, 64, 20.5), mob.m_20182_());

        // The player faces +z, so behind it is -z.
        AbilityTags.teleport(mob, game.player, true, 8.0, 0);
        // 8 blocks behind the player at z 0.5 is z -7.5.
        assertEquals(new Vec3(0.5, 64, -7.5), mob.m_20182_());
        AbilityTags.lockFocus(mob, 20);
        AbilityTags.dash(mob, 1.0, 20, true, 2, game.player, 2.0);
        ticks(game, 20);
        double gap = mob.m_20182_().distanceTo(game.player.m_20182_());
        // After 20 ticks the dash ends exactly 2.0 from the player, the stop distance passed as
        // its last argument.
        assertEquals(2.0, gap, 1.0E-6);
        // Yaw is still 0, facing +z toward the player, because focus is locked for those 20 ticks.
        assertEquals(0.0F, mob.m_146908_(), 1.0E-3F);
    }

    @Test
    void aFrozenMobStaysAtItsAnchorUntilTheTimerEndsOrItLosesItsTarget() {
        Game game = new Game();
        Mob mob = mob(game, 5.5, 5.5);
        ticks(game, 1);
        // The mob is frozen for 10 ticks, and five ticks of being pushed by velocity 1 along x
        // leave it at its anchor.
        FreezeManager.freezeInPlace(mob, 10);
        for (int i = 0; i < 5; i++) {
            mob.m_20334_(1.0, 0, 0);
            ticks(game, 1);
        }
        assertEquals(new Vec3(5.5, 64, 5.5), mob.m_20182_());
        // Seven more ticks bring the total to 12, past the 10-tick timer, so the tag is cleared.
        ticks(game, 7);
        assertFalse(mob.m_19880_().contains("movement_frozen"));
        mob.m_20334_(1.0, 0, 0);
        ticks(game, 1);
        // Unfrozen, the same push moves it a full block, from 5.5 to 6.5.
        assertEquals(6.5, mob.m_20185_(), 1.0E-6);

        FreezeManager.freezeInPlace(mob, 100);
        assertTrue(mob.m_19880_().contains("movement_frozen"));
        mob.m_6710_(null);
        // Losing its target ends a 100-tick freeze on the next tick, and the stored freeze_timer
        // is removed too.
        ticks(game, 1);
        assertFalse(mob.m_19880_().contains("movement_frozen"));
        assertFalse(mob.getPersistentData().m_128441_("freeze_timer"));

        // A frozen player's client is told, and told again when it ends.
        FreezeManager.freezeInPlace(game.player, 3, true);
        ticks(game, 1);
        assertTrue(ClientFreeze.frozen && ClientFreeze.yOnly);
        // Five ticks in all exceed the 3-tick freeze, and the client is told it has ended.
        ticks(game, 4);
        assertFalse(ClientFreeze.frozen);
    }

    @Test
    void theScheduledStrikeLandsAfterItsWarningAndSparesItsOwner() {
        Game game = new Game();
        Mob owner = mob(game, 1.0, 1.0);
        ticks(game, 1);
        LightningAttackHelper.lighting(owner, 0.5, 64, 0.5, 1.0F);
        // Through 19 ticks there is only the warning: no strike entity exists, and the player at
        // the target point is unhurt.
        ticks(game, 19);
        assertTrue(all(game, LightningStrikeEntity.class).isEmpty());
        assertEquals(20.0F, game.player.m_21223_());
        ticks(game, 1);
        assertEquals(1, all(game, LightningStrikeEntity.class).size());
        // The strike appears on tick 20, and the player drops from 20 to 2.0.
        assertEquals(2.0F, game.player.m_21223_());
        assertEquals(owner.m_21233_(), owner.m_21223_());
        ticks(game, 10);
        assertTrue(all(game, LightningStrikeEntity.class).isEmpty());
        // Ten ticks later the strike is gone, and no second hit has landed.
        assertEquals(2.0F, game.player.m_21223_());
    }

    @Test
    void theBigStrikeCallsABoltThenFiveRingsOfStrikes() {
        Game game = new Game();
        Mob owner = mob(game, 40.5, 40.5);
        ticks(game, 1);
        LightningAttackHelper.BLightning(owner, 0.5F, game.player, 0, 0);
        ticks(game, 10);
        List<LightningBolt> bolts = all(game, LightningBolt.class);
        assertEquals(1, bolts.size());
        // The bolt lands at the player's position.
        assertEquals(new Vec3(0.5, 64, 0.5), bolts.get(0).m_20182_());
        // Rings of 6, 10, 14, 18 and 22 strikes, each after its 1.2 s warning.
        Set<LightningStrikeEntity> strikes = new HashSet<>();
        for (int i = 0; i < 40; i++) {
            ticks(game, 1);
            strikes.addAll(all(game, LightningStrikeEntity.class));
        }
        // The strikes are gathered in a set over 40 ticks, so each is counted once: 6 + 10 + 14 +
        // 18 + 22 = 70.
        assertEquals(70, strikes.size());
    }

    @Test
    void aBlockLineRaisesItsRowsAndCirclesAndHurtsOnce() {
        Game game = new Game();
        Mob mob = mob(game, 0.5, -10.5);
        // The player stands 4.5 blocks ahead of the mob at z -10.5, between the 3.5 and 5 rows.
        game.player.m_6021_(0.5, 64, -6.0);
        ticks(game, 1);
        // Rows of three at 2, 3.5, 5 and 6.5 blocks ahead, one a tick.
        RisingBlockHandler.startBlockLines(mob, RisingBlockHandler.SkillShape.LINE, 4, 3, 1, 0.3, 0.35, 0);
        Set<RisingBlockEntity> seen = new HashSet<>();
        for (int i = 0; i < 5; i++) {
            ticks(game, 1);
            seen.addAll(all(game, RisingBlockEntity.class));
        }
        // 4 rows of 3 make 12 blocks.
        assertEquals(12, seen.size());
        List<Double> ahead = new ArrayList<>();
        // The mob faces +z from z -10.5, so z + 10.5 is the distance ahead.
        for (RisingBlockEntity b : seen) ahead.add(b.m_20189_() + 10.5);
        for (double d : List.of(2.0, 3.5, 5.0, 6.5)) assertEquals(3, ahead.stream().filter(a -> Math.abs(a - d) < 1.0E-6).count());
        // The player ends at 5.0 health while the mob is untouched.
        assertEquals(5.0F, game.player.m_21223_());
        assertEquals(mob.m_21233_(), mob.m_21223_());

        // Rings of 6 and 12 at radius 1.5 and 3.
        seen.clear();
        RisingBlockHandler.startBlockLines(mob, RisingBlockHandler.SkillShape.CIRCLE, 2, 1, 1, 0.3, 0.35, 0);
        for (int i = 0; i < 3; i++) {
            ticks(game, 1);
            seen.addAll(all(game, RisingBlockEntity.class));
        }
        // Blocks older than 3 ticks are left from the line, so they are dropped and only the two
        // rings remain: 6 + 12 = 18.
        seen.removeIf(b -> b.f_19797_ > 3);
        assertEquals(18, seen.size());
    }

    @Test
    void aSummonedBlockRisesFliesAndExplodesOnItsTarget() {
        Game game = new Game();
        Mob mob = mob(game, 0.5, -8.5);
        ticks(game, 1);
        SummonedSizeBlockEntity.summonSizeBlock(mob, 0, 0, 0.5, 2, 1.0F, 0.2, game.player, 7.0F, 1.2);
        SummonedSizeBlockEntity block = all(game, SummonedSizeBlockEntity.class).get(0);
        ticks(game, 10);
        // Ten ticks after the summon, the block is in its hover phase.
        assertEquals(SummonedSizeBlockEntity.Phase.HOVERING, block.getPhase());
        // Up to 40 more ticks are allowed for its flight to the target and its removal.
        for (int i = 0; i < 40 && !block.m_213877_(); i++) ticks(game, 1);
        assertTrue(block.m_213877_());
        // The explosion leaves the player at 13.0, seven below full.
        assertEquals(13.0F, game.player.m_21223_());
        assertEquals(mob.m_21233_(), mob.m_21223_());
    }

    @Test
    void spikesRiseWhereTheTargetWasFollowingItOnlyAsFarAsTracking() {
        Game game = new Game();
        Mob mob = mob(game, 0.5, -6.5);
        ticks(game, 1);
        RisingSpikeEntity.spikeAttack(mob, "sp", 5, 0, 3, 4.0);
        // The player moves after the cast, to x 10.5.
        game.player.m_6021_(10.5, 64, 0.5);
        ticks(game, 6);
        List<RisingSpikeEntity> spikes = all(game, RisingSpikeEntity.class);
        assertEquals(3, spikes.size());
        // All three spikes rise at x 4.5, 4 blocks toward the new spot rather than the full 10,
        // and the player there is unhurt.
        for (RisingSpikeEntity spike : spikes) assertEquals(new Vec3(4.5, 64, 0.5), spike.m_20182_());
        assertEquals(20.0F, game.player.m_21223_());

        RisingSpikeEntity.spikeAttack(mob, "line", 0, 0, 3, 4.0);
        ticks(game, 2);
        // Three spikes, one hit: the others fall in the player's hurt cooldown.
        assertEquals(18.0F, game.player.m_21223_());
        ticks(game, 20);
        // After 20 more ticks every spike has been removed.
        assertTrue(all(game, RisingSpikeEntity.class).isEmpty());
    }

    @Test
    void smokePuffsTurnBackToTheTargetAndAreSpentOnIt() {
        Game game = new Game();
        Mob mob = mob(game, 0.5, -7.5);
        // Yaw 180 faces -z, away from the player.
        mob.m_146922_(180.0F);
        ticks(game, 1);
        SmokeHomingProjectile.smokeBreathe(mob, 0.0, 0.0, 3, 0.5, 2, 4.0F, 80, 0.3);
        ticks(game, 1);
        // The first puff starts out moving away, past the mob's z of -7.5, before it turns back.
        assertTrue(all(game, SmokeHomingProjectile.class).get(0).m_20189_() < -7.5);
        for (int i = 0; i < 80 && !all(game, SmokeHomingProjectile.class).isEmpty(); i++) ticks(game, 1);
        assertTrue(all(game, SmokeHomingProjectile.class).isEmpty());
        // The puffs are spent on the player, leaving 16.0 health.
        assertEquals(16.0F, game.player.m_21223_());
        assertEquals(mob.m_21233_(), mob.m_21223_());
    }

    @Test
    void anAimedSlashPassesThroughItsTargetHittingItOnce() {
        Game game = new Game();
        Mob mob = mob(game, 0.5, -6.5);
        ticks(game, 1);
        WitherSlashProjectile.witherSlash(mob, game.player, true, 1.0, 0, 30, 12, 5.0F, 1);
        WitherSlashProjectile slash = all(game, WitherSlashProjectile.class).get(0);
        // The tilt is the 30 passed to witherSlash.
        assertEquals(30.0F, slash.getTilt());
        ticks(game, 11);
        // After 11 ticks the slash is past z 1.0, beyond the player at 0.5, which it hit once for
        // 5.
        assertTrue(slash.m_20189_() > 1.0);
        assertEquals(15.0F, game.player.m_21223_());
        ticks(game, 1);
        // One tick later it is removed.
        assertTrue(slash.m_213877_());
    }

    @Test
    void aBoomExplodesOnWhatItMeetsAndNamesItsThrower() {
        Game game = new Game();
        Mob mob = mob(game, 0.5, -6.5);
        ticks(game, 1);
        ENBoomEntity.throwBoom(mob, 10.0F, 0.0F, 0.0F, false, 0.5F, 6.0F);
        // Up to 30 ticks are allowed for the boom to meet something and disappear.
        for (int i = 0; i < 30 && !all(game, ENBoomEntity.class).isEmpty(); i++) ticks(game, 1);
        assertTrue(all(game, ENBoomEntity.class).isEmpty());
        assertEquals(14.0F, game.player.m_21223_());
        // The player's last attacker is the mob that threw the boom.
        assertEquals(mob, game.player.m_21188_());
        assertEquals(mob.m_21233_(), mob.m_21223_());
    }
}
