/*
 * An entity that works as a per-player toggle: interacting with it loads TombstoneSavedData and
 * either stores this entity's m_20148_ id as the player's active tombstone or clears it, then
 * sends a translatable message and plays a matching sound and particle burst. getBobbingOffset
 * only feeds rendering, and both CompoundTag hooks are empty, so the saved data holds the only
 * state that outlives the entity.
 */
package net.jh.EssenceMod.entity.tombstone;

import java.util.Objects;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class TombStoneEntity extends Entity {

    public TombStoneEntity(EntityType<? extends TombStoneEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.f_19850_ = false;
    }

    @Override
    protected void m_8097_() {
        // no synched data needed
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // m_20334_ gets three zeros on every m_8119_ call, after super.m_8119_() has run, so the
        // zeros are always the last values applied in that call.
        this.m_20334_(0, 0, 0);
    }

    /**
     * Bobbing offset for rendering.
     */
    public float getBobbingOffset(float partialTick) {
        // f_19797_ plus the partial tick gives a smooth time value; sin(f·0.05)·0.15 stays within
        // [-0.15, 0.15] and repeats every 2π/0.05 ≈ 125.7 units, e.g. f = 31.4 gives
        // sin(1.57)·0.15 ≈ 0.15.
        float f = this.f_19797_ + partialTick;
        return (float) (Math.sin(f * 0.05F) * 0.15F);
    }

    @Override
    public @NotNull InteractionResult m_6096_(@NotNull Player player, @NotNull InteractionHand hand) {
        // When the level's f_46443_ flag is set, SUCCESS is returned at once, so the saved-data
        // toggle and effects run only when the flag is clear.
        if (this.m_9236_().f_46443_) {
            return InteractionResult.SUCCESS;
        }

        // requireNonNull makes a null m_20194_() throw NullPointerException here instead of inside
        // the saved-data lookup.
        TombstoneSavedData data =
                TombstoneSavedData.get(Objects.requireNonNull(player.m_20194_()));

        // Check if THIS specific tombstone was active for this player
        boolean wasActiveForPlayer = this.m_20148_().equals(data.getActiveTombstone(player.m_20148_()));

        // If no tombstone is stored for the player, getActiveTombstone's result won't equal this
        // id, so the else branch activates this one.
        if (wasActiveForPlayer) {
            // Deactivate this tombstone
            data.clearActiveTombstone(player.m_20148_());
            player.m_213846_(Component.m_237115_("message.essence.tombstone.deactivated"));
            playDeactivationEffects();
        } else {
            // Activate this tombstone (replacing any previous one)
            data.setActiveTombstone(player.m_20148_(), this.m_20148_());
            player.m_213846_(Component.m_237115_("message.essence.tombstone.activated"));
            playActivationEffects();
        }

        // CONSUME is returned for both activation and deactivation.
        return InteractionResult.CONSUME;
    }

    private void playActivationEffects() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_5594_(null, this.m_20183_(),
                    SoundEvents.f_11699_, SoundSource.BLOCKS, 1.0F, 1.0F);
            // 40 particles centred 1.5 above the entity position with a spread of 0.7 on each
            // axis.
            serverLevel.m_8767_(ParticleTypes.f_123755_,
                    this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(),
                    40, 0.7, 0.7, 0.7, 0.05);
        }
    }

    private void playDeactivationEffects() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_5594_(null, this.m_20183_(),
                    SoundEvents.f_11700_, SoundSource.BLOCKS, 1.0F, 1.0F);
            // 60 particles, with -0.7 as the Y spread where activation uses 0.7.
            serverLevel.m_8767_(ParticleTypes.f_123762_,
                    this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(),
                    60, 0.7, -0.7, 0.7, 0.03);
        }
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_142391_() {
        return true;
    }

    /**
     * The empty override means the superclass behaviour of m_6043_ never runs for this entity.
     */
    @Override
    public void m_6043_() {
        // ignore
    }

    /**
     * Both tag hooks are empty, so no activation state is written to or read from the entity's own
     * tag.
     */
    @Override
    protected void m_7380_(@NotNull CompoundTag tag) {
    }

    @Override
    protected void m_7378_(@NotNull CompoundTag tag) {
    }
}
