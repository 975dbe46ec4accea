/*
 * Deals area damage at one point for a few ticks and plays its impact effects once. On each server
 * tick while f_19797_ is at most LIFETIME_TICKS, it damages the living entities in its bounding
 * box, skipping the cached owner and anything in alreadyHit. On the tick where f_19797_ is 1 it
 * also emits a bolt particle, block debris, a camera shake and a spark sound. Callers set the
 * owner and damage before adding it, as spawnStrike does; the owner UUID and damage are saved and
 * loaded.
 */
package net.jh.EssenceMod.entity.abilities.Lightning;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.jh.EssenceMod.entity.abilities.camshake.CameraShakeHelper;
import net.jh.EssenceMod.particle.Blockcube.BlockCubeParticleOptions;
import net.jh.EssenceMod.particle.ECDirectionalParticleOptions;
import net.jh.EssenceMod.particle.ECParticles;
import net.jh.EssenceMod.sound.ModSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LightningStrikeEntity extends Entity {

    // How many ticks the strike lives and can deal damage
    private static final int LIFETIME_TICKS = 6;

    // Default damage if not set via setDamage(...)
    private static final float DEFAULT_DAMAGE = 9f;

    /**
     * Each debris particle gets its own random size, lifetime and speed in spawnDebrisParticles.
     */
    private static final int DEBRIS_COUNT = 7;
    private static final float  DEBRIS_SIZE = 0.15f;
    private static final double DEBRIS_SPEED = 0.3;
    private static final double DEBRIS_SPAWN_RADIUS = 0.5;
    private static final int    DEBRIS_LIFETIME_MIN = 25; // ticks
    private static final int    DEBRIS_LIFETIME_VARIANCE = 10;

    // Optional owner
    @Nullable
    private UUID ownerUUID;
    /**
     * Only setOwner sets this; loading saved data restores just ownerUUID, and m_8119_ reads only
     * this field.
     */
    @Nullable
    private LivingEntity ownerCache;

    // Damage this strike will apply
    private float damage = DEFAULT_DAMAGE;

    // Avoid double-hits
    private final Set<UUID> alreadyHit = new HashSet<>();

    public LightningStrikeEntity(EntityType<? extends LightningStrikeEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    /**
     * Stores the reference used for hit exclusion and the damage source, plus its UUID for saving;
     * null clears both.
     */
    public void setOwner(@Nullable LivingEntity owner) {
        this.ownerCache = owner;
        this.ownerUUID = owner != null ? owner.m_20148_() : null;
    }

    public void setDamage(float dmg) {
        this.damage = dmg;
    }

    @Override
    protected void m_8097_() { }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;

        // Past LIFETIME_TICKS the entity calls m_146870_ and does nothing else that tick.
        if (f_19797_ > LIFETIME_TICKS) {
            this.m_146870_();
            return;
        }

        if (m_9236_() instanceof ServerLevel server) {
			AABB box = this.m_20191_();
			// The filter keeps entities that pass m_6084_, are not ownerCache and are not in
			// alreadyHit, so an entity is hit at most once even if it stays in the box over
			// several ticks.
			List<LivingEntity> nearby = server.m_6443_(LivingEntity.class, box,
					e -> e.m_6084_() && e != ownerCache && !alreadyHit.contains(e.m_20148_()));

			for (LivingEntity le : nearby) {
				alreadyHit.add(le.m_20148_());
				// With an owner, the source is built from ownerCache; without one, a source taking
				// no entity is used.
				DamageSource source = (ownerCache != null)
						? m_9236_().m_269111_().m_269333_(ownerCache)
						: m_9236_().m_269111_().m_269264_();
				le.m_6469_(source, damage);
			}

			// Visuals on first tick
			if (f_19797_ == 1) {
				ECDirectionalParticleOptions boltParticle = new ECDirectionalParticleOptions(
					ECParticles.LIGHTNING_BOLT.get(), 0f, 1f, 0f, 0.0f);
				double baseY = this.m_20186_(); // no offset
				server.m_8767_(boltParticle, this.m_20185_(), baseY, this.m_20189_(), 1, 0, 0, 0, 0.0);

				spawnDebrisParticles(server);
				CameraShakeHelper.cameraShake(this, 25, 2.5f, 5);

				server.m_6263_(
						null,
						this.m_20185_(), baseY, this.m_20189_(),
						ModSounds.SPARK.get(),
						SoundSource.NEUTRAL,
						0.2f,
						1.0f
				);
			}
		}
    }
	private void spawnDebrisParticles(ServerLevel server) {
        // Block under us for texture, with a fallback block if unusable
        BlockState under = server.m_8055_(this.m_20183_().m_7495_());
        // Falls back to Blocks.f_50069_ if the block below passes m_60795_, its fluid state fails
        // m_76178_, or its render shape is not MODEL.
        boolean valid = !(under.m_60795_() ||
                !under.m_60819_().m_76178_() ||
                under.m_60799_() != RenderShape.MODEL);
        if (!valid) under = Blocks.f_50069_.m_49966_();

        RandomSource rnd = server.m_213780_();
        final double baseY = this.m_20186_() + 0.1; // start near ground
        for (int i = 0; i < DEBRIS_COUNT; i++) {
            double angle = rnd.m_188500_() * Math.PI * 2.0;
            double dirX = Math.cos(angle);
            double dirZ = Math.sin(angle);

            // Tall upward arc
            double dirY = 0.4 + rnd.m_188500_() * 0.8;

            // dirY lies in [0.4, 1.2), size is about 0.105 to 0.195, lifetime is 25 to 35 ticks,
            // and speed is 0.12 to 0.36.
            float size = DEBRIS_SIZE * (0.7f + rnd.m_188501_() * 0.6f);
            int lifetime = DEBRIS_LIFETIME_MIN + rnd.m_188503_(DEBRIS_LIFETIME_VARIANCE + 1);
            double speed = DEBRIS_SPEED * (0.4 + rnd.m_188500_() * 0.8);

            // x and z get separate random scales of up to 0.5, so the spawn offset can point away
            // from the travel heading.
            double ox = dirX * DEBRIS_SPAWN_RADIUS * rnd.m_188500_();
            double oz = dirZ * DEBRIS_SPAWN_RADIUS * rnd.m_188500_();

            BlockCubeParticleOptions opts = new BlockCubeParticleOptions(under, size, lifetime);
            server.m_8767_(opts,
                    this.m_20185_() + ox,
                    baseY,
                    this.m_20189_() + oz,
                    0,
                    dirX, dirY, dirZ,
                    speed);
        }
    }
    /**
     * Both keys are optional: without Damage the field keeps its current value, and ownerCache is
     * not rebuilt from Owner.
     */
    @Override protected void m_7378_(@NotNull CompoundTag tag) {
        if (tag.m_128403_("Owner")) this.ownerUUID = tag.m_128342_("Owner");
        if (tag.m_128441_("Damage")) this.damage = tag.m_128457_("Damage");
    }

    @Override protected void m_7380_(@NotNull CompoundTag tag) {
        if (this.ownerUUID != null) tag.m_128362_("Owner", this.ownerUUID);
        tag.m_128350_("Damage", this.damage);
    }

    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6094_() { return false; }
}
