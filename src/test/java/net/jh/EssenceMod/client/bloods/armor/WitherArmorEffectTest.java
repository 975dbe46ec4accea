/*
 * Checks that full stun immunity comes only with all four wither armour pieces. With helmet,
 * chestplate and leggings, thirty hits never grant it. With the boots added, at least one of
 * thirty hits does.
 */
package net.jh.EssenceMod.client.bloods.armor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Game;
import net.jh.EssenceMod.item.ModItem;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.shelmarow.combat_evolution.effect.CEMobEffects;
import org.junit.jupiter.api.Test;

class WitherArmorEffectTest {
    /** Thirty hits: with the full set, the 40 % chance fails them all about once in five million runs. */
    private static boolean immuneAfterHits(Game game) {
        // The flag is OR-ed across hits, so one hit that leaves the effect on the player makes the
        // result true.
        boolean immune = false;
        for (int i = 0; i < 30; i++) {
            // Clearing the hurt-invulnerability timer lets every hit land instead of being
            // swallowed by the previous one.
            game.player.f_19802_ = 0;
            // Healing to max health before each hit keeps thirty hits from killing the player.
            game.player.m_21153_(game.player.m_21233_());
            game.player.m_6469_(game.player.m_269291_().m_269264_(), 1.0F);
            immune |= game.player.m_21023_(CEMobEffects.FULL_STUN_IMMUNITY.get());
        }
        return immune;
    }

    @Test
    void stunImmunityNeedsAllFourWitherPieces() {
        Game game = new Game();
        game.player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItem.WITHER_HELMET.get()));
        game.player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItem.WITHER_CHESTPLATE.get()));
        game.player.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItem.WITHER_LEGGINGS.get()));
        // Three pieces are worn here; the boots are equipped only after this check.
        assertFalse(immuneAfterHits(game));
        game.player.m_8061_(EquipmentSlot.FEET, new ItemStack(ModItem.WITHER_BOOTS.get()));
        assertTrue(immuneAfterHits(game));
    }
}
