/*
 * Gives the knight a neutral-faction humanoid patch. setWeaponMotions registers only an attack
 * tree, under the greataxe category and COMMON style. getHitAnimation chooses a hit reaction for
 * each stun type.
 */
package net.jh.EssenceMod.entity.withered_slave_knight.withered_slave_knight;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.google.common.collect.ImmutableMap;

import net.epicfight_dd.gameasset.animation.QoLMiscAnimations;
import net.jh.EssenceMod.entity.withered_slave_knight.withered_slave_knight.ai.WitherSlaveKnightCombatBehaviors;
import net.shelmarow.combat_evolution.ai.CEHumanoidPatch;
import net.womp.world.capabilities.item.WOMPWeaponCategories;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.world.capabilities.entitypatch.Factions;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.damagesource.StunType;

/**
 * The knight's patch: with the greataxe (WOM_GREATAXE, COMMON style) in hand it runs
 * WitherSlaveKnightCombatBehaviors. The hit animations give the tree's no-behaviour hurt hook the
 * hurt level it tests.
 */
public class WitherSlaveKnightPatch extends CEHumanoidPatch<WitherSlaveKnight> {
    public WitherSlaveKnightPatch() {
        super(Factions.NEUTRAL);
    }

    @Override
    protected void setWeaponMotions() {
        // Only attack motions are set, so this patch adds no living-motion or guard-hit entries. A
        // weapon of any other category or style finds no tree here.
        weaponAttackMotions.put(WOMPWeaponCategories.WOM_GREATAXE,
                ImmutableMap.of(CapabilityItem.Styles.COMMON, WitherSlaveKnightCombatBehaviors.createCommon()));
    }

    @Override
    public AnimationManager.AnimationAccessor<? extends StaticAnimation> getHitAnimation(StunType stunType) {
        // FALL is not listed, unlike in the clone's patch, so FALL and every other unlisted type
        // return null.
        return switch (stunType) {
            case LONG -> AnimationsX.BIPED_HIT_LONG;
            case SHORT, HOLD -> AnimationsX.BIPED_HIT_SHORT;
            case KNOCKDOWN -> AnimationsX.BIPED_KNOCKDOWN;
            case NEUTRALIZE -> QoLMiscAnimations.BATTLE$TAFF_PARRIED;
            default -> null;
        };
    }
}
